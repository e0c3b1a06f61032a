/*
 * Shows orders as a paged list. onRefresh loads the page at offset 0 into a fresh adapter, and
 * onMoreAsked appends later pages using the adapter's current size as the offset. Tapping a row
 * opens OrderDetailActivity for a result, and onActivityResult passes the returned order back to
 * the adapter.
 */
package net.priritro.priritro.app.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.quentindommerc.superlistview.OnMoreListener;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.util.ImageLoader;

public class MyOrderActivity extends BaseActivity implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list)
    MyListView list;

    /**
     * Created anew on each refresh in the first page's callback; its size doubles as the offset
     * for the next page request.
     */
    private MyOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list.getList().setDivider(getResources().getDrawable(R.drawable.divider_order));
        // Loads the first page at once, which also registers the paging and pull-to-refresh
        // listeners.
        onRefresh();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Requests the page that follows the rows already shown, so with 20 orders loaded the
        // offset is 20. An empty page means there is no more data, so the more listener is removed
        // to stop further requests; in both cases the loading footer is hidden.
        API.getService().order(adapter.getSize())
                .compose(new MyTransformer<BaseList<Order>>())
                .subscribe(new MySubscriber<BaseList<Order>>() {
                    @Override
                    public void onNext(BaseList<Order> orderBaseList) {
                        if (orderBaseList.getObjects().isEmpty()) {
                            list.removeMoreListener();
                        } else {
                            adapter.addAll(orderBaseList.getObjects());
                        }
                        list.hideMoreProgress();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Registering the more listener here restores paging after an earlier empty page removed
        // it.
        list.setupMoreListener(this, 1);
        list.setRefreshListener(this);
        // init items
        API.getService().order(0)
                .compose(new MyTransformer<BaseList<Order>>())
                .subscribe(new MySubscriber<BaseList<Order>>() {
                    @Override
                    public void onNext(BaseList<Order> orderBaseList) {
                        // Replaces the adapter instead of clearing it, so the list restarts from
                        // this first page and later offsets count from its size.
                        list.setAdapter(adapter = new MyOrderAdapter(MyOrderActivity.this, orderBaseList.getObjects()));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order is read under the "data" key, the same key the row click uses to start the
        // detail screen; other result codes leave the list unchanged.
        if (resultCode == RESULT_OK) {
            Order order = data.getParcelableExtra("data");
            adapter.replace(order, order);
        }
    }

    /**
     * Binds each order to an item_my_order row and acts as the single click listener for every
     * row.
     */
    static class MyOrderAdapter extends Adapter<Order> implements View.OnClickListener {

        public MyOrderAdapter(Context context, @Nullable List<Order> data) {
            super(context, data, new int[]{R.layout.item_my_order});
        }

        @Override
        protected void convert(AdapterHelper helper, Order item) {
            helper.setText(R.id.text_name, item.getPackageX().getName())
                    .setText(R.id.total_price, item.getFormatTotal_price())
                    .setText(R.id.text_status, String.format("| %s |", item.getStatus()))
                    .setTextColorRes(R.id.text_status, item.getStatus().getColorId());
            ImageLoader.load(context, helper.<ImageView>getView(R.id.image_photo), item.getPackageX().getCover());
            // The row carries its order as a tag so the shared onClick can tell which order was
            // tapped.
            helper.getItemView().setTag(item);
            helper.getItemView().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast to Activity lets startActivityForResult route the result back to
            // MyOrderActivity.onActivityResult; request code 0 is not checked there.
            Order order = (Order) v.getTag();
            ((Activity) context).startActivityForResult(new Intent(context, OrderDetailActivity.class)
                    .putExtra("data", (android.os.Parcelable) order), 0);
        }
    }
}
