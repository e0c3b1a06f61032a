/*
 * Shows search results for the SearchReqObj received in the intent, with two radio buttons that
 * switch between a venue fragment and a package fragment. onCreate binds the views, reads the
 * request and registers one fragment per button id in fragmentHashMap. It then clicks the venue
 * button so venue results appear first, and each later tap looks up the fragment for the tapped
 * button and passes it to switchContent.
 */
package net.priritro.priritro.app.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.priritro.priritro.R;
import net.priritro.priritro.app.location.LocationAdapter;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.SearchReqObj;

public class SearchResultActivity extends BaseActivity {
    /**
     * Must match the extra key SearchActivity uses when it starts this screen.
     */
    public static final String ARG_SEARCH = "data";
    private LocationAdapter adapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_venue)
    RadioButton btnVenue;
    @Bind(R.id.btn_package)
    RadioButton btnPackage;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.container)
    RelativeLayout container;

    private SearchReqObj searchObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // bind must come after setContentView, since it looks the views up in the layout just set.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request must be read before the fragments are created, since both are built from it.
        searchObj = getIntent().getParcelableExtra(ARG_SEARCH);

        fragmentHashMap.put(R.id.btn_venue, getVenueFragment());
        fragmentHashMap.put(R.id.btn_package, getPackageFragment());

        // 默认显示
        btnVenue.callOnClick();
    }

    /**
     * Reuses a fragment the manager already holds under SearchPackageFragment's class name as its
     * tag, and only otherwise builds a new one from searchObj.
     */
    protected Fragment getPackageFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchPackageFragment
            .class.getName());
        if (fragment == null) {
            fragment = SearchPackageFragment.newInstance(searchObj);
        }
        return fragment;
    }

    /**
     * Same lookup as getPackageFragment, for the venue fragment.
     */
    protected Fragment getVenueFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchVenueFragment
            .class.getName());
        if (fragment == null) {
            fragment = SearchVenueFragment.newInstance(searchObj);
        }
        return fragment;
    }

    /**
     * The clicked view's id is the key registered in onCreate, so each button maps to its own
     * fragment.
     */
    @OnClick({R.id.btn_venue, R.id.btn_package})
    void onClick(View v) {
        switchContent(fragmentHashMap.get(v.getId()));
    }


}
