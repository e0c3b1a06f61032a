/*
 * Checks the order list paging against orders created through the API. The test places 12 orders
 * for a logged-in user and expects a first page of 10. Scrolling to the end loads the remaining 2,
 * and a refresh returns to 10. It then opens the first order's detail, cancels it with
 * confirmation, and feeds the detail's result intent back to the list. After that, the first row
 * reads cancelled and the count stays 10. `click`, `confirm` and `until` come from OrderTestBase.
 */
package net.priritro.priritro.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.order.MyOrderActivity;
import net.priritro.priritro.app.order.OrderDetailActivity;
import net.priritro.priritro.my.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderTest extends OrderTestBase {

    /**
     * Builds a fresh row view from the adapter, so a row's status can be read without laying out
     * the list.
     */
    static String status(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.text_status)).getText().toString();
    }

    @Test
    public void myOrdersPageRefreshAndTakeBackTheDetailsOrder() {
        login("13900000201");
        // Counter held in an array so the lambda can update it. Each order uses package "p2" with
        // a menu string that differs by `i`.
        final int[] made = {0};
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> body = new HashMap<>();
            body.put("package", "p2");
            body.put("menus", "m21:" + i + ";");
            API.getService().order(body).subscribe(o -> made[0]++);
        }
        // Order calls are asynchronous; waiting for all 12 callbacks ensures the list sees every
        // order.
        until(() -> made[0] == 12);

        // as the me tab (LoginedFragment) starts it
        MyOrderActivity mine = start(MyOrderActivity.class, null);
        MyListView listView = mine.findViewById(R.id.list);
        ListView list = listView.getList();
        assertEquals(10, list.getAdapter().getCount());
        // Reports rows 0–9 visible out of 10, so the last row is on screen and the next page
        // loads, bringing the count to 12.
        listView.onScroll(list, 0, 10, 10);
        settle();
        assertEquals(12, list.getAdapter().getCount());
        // Refresh reloads from the first page, so the count goes back to 10.
        mine.onRefresh();
        settle();
        assertEquals(10, list.getAdapter().getCount());

        assertEquals("| 待支付 |", status(list, 0));
        list.getAdapter().getView(0, null, list).performClick();
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        // Builds the detail from the exact intent the list started, so its result can be routed
        // back to the list.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        click(detail, R.id.btn_cancel);
        confirm();
        // Delivers the detail's RESULT_OK intent to the list; only row 0's status changes and
        // paging stays at 10.
        shadowOf(mine).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        settle();
        assertEquals("| 已取消 |", status(list, 0));
        assertEquals(10, list.getAdapter().getCount());
    }
}
