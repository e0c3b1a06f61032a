/*
 * Final step of publishing or editing a venue, shown as "4/4". The venue arrives through the
 * fragment arguments in newInstance and is read in onCreate. onViewCreated uses it for the title,
 * so the fragment must be created through newInstance. Tapping next asks VerifyView to check the
 * phone code. Only its success callback stores the phone and starts createVenue. That method fills
 * the params map from the venue on subscription and posts it. It then either adds a completion
 * screen for a new venue or confirms the edit with a dialog before replacing the container with
 * MyVenueFragment.
 */
package net.priritro.priritro.app.locationlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.Result;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.view.VerifyView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func0;

public class Publish4Fragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_step)
    TextView toolbarStep;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.license)
    TextView license;
    @Bind(R.id.verifyView)
    VerifyView verifyView;

    private static final String ARG_DATA = "data";

    private Venue venue;

    public Publish4Fragment() {
        // Required empty public constructor
    }

    /**
     * Storing the venue as a parcelable argument lets Android restore it when the fragment is
     * recreated.
     */
    public static Publish4Fragment newInstance(Venue venue) {
        Publish4Fragment fragment = new Publish4Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, venue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venue = getArguments().getParcelable(ARG_DATA);
            Logger.json(new Gson().toJson(venue));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish4, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(getString(venue.getPublishTitleRes()));
        toolbarStep.setText("4/4");
        // A navigation click reaches onClick below, which removes this fragment.
        toolbar.setNavigationOnClickListener(this);
        next.setText(getString(R.string.complete));
        verifyView.setAction("venue");
        verifyView.setTip(getString(R.string.publish4_post_message));

    }

    @OnClick(R.id.next)
    void next() {
        // The upload is never started directly from a click. It waits for VerifyView to report the
        // checked code through onNext.
        verifyView.checkCode(new VerifyView.VerifySubscriber() {
            @Override
            public void onNext(Result result) {
                // The verified number is copied into the venue before createVenue reads it into
                // the "phone" part.
                venue.setPhone(verifyView.getPhoneNumber());
                createVenue();
            }
        });
    }


    private void createVenue() {
        MyProgressDialog.show(getContext());
        hideSoftInput();
        // The parts are built when the request is subscribed on the io thread, so new photos are
        // not compressed on the UI thread.
        Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                initParams();
                return API.getService().postVenue(venue.getObject_id(), params);
            }
        })
                .compose(new MyTransformer<Void>())
                .subscribe(new MySubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // A new venue gets the completion screen added on top of the container. An
                        // edited venue only leaves this step when the dialog's positive button is
                        // tapped.
                        if (venue.isNew()) {
                            getFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.location_container, new PublishCompleteFragment())
                                    .commit();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.publish4_edit_complete));
                            builder.setPositiveButton(getString(R.string.publish4_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getFragmentManager()
                                                    .beginTransaction()
                                                    .replace(R.id.location_container,
                                                            new MyVenueFragment())
                                                    .commit();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                });

    }

    /**
     * Maps each part name to its body. It is filled by initParams every time the post is
     * subscribed.
     */
    Map<String, RequestBody> params = new HashMap<>();

    private void initParams() {
        put("name", venue.getName());
        put("total_price", venue.getTotal_price());
        put("pay_type", venue.getPay_type());
        put("city", venue.getCity());
        put("district", venue.getDistrict());
        put("min_capacity", venue.getMin_capacity());
        put("max_capacity", venue.getMax_capacity());
        put("desc", venue.getDesc());
        put("phone", venue.getPhone());
        // The deleted ids are joined with commas, so ["a", "b"] becomes "a,b".
        put("deleted", TextUtils.join(",", venue.getDeleted()));

        // Parts are numbered from 1, so three events are sent as event_1, event_2 and event_3.
        for (int i = 0; i < venue.getEvents().size(); i++) {
            put("event_" + (i + 1), venue.getEvents().get(i).getObject_id());
        }
        for (int i = 0; i < venue.getFeatures().size(); i++) {
            put("feature_" + (i + 1), venue.getFeatures().get(i).getObject_id());
        }
        // intro_n and photo_n share the same index, so each description stays paired with its
        // photo.
        for (int i = 0; i < venue.getPhotos().size(); i++) {
            final Photo photo = venue.getPhotos().get(i);
            put("intro_" + (i + 1), photo.getDesc());
            // New photos have no id yet and are sent as a local file path
            put("photo_" + (i + 1),
                    TextUtils.isEmpty(photo.getObject_id()) ? photo.getThumbnail() : photo.getObject_id());
        }

    }

    /**
     * The number becomes its Java decimal string, so 150.0 is sent as "150.0".
     */
    private void put(String key, double value) {
        put(key, "" + value);
    }

    /**
     * An int is sent as its plain digits, for example 20 becomes "20".
     */
    private void put(String key, int value) {
        put(key, "" + value);
    }


    private void put(String key, String value) {
        // A photo value starting with "/" is a local file path and is uploaded as a compressed
        // image. Other fields are sent as text.
        if (key.startsWith("photo_") && value.startsWith("/")) {
            put(key, new File(value));
        } else {
            params.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
        }
    }

    private void put(String key, File file) {
        // The compressed copy is what gets uploaded, not the original file.
        File compressedImageFile = Compressor.getDefault(getActivity()).compressToFile(file);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), compressedImageFile);
        // The suffix closes a quoted part name and adds an empty filename attribute. When the name
        // is placed inside quotes, photo_1 is written as name="photo_1"; filename="", which marks
        // the part as a file upload.
        params.put(key + "\"; filename=\"\"", body);
    }

    @OnClick(R.id.license)
    void license() {
        // The license screen is added on top, so removing it returns to this step with its state
        // kept.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.location_container, new LicenseFragment())
                .commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only for the toolbar navigation icon. It removes this
        // fragment from its manager.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
