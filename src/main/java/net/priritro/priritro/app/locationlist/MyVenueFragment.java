/*
 * Lists the current user's published venues, with pull-to-refresh and swipe-to-delete, and starts
 * the multi-step publish flow. Each refresh fetches the venues from the API, stores them on
 * User.getCurrUser(), saves the user, posts PublishedVenuesChangedEvent and builds a new adapter.
 * A delete removes the row locally and from the stored list at once, then posts the same event;
 * the server delete runs without being awaited. Tapping add or an editable row pushes
 * Publish1Fragment onto the back stack inside location_container.
 */
package net.priritro.priritro.app.locationlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.PublishedVenuesChangedEvent;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.my.MySlideAndDragListView;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class MyVenueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SlideAndDragListView.OnItemDeleteListener {

    /**
     * Set on each successful refresh and used by onItemDelete, so it is null until the first
     * response arrives.
     */
    private MyVenueAdapter adapter;
    // The refreshes still running; onDestroyView ends them, as their callbacks use the views.
    private CompositeSubscription subscriptions = new CompositeSubscription();
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list)
    MySlideAndDragListView list;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public MyVenueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_venue, container, false);
        list = (MySlideAndDragListView) view.findViewById(R.id.list);
        // The header row takes list position 0, which is why onItemDelete shifts positions down by
        // one.
        list.addHeaderView(inflater.inflate(R.layout.footer_add, null));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.location_list));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_main);
        list.setOnItemDeleteListener(this);
        // Loads the venues as soon as the view exists, without waiting for a pull.
        onRefresh();
    }

    @OnClick(R.id.add)
    void addPublish() {
        next(new Venue());
    }

    private void next(Venue venue) {
        // Adds the first publish step on top of this list rather than replacing it, and records it
        // on the back stack, so Back returns here.
        getFragmentManager().beginTransaction().add(R.id.location_container, Publish1Fragment.newInstance(venue.clone())).addToBackStack(null).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        subscriptions.add(API.getService().myvenue().compose(new MyTransformer<BaseList<Venue>>()).subscribe(new MySubscriber<BaseList<Venue>>() {
            @Override
            public void onNext(BaseList<Venue> venueBaseList) {
                swipeRefreshLayout.setRefreshing(false);
                // The server list replaces the user's stored published venues and is saved before
                // other listeners are told through the event.
                User.getCurrUser().setPublished_venues(venueBaseList.getObjects());
                User.getCurrUser().save();
                EventBus.getDefault().post(new PublishedVenuesChangedEvent());

                // A new adapter is built on every refresh and kept in the field for later
                // deletions.
                list.setAdapter(adapter = new MyVenueAdapter(getActivity(), User.getCurrUser().getPublished_venues()));
            }
        }));
    }

    @Override
    public void onEvent(UserDataChangedEvent event) {
        super.onEvent(event);
        // Any change to user data triggers a fresh fetch, which also re-saves the user.
        onRefresh();
    }

    @Override
    public void onItemDelete(View view, int position) {
        // the list has a header view, so shift to the data index
        position--;
        Venue v = (Venue) view.getTag();
        // The server delete is fire-and-forget: success is ignored, errors only go to MyLog.e, and
        // the local removal below goes ahead regardless.
        API.getService().deleteVenue(v.getObject_id()).compose(new MyTransformer<>()).subscribe(Actions.empty(), MyLog::e);
        // The adapter and the stored list are both trimmed at the same shifted index, so they must
        // hold the venues in the same order.
        adapter.removeAt(position);
        User.getCurrUser().getPublished_venues().remove(position);
        User.getCurrUser().save();
        EventBus.getDefault().post(new PublishedVenuesChangedEvent());
    }

    class MyVenueAdapter extends Adapter<Venue> implements View.OnClickListener {

        /**
         * Rows are indexed by venue status minus one; each row gives a label string and a
         * background color. Status 1 shows status_1 on red, status 2 shows status_2 on green, and
         * statuses 3 and 4 show on red. A status outside 1 to 4 throws
         * ArrayIndexOutOfBoundsException.
         */
        int[][] status = {{R.string.status_1, R.color.status_red}, {R.string.status_2, R.color.status_green},
                {R.string.status_3, R.color.status_red}, {R.string.status_4, R.color.status_red}};

        public MyVenueAdapter(Context context, @Nullable List<Venue> data) {
            super(context, data, new int[]{R.layout.item_my_venue});
        }

        @Override
        protected void convert(AdapterHelper helper, Venue item) {

            helper.setText(R.id.name, item.getName())
                    .setText(R.id.status, status[item.getStatus() - 1][0])
                    .setBackgroundRes(R.id.status, status[item.getStatus() - 1][1]);

            ImageLoader.load(context, (ImageView) helper.getView(R.id.cover), item.getCover());

            // The venue is kept as the row's tag, so onClick and onItemDelete can read it back
            // from the view.
            helper.getItemView().setOnClickListener(this);
            helper.getItemView().setTag(item);
        }

        @Override
        public void onClick(View v) {
            Venue venue = (Venue) v.getTag();
            // Status 1 opens VenueDetailActivity. Any other status reopens the publish flow for
            // that venue, titled edit_venue.
            if (venue.getStatus() == 1) {
                context.startActivity(new Intent(context, VenueDetailActivity.class).putExtra("data", (android.os.Parcelable) venue));
            } else {
                venue.setPublishTitleRes(R.string.edit_venue);
                MyVenueFragment.this.next(venue);
            }
        }
    }
}
