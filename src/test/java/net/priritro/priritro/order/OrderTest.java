/*
 * Drives the order flow through its real screens: a package opens the order form, the form creates
 * an order and opens its detail, and the detail cancels, pays or refunds that order. Each test
 * logs in with its own phone number. Every step that reaches the backend is followed by a settle
 * or an until before its result is read. Orders are read back from the result intent each screen
 * sets, and resultOf checks that this result is RESULT_OK.
 */
package net.priritro.priritro.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import net.priritro.backend.PaidNotice;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.app.order.OrderActivity;
import net.priritro.priritro.app.order.OrderDetailActivity;
import net.priritro.priritro.app.order.OrderPayActivity;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.model.OrderStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends OrderTestBase {

    /** Package -> buy -> order form, one of the first menu, submit: the new order's detail. */
    static OrderDetailActivity orderFromPackage(String id) {
        // The caller must log in first, because submitting the form without a user leads to
        // LoginActivity instead of a detail. Only menu row 0 gets one portion.
        PackageActivity pkg = open(id);
        click(pkg, R.id.btn_ok);
        OrderActivity form = follow(pkg, OrderActivity.class);
        ((LinearLayout) form.findViewById(R.id.layout_menu)).getChildAt(0).findViewById(R.id.btn_add).performClick();
        click(form, R.id.btn_bottom);
        return follow(form, OrderDetailActivity.class);
    }

    @Test
    public void orderFormCountsMenusAndCreatesTheOrder() {
        PackageActivity pkg = open("p1");
        click(pkg, R.id.btn_ok);
        OrderActivity form = follow(pkg, OrderActivity.class);
        // Submitting before login sends the user to LoginActivity, and the same form is submitted
        // again once the user has logged in.
        click(form, R.id.btn_bottom);
        follow(form, LoginActivity.class);

        login("13900000101");
        click(form, R.id.btn_bottom);
        // Once logged in, a submit with every count at zero stops at this toast.
        assertEquals("请至少选择一份套餐", ShadowToast.getTextOfLatestToast());

        LinearLayout menus = form.findViewById(R.id.layout_menu);
        // Subtract is disabled while row 1's count is zero.
        assertFalse(menus.getChildAt(1).findViewById(R.id.btn_subtract).isEnabled());
        // Row 1's count goes 0, 1, 2, 3 and back to 2, and row 0 gets one portion, so three
        // portions across two menus make up the total checked below.
        menus.getChildAt(1).findViewById(R.id.btn_add).performClick();
        menus.getChildAt(1).findViewById(R.id.btn_add).performClick();
        menus.getChildAt(1).findViewById(R.id.btn_add).performClick();
        menus.getChildAt(1).findViewById(R.id.btn_subtract).performClick();
        menus.getChildAt(0).findViewById(R.id.btn_add).performClick();
        assertEquals("2", ((TextView) menus.getChildAt(1).findViewById(R.id.text_count)).getText().toString());
        assertEquals("合计：¥183,800", text(form, R.id.text_bottom_left));

        // A successful submit finishes the form and opens the detail, which carries the new order
        // as its result.
        click(form, R.id.btn_bottom);
        OrderDetailActivity detail = follow(form, OrderDetailActivity.class);
        assertTrue(form.isFinishing());
        Order order = resultOf(detail);
        // A TO_PAY order lists one row per chosen menu and shows the pay bar and the cancel
        // button. It hides the code section, which the paid orders below show.
        assertEquals(OrderStatus.TO_PAY, order.getStatus());
        assertEquals(183800, order.getTotal_price(), 0);
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.layout_order)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("取消订单", text(detail, R.id.btn_cancel));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_code).getVisibility());
    }

    @Test
    public void detailCancelsAToPayOrder() {
        login("13900000102");
        OrderDetailActivity detail = orderFromPackage("p2");
        // Cancelling asks for confirmation first, and confirm taps the dialog's positive button.
        click(detail, R.id.btn_cancel);
        confirm();
        // After cancelling, the result carries the CANCELED order, the button becomes a disabled
        // label and the pay bar disappears.
        assertEquals(OrderStatus.CANCELED, resultOf(detail).getStatus());
        assertEquals("订单已取消", text(detail, R.id.btn_cancel));
        assertFalse(detail.findViewById(R.id.btn_cancel).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void payIsUnpaidUntilPingppSucceedsThenTheDetailRefunds() {
        login("13900000103");
        OrderDetailActivity detail = orderFromPackage("p1");
        // The order id is needed later to mark the charge paid on the backend.
        String id = resultOf(detail).getObject_id();
        click(detail, R.id.btn_bottom);
        // This intent is kept so that the pay screen's result can be delivered back to the detail
        // at the end.
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        // The pay screen is built from the captured intent, so it gets the extras the detail put
        // there.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();

        // alipay is checked; the stand-in answers unpaid
        click(pay, R.id.btn_bottom);
        // With the default channel the charge JSON names alipay. The payment activity is built
        // from the charge intent, and its own result code and intent are handed back to the pay
        // screen.
        Intent charge = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertTrue(charge.getStringExtra("charge").contains("\"channel\":\"alipay\""));
        PaymentActivity stand = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        shadowOf(pay).receiveResult(charge, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        settle();
        // An unpaid answer gives a failure toast and leaves the pay screen open for another try.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // wechat, and this time the payment server reports the charge paid
        pay.findViewById(R.id.btn_wechat).performClick();
        // After btn_wechat is chosen, the charge names the wx channel and goes out under
        // Pingpp.REQUEST_CODE_PAYMENT.
        click(pay, R.id.btn_bottom);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started.requestCode);
        assertTrue(started.intent.getStringExtra("charge").contains("\"channel\":\"wx\""));
        // The backend marks the order paid before the success result arrives, so the order is
        // already paid when that result is handled.
        PaidNotice.paid(backend, id);
        // System.out is swapped for an auto-flushing buffer so the test can wait for the SMS line
        // written to the console. The original stream is restored in finally even if a wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            shadowOf(pay).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            // Both waits go through until, since finishing and the SMS follow backend answers.
            until(pay::isFinishing);
            until(() -> console.toString().contains("SMS to 13900000103"));
        } finally {
            System.setOut(out);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The pay screen returns the paid order, now TO_USE, and its code is compared on the
        // detail next.
        Order paid = resultOf(pay);
        assertEquals(OrderStatus.TO_USE, paid.getStatus());

        // The pay screen's result intent is delivered to the detail under the intent the detail
        // started it with, so the detail updates from the paid order.
        shadowOf(detail).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        settle();
        // A paid order shows its code and the channel it was paid through, and the cancel button
        // becomes a refund button.
        assertEquals(paid.getCode(), text(detail, R.id.text_code));
        assertEquals("已通过微信支付", text(detail, R.id.code_status));
        assertEquals("申请退款", text(detail, R.id.btn_cancel));
        // Refunding also needs confirmation, after which the result turns REFUNDED and the status
        // line changes.
        click(detail, R.id.btn_cancel);
        confirm();
        assertEquals(OrderStatus.REFUNDED, resultOf(detail).getStatus());
        assertEquals("已退款", text(detail, R.id.code_status));
    }

    @Test
    public void paidOrderOffersNoRefundWhenItsPackageForbids() {
        // The order is created straight through the API instead of the form: package p2 with the
        // menus string below.
        login("13900000104");
        Map<String, Object> body = new HashMap<>();
        body.put("package", "p2");
        body.put("menus", "m22:1;");
        // A one-element array lets the lambdas store each answer. The same slot is reused for the
        // reload, so the second wait checks the status instead of null, because the first answer
        // has already filled the slot.
        final Order[] order = new Order[1];
        API.getService().order(body).subscribe(o -> order[0] = o);
        until(() -> order[0] != null);
        // After the order is marked paid, it is fetched again until the backend reports TO_USE.
        PaidNotice.paid(backend, order[0].getObject_id());
        API.getService().order(order[0].getObject_id()).subscribe(o -> order[0] = o);
        until(() -> order[0].getStatus() == OrderStatus.TO_USE);

        // The detail is opened with the paid order as its Parcelable data extra.
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("data", (android.os.Parcelable) order[0]));
        // For this package the paid order shows its code but neither a cancel or refund button nor
        // the bottom bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_code).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
    }
}
