/*
 * A venue card. Once inflation binds its views, setVenue copies the venue's name, city with
 * district, formatted price, favourite flag, cover image and space-joined events into them.
 * Tapping the fav icon toggles the favourite on the view and the venue, or opens LoginActivity
 * when no user is logged in. Tapping anywhere else on the card increments dummy_views and starts
 * the venue's target activity with the venue as the "data" extra.
 */
package net.priritro.priritro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.priritro.priritro.R;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.util.ImageLoader;

public class VenueView extends FrameLayout implements View.OnClickListener {
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.min_capacity)
    TextView textPrice;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.fav)
    public ImageView fav;
    @Bind(R.id.text_events)
    TextView textEvents;
    @Bind(R.id.text_each)
    TextView textEach;
    private Venue venue;

    /**
     * Must follow onFinishInflate, since the bound views are null before it; getEvents must not
     * return null, or TextUtils.join throws.
     */
    public void setVenue(Venue venue) {
        this.venue = venue;
        name.setText(venue.getName());
        city.setText(venue.getCity() + " " + venue.getDistrict());
        textPrice.setText(venue.getFormatPrice());
        fav.setSelected(venue.isFav());
        ImageLoader.load(getContext(), cover, venue.getCover());
        textEvents.setText(TextUtils.join(" ", venue.getEvents()));
    }

    public VenueView(Context context) {
        super(context);
    }

    public VenueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VenueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VenueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.view_venue, this);
        ButterKnife.bind(this);
        // The fav view has its own click listener and consumes its taps, so this card-wide
        // listener only handles taps elsewhere on the card.
        setOnClickListener(this);
    }

    /**
     * Without a login the selected state is left unchanged and login opens instead; with one, the
     * view's new state is copied to venue, which setVenue must already have set.
     */
    @OnClick(R.id.fav)
    void fav() {
        if (!User.hasLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            fav.setSelected(!fav.isSelected());
            venue.setFav(fav.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        // The count is raised on this Venue before it goes into the intent. The cast requires
        // Venue to implement Parcelable, or it throws ClassCastException.
        venue.setDummy_views(venue.getDummy_views() + 1);
        getContext().startActivity(new Intent(getContext(), venue.getTarClass()).putExtra("data", (android.os.Parcelable) venue));

    }
}
