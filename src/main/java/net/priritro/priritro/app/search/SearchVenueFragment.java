package net.priritro.priritro.app.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quentindommerc.superlistview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.LocationAdapter;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.SearchReqObj;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

/**
 * Paged venue search results for the SearchReqObj in the arguments. Subclasses change the request
 * (query), the layout and the adapter; every page comes back through next().
 */
public class SearchVenueFragment extends BaseFragment implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_DATA = "data";

    protected SearchReqObj searchObj;
    private MyListView list;
    private LocationAdapter adapter;
    /**
     * True while a load-more request is out; false for the first page after a refresh.
     */
    private boolean loadingMore;

    public static SearchVenueFragment newInstance(SearchReqObj searchReqObj) {
        SearchVenueFragment fragment = new SearchVenueFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, searchReqObj);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favourite lists are built without arguments and need no search.
        if (getArguments() != null) {
            searchObj = getArguments().getParcelable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        list = (MyListView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onRefresh();
    }

    protected int getLayout() {
        return R.layout.fragment_search_venue;
    }

    protected LocationAdapter getAdapter() {
        return new LocationAdapter(getActivity());
    }

    protected void query(int offset) {
        API.getService().searchVenues(offset, searchObj.name, searchObj.city, searchObj.district, searchObj.events,
                searchObj.features, searchObj.budget, searchObj.capacity, searchObj.date)
                .compose(new MyTransformer<BaseList<Venue>>())
                .subscribe(new MySubscriber<BaseList<Venue>>() {
                    @Override
                    public void onNext(BaseList<Venue> venueBaseList) {
                        next(venueBaseList);
                    }
                });
    }

    /**
     * After a refresh the page replaces the list in a new adapter. After load-more it is appended;
     * a page with nothing new ends paging until the next refresh.
     */
    @SuppressWarnings("unchecked")
    protected void next(BaseList baseList) {
        if (list == null) {
            return;
        }
        List<Venue> objects = baseList.getObjects();
        if (!loadingMore) {
            adapter = getAdapter();
            adapter.addAll(objects);
            list.setAdapter(adapter);
            return;
        }
        loadingMore = false;
        // Rows already shown are skipped: the favourite lists always answer from offset 0.
        List<Venue> added = new ArrayList<>();
        for (Venue venue : objects) {
            if (!contains(venue)) {
                added.add(venue);
            }
        }
        if (added.isEmpty())
            list.removeMoreListener();
        else
            adapter.addAll(added);
        list.hideMoreProgress();
    }

    private boolean contains(Venue venue) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Venue shown = (Venue) adapter.getItem(i);
            if (shown.getObject_id() != null && shown.getObject_id().equals(venue.getObject_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The next page starts at the number of rows already shown.
        loadingMore = true;
        query(adapter.getSize());
    }

    @Override
    public void onRefresh() {
        // Reinstalls the more listener, which an empty page removes.
        list.setupMoreListener(this, 1);
        list.setRefreshListener(this);
        loadingMore = false;
        query(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
    }
}
