// Stand-in for com.pingplusplus.android.Pingpp (payment SDK not served here). It takes no
// payment: every createPayment is answered unpaid by PaymentActivity through the caller's
// onActivityResult with REQUEST_CODE_PAYMENT. Only tests may feed a "success" result themselves.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1001;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_CHARGE, charge), REQUEST_CODE_PAYMENT);
    }
}
