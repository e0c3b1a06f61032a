/*
 * Bottom-sheet dialog that pages through a package's menus. newInstance stores the package and a
 * start index in the arguments, onCreate reads them back, onCreateView inflates and binds the
 * views, and onViewCreated fills the pager and moves to the index. Its order button hands off to
 * the host activity's buy().
 */
package net.priritro.priritro.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.ViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import net.priritro.priritro.R;
import net.priritro.priritro.model.Menu;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.my.MyFormat;
import net.priritro.priritro.view.DrawableCenterTextView;

public class PackageChooseFragment extends BottomSheetDialogFragment {
    private static final String ARG_DATA = "data";
    private static final String ARG_INDEX = "index";

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.btn_ok)
    DrawableCenterTextView btnOk;

    private Package pkg;
    private int index;

    /**
     * The values go into arguments, not constructor parameters, because the framework recreates
     * fragments through the empty constructor and restores only the arguments Bundle.
     */
    public static PackageChooseFragment newInstance(Package pkg, int index) {
        PackageChooseFragment fragment = new PackageChooseFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, pkg);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    public PackageChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pkg and index are filled only from the Bundle that newInstance sets.
        if (getArguments() != null) {
            pkg = getArguments().getParcelable(ARG_DATA);
            index = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_package_choose, container, false);
        // Views are bound against the inflated fragment view rather than an activity; the matching
        // unbind is in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Each page shows one menu's name, its lh price formatted into the price string, and its
        // content. Pages follow getMenus() order, matching the row tags in PackageActivity.
        viewPager.setAdapter(new ViewPagerAdapter<Menu>(getActivity(), pkg.getMenus(), R.layout.item_package_choose) {
            @Override
            protected void convert(PagerAdapterHelper helper, Menu item) {
                helper.setText(R.id.text_name, item.getName())
                        .setText(R.id.text_price, PackageChooseFragment.this.getString(R.string.package_choose_menu_price, MyFormat.formatNumber(item.getLh_price())))
                        .setText(R.id.text_content, item.getContent());
            }
        });
        indicator.setViewPager(viewPager);
        // For example, index 2, from a tap on the third menu row, opens the third page.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone; a later onCreateView binds fresh
        // ones.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_close)
    void close() {
        dismiss();
    }

    /**
     * This works only while the fragment is hosted by PackageActivity, because getActivity() is
     * cast to it. The order then uses the activity's own package, not this fragment's copy of pkg.
     */
    @OnClick(R.id.btn_ok)
    void buy() {
        ((PackageActivity) getActivity()).buy();
    }

}
