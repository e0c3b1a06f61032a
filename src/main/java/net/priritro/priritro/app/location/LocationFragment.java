/*
 * Shows a paged list of venues under a header with a configured title and subtitle, plus a
 * promotion banner. init fetches the first venue page at offset 0 and the promotion lists.
 * onMoreAsked fetches further pages, using the row count as the offset, and onRefresh restarts
 * from offset 0 with a fresh adapter. Every request goes into subscriptions so that onDestroyView
 * can end them before ButterKnife clears the view fields.
 */
package net.priritro.priritro.app.location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quentindommerc.superlistview.OnMoreListener;

import net.priritro.priritro.Common;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.PromotionList;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.view.PromotionView;

import rx.subscriptions.CompositeSubscription;

public class LocationFragment extends BaseFragment implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_sub_title)
    TextView textSubTitle;
    @Bind(R.id.promotionView)
    PromotionView promotionView;
    @Bind(R.id.list)
    MyListView list;

    private LocationAdapter adapter;
    // The requests still running; onDestroyView ends them, as their callbacks use the views.
    private CompositeSubscription subscriptions = new CompositeSubscription();

    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        // The list is found by hand because the header has to be added here, before bind runs and
        // before init sets any adapter; ButterKnife later assigns the same view.
        this.list=(MyListView)view.findViewById(R.id.list);
        list.getList().addHeaderView(inflater.inflate(R.layout.header_location, null));

        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The texts come from the app config map by key, and each key must be present because the
        // result is dereferenced directly.
        textTitle.setText(Common.appconfigs.get("LH_VENUE_LIST_TITLE").getValue());
        textSubTitle.setText(Common.appconfigs.get("LH_VENUE_LIST_SUBTITLE").getValue());

        // Scrolling near the end of the list calls onMoreAsked, and pull-to-refresh calls
        // onRefresh.
        list.setupMoreListener(this, 1);
        list.setRefreshListener(this);

        init();
    }

    private void init() {
        subscriptions.add(API.getService()
                .venue(0)
                .compose(new MyTransformer<BaseList<Venue>>())
                .subscribe(new MySubscriber<BaseList<Venue>>() {
                    @Override
                    public void onNext(BaseList<Venue> venueBaseList) {
                        // Each first page builds a new adapter, so after a refresh the old rows,
                        // including any added by paging, are replaced rather than appended to.
                        adapter = new LocationAdapter(getActivity(), venueBaseList.getObjects());
                        list.setAdapter(adapter);
                    }
                }));

        subscriptions.add(API.getService()
                .venuePromotionlist()
                .compose(new MyTransformer<BaseList<PromotionList>>())
                .subscribe(new MySubscriber<BaseList<PromotionList>>() {
                    @Override
                    public void onNext(BaseList<PromotionList> promotionListBaseList) {
                        // Only the first promotion list is displayed, if there is one.
                        if (!promotionListBaseList.getObjects().isEmpty())
                            promotionView.setPromotionList(promotionListBaseList.getObjects().get(0));
                    }
                }));
    }

    @Override
    public void onEvent(UserDataChangedEvent event) {
        super.onEvent(event);

        // Redraws the existing rows after user data changes, without fetching again; before the
        // first page there are none.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {

        subscriptions.add(API.getService()
                .venue(adapter.getSize())
                .compose(new MyTransformer<BaseList<Venue>>())
                .subscribe(new MySubscriber<BaseList<Venue>>() {
                    @Override
                    public void onNext(BaseList<Venue> venueBaseList) {
                        // An empty page ends paging (else the list asks again at every scroll);
                        // onRefresh installs the more listener again.
                        if (venueBaseList.getObjects().isEmpty())
                            list.removeMoreListener();
                        else
                            adapter.addAll(venueBaseList.getObjects());
                        // This runs on both branches, so the loading indicator is hidden whether
                        // or not rows were added.
                        list.hideMoreProgress();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // A refresh reloads both the venues and the promotion banner through init.
        list.setupMoreListener(this, 1);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() is used rather than unsubscribe(): it ends the running requests but leaves the
        // composite usable, so a view created again can add new ones.
        subscriptions.clear();
        ButterKnife.unbind(this);
    }
}
