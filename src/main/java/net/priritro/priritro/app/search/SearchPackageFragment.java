/*
 * Shows package search results by reusing SearchVenueFragment and replacing only the query it
 * runs: each page request sends the same filters to searchPackages and passes the returned list to
 * next.
 */
package net.priritro.priritro.app.search;

import android.os.Bundle;

import net.priritro.priritro.api.API;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.SearchReqObj;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

public class SearchPackageFragment extends SearchVenueFragment {
    /**
     * Stores the request in the fragment's arguments under "data", so it is kept when the fragment
     * is recreated.
     */
    public static SearchPackageFragment newInstance(SearchReqObj searchReqObj) {
        SearchPackageFragment fragment = new SearchPackageFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", searchReqObj);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * offset is passed through unchanged as the paging position, and each filter field of the
     * inherited searchObj maps one-to-one onto a searchPackages parameter.
     */
    @Override
    protected void query(int offset) {
        API.getService().searchPackages(offset, searchObj.name, searchObj.city, searchObj.district, searchObj.events,
            searchObj.features, searchObj.budget, searchObj.capacity, searchObj.date)
            .compose(new MyTransformer<BaseList<net.priritro.priritro.model.Package>>())
            .subscribe(new MySubscriber<BaseList<net.priritro.priritro.model.Package>>() {
                @Override
                public void onNext(BaseList<net.priritro.priritro.model.Package> packageBaseList) {
                    next(packageBaseList);
                }
            });
    }
}
