// Stand-in for the payment SDK's payment screen (com.pingplusplus.android, not served here):
// answers every charge unpaid ("fail") and finishes. There is no way to make it pay.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "payment stand-in: no payment is taken")
                .putExtra("extra_msg", "charge not sent"));
        finish();
    }
}
