/*
 * A WebActivity that slides out with push_buttom_out and no enter animation when it closes.
 */
package net.priritro.priritro.app;

import net.priritro.priritro.R;
import net.priritro.priritro.web.WebActivity;

public class MeActivity extends WebActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_buttom_out);
    }
}
