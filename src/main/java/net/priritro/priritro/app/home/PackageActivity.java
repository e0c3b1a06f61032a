/*
 * Package detail screen. onCreate takes a Package from the intent and fills the text fields, map
 * address view, photo pager and one tappable row per menu from it. Tapping a row opens
 * PackageChooseFragment at that menu. The order button (and the fragment's order button) starts
 * OrderActivity, and the highlights button starts LiangDianActivity, both with the same package.
 * The share hooks return fields of that package.
 */
package net.priritro.priritro.app.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.viewpagerindicator.CirclePageIndicator;

import net.priritro.priritro.R;
import net.priritro.priritro.app.location.PhotoAdapter;
import net.priritro.priritro.app.location.VenueMap;
import net.priritro.priritro.app.order.OrderActivity;
import net.priritro.priritro.base.ShareActivity;
import net.priritro.priritro.model.Menu;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.my.MyFormat;
import net.priritro.priritro.my.MyViewPager;
import net.priritro.priritro.view.AddressView;
import net.priritro.priritro.view.DrawableCenterTextView;

public class PackageActivity extends ShareActivity implements View.OnClickListener {

    private Package pkg;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.btn_ok)
    DrawableCenterTextView btnOk;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text_surplus)
    TextView textSurplus;
    @Bind(R.id.text_events)
    TextView textEvents;
    @Bind(R.id.text_liangdian)
    TextView textLiangdian;
    @Bind(R.id.text_desc)
    TextView textDesc;
    @Bind(R.id.layout_menu)
    LinearLayout layoutMenu;
    @Bind(R.id.btn_liang_dian)
    TextView btnLiangDian;
    @Bind(R.id.address_view)
    AddressView addressView;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.fav)
    ImageView fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init() and every later method read pkg, so it must be set here first. The key is the
        // same "data" string the outgoing intents use.
        pkg = getIntent().getParcelableExtra("data");

        init();


        // VenueMap is passed as the parameter map for this analytics event.
        FlurryAgent.logEvent("Venue Package Detail", new VenueMap(this, pkg));

    }

    private void init() {

        fav.setVisibility(View.GONE);

        title.setText(pkg.getName());

        // The format string takes two arguments in order: the formatted end date and the number
        // still available.
        textSurplus.setText(getString(R.string.package_surplus, MyFormat.formatEndDate(pkg.getEnd_date()), pkg.getAvailable_num()));
        textEvents.setText(getString(R.string.package_events, TextUtils.join(" ", pkg.getEvents())));
        textLiangdian.setText(TextUtils.join("\n", pkg.getPhotos()));
        textDesc.setText(pkg.getDesc());

        addressView.setaPackage(pkg);
        // The address view always receives the package, but it is shown only when the package
        // allows a map view.
        addressView.setVisibility(pkg.isCan_view_map() ? View.VISIBLE : View.GONE);

        initPackageMenu();

        // The cover is inserted as the first pager page and titled with the package name. The
        // pager and indicator therefore get one page for the cover plus one per photo.
        pkg.getPhotos().add(0, new Photo(pkg.getName(), pkg.getCover()));
        viewPager.setAdapter(new PhotoAdapter(this, pkg.getPhotos()));
        indicator.setViewPager(viewPager);
    }

    private void initPackageMenu() {
        // Clearing first lets the rows be rebuilt without duplicates if this method runs again.
        layoutMenu.removeAllViews();
        for (int i = 0; i < pkg.getMenus().size(); i++) {
            Menu menu = pkg.getMenus().get(i);
            View view = getLayoutInflater().inflate(R.layout.item_package_menu, layoutMenu, false);
            TextView textName = (TextView) view.findViewById(R.id.text_name);
            textName.setText(menu.getName());
            TextView textPrice = (TextView) view.findViewById(R.id.text_price);
            // OR-ing adds strike-through while keeping the paint's other flags, so the regular
            // price appears crossed out.
            textPrice.getPaint().setFlags(textPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textPrice.setText(getString(R.string.package_menu_price, menu.getPrice()));
            TextView textLhPrice = (TextView) view.findViewById(R.id.text_lh_price);
            textLhPrice.setText(getString(R.string.package_menu_lh_price, MyFormat.formatNumber(menu.getLh_price())));
            // The activity is the listener for every row, and the tag holds the row's position in
            // getMenus(), which onClick reads back; for example, the third row carries tag 2.
            view.setOnClickListener(this);
            view.setTag(i);
            layoutMenu.addView(view);
        }

    }

    @OnClick(R.id.btn_liang_dian)
    void liangDian() {
        Logger.json(new Gson().toJson(pkg.getPhotos()));
        // The cast selects the Parcelable overload of putExtra. LiangDianActivity reads the
        // package back under ARG_DATA, which is also "data".
        startActivity(new Intent(this, LiangDianActivity.class).putExtra("data", (android.os.Parcelable) pkg));
    }

    @OnClick(R.id.btn_ok)
    void buy() {
        // PackageChooseFragment's order button also reaches this method through its host activity.
        startActivity(new Intent(this, OrderActivity.class).putExtra("data", (android.os.Parcelable) pkg));
    }

    @Override
    public void onClick(View view) {
        // The tag is the position set in initPackageMenu. The sheet pages over the same getMenus()
        // list, so it opens on the menu that was tapped.
        PackageChooseFragment.newInstance(pkg, (Integer) view.getTag()).show(getSupportFragmentManager(), "bottom sheet");
    }

    @Override
    protected String getShareImage() {
        return pkg.getCover();
    }

    @Override
    protected String getShareText() {
        return pkg.getDesc();
    }

    @Override
    protected String getShareTitle() {
        return pkg.getName();
    }

    @Override
    protected String getShareUrl() {
        return pkg.getShare_url();
    }
}
