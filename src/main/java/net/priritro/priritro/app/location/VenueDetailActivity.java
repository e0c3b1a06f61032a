/*
 * Detail screen for one venue passed as a Parcelable under ARG_DATA. onCreate binds the views,
 * installs the toolbar as the action bar with an up arrow and reads the venue; init then fills
 * every view from it, and a Flurry view event is logged. The call and fav buttons both send
 * logged-out users to the login screen, while logged-in users reach CallActivity or toggle the
 * favourite. The share getters hand the venue's cover, description, name and link to
 * ShareActivity.
 */
package net.priritro.priritro.app.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.me.calendarview.CalendarView;
import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.view.flowlayout.FlowLayout;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.base.ShareActivity;
import net.priritro.priritro.model.Feature;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.my.MyViewPager;
import net.priritro.priritro.view.DrawableCenterTextView;
import net.priritro.priritro.view.FeatureView;

import rx.functions.Actions;

public class VenueDetailActivity extends ShareActivity {
    public static final String ARG_DATA = "data";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.call)
    DrawableCenterTextView call;
    @Bind(R.id.calendarview)
    CalendarView calendarView;
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.event_type)
    TextView eventType;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.fav)
    ImageView fav;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.views)
    TextView views;
    @Bind(R.id.tv_mode_disable)
    TextView tvModeDisable;
    @Bind(R.id.circle_divider)
    ImageView circleDivider;
    @Bind(R.id.layout_mode)
    RelativeLayout layoutMode;

    Venue venue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_detail);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // init and the Flurry event both dereference venue, so the intent must carry it under
        // ARG_DATA.
        venue = getIntent().getParcelableExtra(ARG_DATA);

        init();

        FlurryAgent.logEvent("Venue Detail", new VenueMap(this, venue));
    }

    private void init() {
        // The heart starts in the venue's stored state; fav() later flips both together.
        fav.setSelected(venue.isFav());

        toolbarTitle.setText(venue.getName());
        // Each text is a format resource filled with venue fields, and getPickerConfig() must be
        // non-null for the total line.
        total.setText(getString(R.string.detail_total, venue.getFormatTotal_price(), venue.getPickerConfig().getDetail_text()));
        content.setText(getString(R.string.detail_content, venue.getCity(), venue.getDistrict(), venue.getMin_capacity(), venue.getMax_capacity()));
        // Event types are joined with the ideographic comma; for example, [A, B] gives "A、B".
        eventType.setText(getString(R.string.detail_event, TextUtils.join("、", venue.getEvents())));
        views.setText(getString(R.string.detail_views, venue.getDummy_views()));
        desc.setText(venue.getDesc());

        viewPager.setAdapter(new PhotoAdapter(this, venue.getPhotos()));
        // The indicator follows the pager's pages, one dot per photo.
        indicator.setViewPager(viewPager);

        for (Feature feature : venue.getFeatures()) {
            // The view is inflated against flowlayout so its layout parameters apply, but it is
            // not attached; inflate therefore returns the FeatureView itself, and addView below
            // adds it.
            FeatureView featureView = (FeatureView) LayoutInflater.from(this).inflate(R.layout.item_feature, flowlayout, false);
            featureView.setFeature(feature);
            featureView.setSelected(true);
            flowlayout.addView(featureView);
        }

        // Unavailable dates are shown by passing them to the calendar as its selected days.
        calendarView.setMode(CalendarView.MODE_SHOW);
        setDisabledDays();
        // The request uses the venue's object id, and its response is ignored; only errors reach
        // MyLog.e.
        API.getService()
                .venue(venue.getObject_id())
                .compose(new MyTransformer<>())
                .subscribe(Actions.empty(), MyLog::e);
    }

    private void setDisabledDays() {
        calendarView.setSelectedDays(venue.getUnavailable_date());
    }
    @OnClick(R.id.call)
    void call() {
        if (!User.hasLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The Parcelable cast picks the overload that CallActivity's
            // getParcelableExtra("data") can read back; the phone is sent separately for display
            // and dialing.
            startActivity(new Intent(this, CallActivity.class)
                    .putExtra("data", (android.os.Parcelable) venue)
                    .putExtra(CallActivity.ARG_PHONE_NUMBER, venue.getPhone()));
        }
    }

    @OnClick(R.id.fav)
    void fav() {
        if (!User.hasLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The view's selection is flipped first and then copied to venue, so the two stay
            // equal.
            fav.setSelected(!fav.isSelected());
            venue.setFav(fav.isSelected());
        }
    }

    @Override
    protected String getShareImage() {
        return venue.getCover();
    }

    @Override
    protected String getShareText() {
        return venue.getDesc();
    }

    @Override
    protected String getShareTitle() {
        return venue.getName();
    }

    @Override
    protected String getShareUrl() {
        return venue.getShare_url();
    }
}
