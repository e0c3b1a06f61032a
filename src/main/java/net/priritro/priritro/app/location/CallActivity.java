/*
 * Shows a prompt with a venue's phone number; ok() logs a Flurry event, places the call and
 * closes, and cancel() only closes. The number and the venue come from the launching intent, under
 * ARG_PHONE_NUMBER and "data", and onCreate reads both before anything uses them.
 */
package net.priritro.priritro.app.location;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Venue;

public class CallActivity extends BaseActivity {
    public static final String ARG_PHONE_NUMBER = "phone number";

    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    Venue venue;

    private String phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);

        // The screen behind stays visible around this prompt.
        findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);

        phoneNumber = getIntent().getStringExtra(ARG_PHONE_NUMBER);
        // This is null when the caller sends no venue, and log then skips every event.
        venue = getIntent().getParcelableExtra("data");

        tvPhoneNumber.setText(phoneNumber);

        log("Action - View Venue Contact");
    }

    private void log(String action) {
        if (venue != null) {
            // The anonymous subclass adds the venue's phone under VenueContact, on top of
            // VenueMap's standard keys.
            FlurryAgent.logEvent(action, new VenueMap(CallActivity.this, venue) {{
                put("VenueContact", venue.getPhone());
            }});
        }
    }

    @OnClick(R.id.ok)
    void ok() {
        log("Action - Call Venue");
        // ACTION_CALL dials at once rather than opening the dialer; for example, a number 5551234
        // gives the URI tel:5551234.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.phoneNumber));
        startActivity(phoneIntent);
        finish();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }
}
