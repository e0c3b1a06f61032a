/*
 * Shows the current user's favorite venues in a paged list with pull-to-refresh. The first page
 * comes from init, which builds a fresh adapter; later pages come from onMoreAsked, which appends
 * to that adapter and stops paging on an empty page. Refresh and user-data change events both
 * rerun init, so the list follows changes to the favorite ids.
 */
package net.priritro.priritro.app.favor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quentindommerc.superlistview.OnMoreListener;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

public class FavorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list)
    MyListView list;

    /**
     * Null until the first response of init arrives; replaced on each reload, and its size is the
     * next page's offset.
     */
    private FavorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favor, container, false);
        // Binding here fills the three view fields before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.favor));
        list.setRefreshListener(this);
        list.setupMoreListener(this, 1);
        init();
    }

    /**
     * Loads the first page (offset 0) and replaces the adapter, so refresh and user-data changes
     * discard pages loaded earlier. The more listener, which onMoreAsked removes at the end of the
     * list, is installed again.
     */
    private void init() {
        list.setupMoreListener(this, 1);
        API.getService()
                .venue(0, TextUtils.join(",", User.getCurrUser().getFav_venues()))
                .compose(new MyTransformer<BaseList<Venue>>())
                .subscribe(new MySubscriber<BaseList<Venue>>() {
                    @Override
                    public void onNext(BaseList<Venue> venueBaseList) {
                        list.setAdapter(adapter = new FavorAdapter(getActivity(), venueBaseList.getObjects()));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        init();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        API.getService()
                .venue(adapter.getSize(), TextUtils.join(",", User.getCurrUser().getFav_venues()))
                .compose(new MyTransformer<BaseList<Venue>>())
                .subscribe(new MySubscriber<BaseList<Venue>>() {
                    @Override
                    public void onNext(BaseList<Venue> venueBaseList) {
                        // An empty page means there are no more favorites, so the more listener is
                        // removed until init sets it up again.
                        if (venueBaseList.getObjects().isEmpty()) {
                            list.removeMoreListener();
                        } else {
                            adapter.addAll(venueBaseList.getObjects());
                        }
                        // Runs in both branches so the loading indicator does not stay visible.
                        list.hideMoreProgress();
                    }
                });
    }

    @Override
    public void onEvent(UserDataChangedEvent event) {
        super.onEvent(event);
        // Reloads from offset 0 because the user's favorite ids may have changed.
        init();
    }
}
