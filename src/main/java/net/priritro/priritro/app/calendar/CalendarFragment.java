/*
 * Lets the current user choose one of their published venues and view or edit that venue's
 * unavailable dates on a calendar. The venue list is read from the current user when the view is
 * created and again on each PublishedVenuesChangedEvent, and choosing a venue shows its saved
 * dates in view mode. The right title button toggles between modes: from view mode it enters edit
 * mode, and from edit mode it sends the selected dates and timestamps to the server, then copies
 * them into the selected Venue on success. The left button reverts the calendar to the venue's
 * saved dates. Each mode change also animates TabActivity's main tab bar and recolors the
 * unavailable label.
 */
package net.priritro.priritro.app.calendar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.me.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.PublishedVenuesChangedEvent;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

import org.greenrobot.eventbus.Subscribe;

public class CalendarFragment extends BaseFragment {

    private CalendarView mCalendarView;
    private TextView titleLeft;
    private TextView titleRight;
    private ProgressDialog loadingDialog;
    /**
     * Holds the venues from the current user, in the same order as the picker options built from
     * them.
     */
    private List<Venue> published;
    private OptionsPickerView vanuePickerView;
    private TextView vanueNameTv;
    private View vanueBtn;
    /**
     * The venue whose dates are on the calendar. It stays null until a non-empty venue list has
     * been shown, and both save and cancel check for that.
     */
    private Venue selectedVanue;
    private TextView tipTv;
    private TextView avaiTv;
    private TextView unavaiTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleLeft = (TextView) view.findViewById(R.id.txt_left);
        titleRight = (TextView) view.findViewById(R.id.txt_right);
        mCalendarView = (CalendarView) view.findViewById(R.id.calendarview);
        tipTv = (TextView) view.findViewById(R.id.tip_txt);
        avaiTv = (TextView) view.findViewById(R.id.txt_avai);
        unavaiTv = (TextView) view.findViewById(R.id.txt_unavai);
        vanueNameTv = (TextView) view.findViewById(R.id.name);
        vanueBtn = view.findViewById(R.id.btn_vanue);

        mCalendarView.hideTitleView();

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any mode other than MODE_SHOW counts as editing, so the same button saves.
                if (mCalendarView.curMode == CalendarView.MODE_SHOW) {
                    onEditClicked();
                } else {
                    onCompleteClicked();
                }
            }
        });

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        // Order matters: the list must be loaded before index 0 is selected. With a null or empty
        // list the selection call does nothing.
        loadLocationList();
        onPickerSelectChanged(0);
    }

    @Subscribe
    public void onEvent(PublishedVenuesChangedEvent event) {
        // Rebuilds the picker from the current user's venues and jumps back to the first one. This
        // also leaves edit mode and reloads that venue's saved dates, dropping any unsaved picks.
        loadLocationList();
        onPickerSelectChanged(0);
    }

    private void updateCalendarView(List<String> data) {
        mCalendarView.setSelectedDays(data);
    }

    private void onCancelClicked() {
        // drops the unsaved picks, so a later save cannot send them
        if (selectedVanue != null) {
            updateCalendarView(selectedVanue.getUnavailable_date());
        }
        showMode();
    }

    private void loadLocationList() {
        published = User.getCurrUser().getPublished_venues();
        // When the user has no venue list, no picker is built and this method sets no listener on
        // the venue button.
        if (published != null) {
            vanuePickerView = new OptionsPickerView(getContext());
            vanuePickerView.setCancelable(true);
            ArrayList<String> vanueOptions = new ArrayList<>();
            // Option i is published.get(i).getName(), so a picker position maps straight back to a
            // venue index.
            for (int i = 0; i < published.size(); i++) {
                vanueOptions.add(published.get(i).getName());
            }

            vanuePickerView.setPicker(vanueOptions);
            vanuePickerView.setCyclic(false);

            vanueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vanuePickerView.show();
                }
            });

            vanuePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置

                    onPickerSelectChanged(options1);
                }
            });
        }
    }

    private void onPickerSelectChanged(int options1) {
        if (published != null && published.size() > 0) {
            showMode();

            // Index 0 is always valid here because of the size check. Other indexes come from the
            // picker, which is rebuilt with one option per venue whenever the list is reloaded.
            String vanueName = published.get(options1).getName();
            vanueNameTv.setText(vanueName);
            updateCalendarView(published.get(options1).getUnavailable_date());

            selectedVanue = published.get(options1);
        }
    }

    private void onEditClicked() {
        editMode();
    }

    private void onCompleteClicked() {
        // With no venue there is nothing to save, and no request would close the dialog.
        if (selectedVanue != null) {
            // The dialog is created on the first save and reused afterwards.
            if (loadingDialog == null) {
                loadingDialog = new MyProgressDialog(getContext());
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // Both fields are comma-joined by convertListToStr: the dates come from
            // getSelectedDates and the intervals from getSelectedTimestamps. An empty selection
            // sends null.
            API.getService().updateUnAvaiDate(selectedVanue.getObject_id(), new HashMap<String, Object>() {
                {
                    put("date", convertListToStr(mCalendarView.getSelectedDates()));
                    put("interval", convertListToStr(mCalendarView.getSelectedTimestamps()));
                }
            })
                    .compose(new MyTransformer<Void>())
                    .subscribe(new MySubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {

                            // The local venue's dates and intervals change only after the server
                            // accepts them, so a later cancel reverts to what was saved.
                            selectedVanue.setUnavailable_date(mCalendarView.getSelectedDates());
                            selectedVanue.setUnavailable_interval(mCalendarView.getSelectedTimestampsInteger());
                            updateCalendarView(selectedVanue.getUnavailable_date());

                            loadingDialog.dismiss();
                            showMode();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the fragment stays in edit mode with the picks intact, so
                            // the user can save again or cancel.
                            super.onError(e);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    private String convertListToStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String str : list) {
                sb.append(str + ",");
            }
        }

        // Drops the trailing separator. For example, ["x", "y"] builds "x,y," and returns "x,y". A
        // null or empty list leaves the builder empty and returns null.
        return sb.length() > 0 ? (sb.charAt(sb.length() - 1) == ',' ? sb.subSequence(0, sb.length() - 1).toString() : sb.toString()) : null;
    }

    private void showMode() {
        ((TabActivity) getContext()).animateShowMainTab(tipTv);

        titleLeft.setVisibility(View.INVISIBLE);

        titleRight.setText(getResources().getString(R.string.edit));
        // The calendar mode switches 30 ms after the title changes, and until then curMode still
        // reports the previous mode.
        titleRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                // view mode
                mCalendarView.setMode(CalendarView.MODE_SHOW);
            }
        }, 30);

        // View mode uses text_color2 text on white for this label, and editMode inverts it to
        // white text on text_color.
        unavaiTv.setTextColor(getResources().getColor(R.color.text_color2));
        unavaiTv.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void editMode() {
        ((TabActivity) getContext()).animateHideMainTab(tipTv);

        // The cancel button shows only in edit mode. showMode hides it with INVISIBLE, which keeps
        // its layout space.
        titleLeft.setVisibility(View.VISIBLE);
        titleRight.setText(getResources().getString(R.string.complete));
        titleRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                // edit mode
                mCalendarView.setMode(CalendarView.MODE_SELECT_DIVIDED);
            }
        }, 30);

        unavaiTv.setTextColor(getResources().getColor(R.color.white));
        unavaiTv.setBackgroundColor(getResources().getColor(R.color.text_color));
    }
}
