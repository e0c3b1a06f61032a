/*
 * Lets the user choose quantities for each menu of a package passed in the "data" intent extra and
 * then order it. Plus and minus taps change the counts on the package's Menu objects and rebuild
 * the screen through init, so the package holds all the selection state. submit checks login and a
 * non-empty selection, sends the package id with an encoded menu string, and on success replaces
 * this screen with OrderDetailActivity.
 */
package net.priritro.priritro.app.order;

import android.content.Intent;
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

import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Menu;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyFormat;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.my.MyTransformer;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_menu)
    LinearLayout layoutMenu;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_bottom_left)
    TextView textBottomLeft;
    @Bind(R.id.btn_bottom)
    TextView btnBottom;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Set once in onCreate; its Menu objects hold the chosen counts, which both the rows and
     * getMenus read.
     */
    private net.priritro.priritro.model.Package aPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aPackage = getIntent().getParcelableExtra("data");
        init();
    }

    private void init() {
        initMenus();
        textName.setText(aPackage.getName());
        // The price line is taken from the package and redrawn on every count change along with
        // the rows.
        textBottomLeft.setText(getString(R.string.order_pay, MyFormat.formatNumber(aPackage.getOrderPrice())));
    }

    private void initMenus() {
        // Clearing first lets init run after every tap without stacking duplicate rows.
        layoutMenu.removeAllViews();
        for (Menu menu : aPackage.getMenus()) {
            View view = getLayoutInflater().inflate(R.layout.item_order_menu, layoutMenu, false);
            ((TextView) view.findViewById(R.id.text_name)).setText(menu.getName());
            ((TextView) view.findViewById(R.id.text_price)).setText(getString(R.string.order_price, MyFormat.formatNumber(menu.getLh_price())));
            ((TextView) view.findViewById(R.id.text_count)).setText(menu.getCount() + "");

            ImageView sub = (ImageView) view.findViewById(R.id.btn_subtract);
            // Disabling minus at zero keeps counts from going below zero through the buttons.
            sub.setEnabled(menu.getCount() != 0);
            sub.setOnClickListener(this);
            // Both buttons carry the Menu as a tag so the shared onClick knows which item to
            // change.
            sub.setTag(menu);

            ImageView add = (ImageView) view.findViewById(R.id.btn_add);
            add.setOnClickListener(this);
            add.setTag(menu);
            layoutMenu.addView(view);
        }
    }

    @OnClick(R.id.btn_bottom)
    void submit() {
        // A user who is not logged in is sent to LoginActivity and no request is made; the order
        // button must be tapped again afterwards.
        if (!User.hasLogin()) {
            startActivity(new Intent(OrderActivity.this, LoginActivity.class));
            return;
        }
        if (TextUtils.isEmpty(getMenus())) {
            MyToast.show(R.string.order_menu_empty);
            return;
        }
        MyProgressDialog.show(this);
        API.getService().order(new HashMap<String, Object>() {
            {
                put("package", aPackage.getObject_id());
                put("menus", getMenus());
            }
        })
                .compose(new MyTransformer<Order>())
                .subscribe(new MySubscriber<Order>() {
                    @Override
                    public void onNext(Order order) {
                        startActivity(new Intent(OrderActivity.this, OrderDetailActivity.class)
                                .putExtra("data", (android.os.Parcelable) order));
                        // Finishing here means going back from the detail screen skips this form,
                        // whose order has already been placed.
                        finish();
                    }
                });
    }

    /**
     * Joins each menu with a nonzero count as id:count; so ids a and b with counts 2 and 1 give
     * "a:2;b:1;". With nothing selected it returns an empty string, which submit treats as no
     * choice made.
     */
    private String getMenus() {
        String menus = "";
        for (Menu menu : aPackage.getMenus()) {
            if (menu.getCount() != 0)
                menus += String.format("%s:%d;", menu.getObject_id(), menu.getCount());
        }
        return menus;
    }

    @Override
    public void onClick(View v) {
        Menu menu = (Menu) v.getTag();
        switch (v.getId()) {
            case R.id.btn_subtract:
                menu.setCount(menu.getCount() - 1);
                break;
            case R.id.btn_add:
                menu.setCount(menu.getCount() + 1);
                break;
        }
        // Rebuilding everything refreshes the count text, the minus button state and the price
        // after the change.
        init();
    }
}
