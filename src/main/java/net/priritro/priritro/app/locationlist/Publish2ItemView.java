/*
 * Shows one photo's thumbnail with an optional short description, and switches between three
 * mutually exclusive states. The states are the add button alone, the saved description in
 * layoutDesc, and the edit form in layoutEditDesc. The item builds its own children in
 * onFinishInflate, then binds them and installs a cancel listener on the edit text. setData must
 * be called before any handler runs, because ok, delete and cancel all read and write the shared
 * Photo. The edit text can hold more than 18 characters, and the limit is only enforced when ok is
 * tapped.
 */
package net.priritro.priritro.app.locationlist;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.priritro.priritro.R;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.util.ImageLoader;

/**
 * Item view of a photo with an editable description.
 */
public class Publish2ItemView extends FrameLayout {

    @Bind(R.id.add_desc)
    Button addDesc;
    @Bind(R.id.tip_leng)
    TextView tipLeng;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.ok)
    ImageButton ok;
    @Bind(R.id.text_desc)
    TextView textDesc;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.layout_desc)
    LinearLayout layoutDesc;
    @Bind(R.id.layout_edit_desc)
    LinearLayout layoutEditDesc;
    @Bind(R.id.background)
    ImageView background;

    public Publish2ItemView(Context context) {
        super(context);
    }

    public Publish2ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Publish2ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public Publish2ItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating here means the children exist only when this item itself comes from XML, since
        // onFinishInflate is called after XML inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_publish2_item, this);
        // Binding must follow the inflate call, because the ids are looked up among the children
        // it just added.
        ButterKnife.bind(this);
        // Tapping the right drawable cancels editing and restores the saved description
        etDesc.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts only if it lands within the end drawable's width of the edit
                    // text's right edge (both in the edit text's own coordinates).
                    if (event.getX() >= (etDesc.getWidth() - etDesc.getCompoundDrawables()[2].getBounds().width())) {
                        layoutEditDesc.setVisibility(View.GONE);
                        // Resetting the text also fires textChanged, so the counter matches the
                        // restored description.
                        etDesc.setText(data.getDesc());
                        showLayout();
                    }
                }
                // Returning false leaves the touch to the edit text, so focus and cursor placement
                // still work.
                return false;
            }
        });
    }

    @OnClick({R.id.add_desc, R.id.text_desc})
    void addDesc() {
        // The edit text keeps whatever it last held, which is the saved description after a cancel
        // or an ok.
        addDesc.setVisibility(View.GONE);
        layoutEditDesc.setVisibility(View.VISIBLE);
        layoutDesc.setVisibility(View.GONE);
    }

    @OnTextChanged(R.id.et_desc)
    void textChanged(CharSequence s) {
        // The counter is not capped. Typing 20 characters shows "20/18" and nothing else happens
        // until ok is tapped.
        tipLeng.setText(s.length() + "/18");
    }


    @OnClick(R.id.ok)
    void ok() {
        // Exactly 18 characters is accepted. At 19 a toast is shown and the form stays open with
        // the text kept.
        if (etDesc.getText().length() > 18) {
            MyToast.show(R.string.error_publish2_desc_length);
        } else {
            // The text is stored in the Photo and copied to the shown description before
            // showLayout decides which state to show. Saving an empty text therefore shows the add
            // button again.
            data.setDesc(etDesc.getText().toString());
            textDesc.setText(etDesc.getText());
            layoutEditDesc.setVisibility(View.GONE);
            showLayout();
        }
    }

    @OnClick(R.id.delete)
    void delete() {
        // Clearing the edit text fires textChanged, which resets the counter to "0/18". textDesc
        // keeps its old text but stays hidden.
        layoutDesc.setVisibility(View.GONE);
        addDesc.setVisibility(View.VISIBLE);
        data.setDesc("");
        etDesc.setText("");
    }


    /**
     * This is null until setData is called. It is shared by the cancel listener, ok, delete and
     * showLayout.
     */
    Photo data;

    /**
     * Only one view is made visible here. The callers must already have hidden the others, which
     * addDesc() does when it opens the form.
     */
    private void showLayout() {
        if (TextUtils.isEmpty(data.getDesc())) {
            addDesc.setVisibility(View.VISIBLE);
        } else {
            layoutDesc.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the reference and the thumbnail are set. The visible state and textDesc are not updated
     * from a description the Photo already has.
     */
    public void setData(Photo item) {
        data = item;
        ImageLoader.load(getContext(), background, data.getThumbnail());
    }
}
