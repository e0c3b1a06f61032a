/*
 * Shows the phone-and-code login screen and signs the user in. The embedded VerifyView collects
 * the phone number and code. Tapping login asks it to check the code, and only in the resulting
 * onNext is the login request sent with that phone and code. A returned User is logged to
 * analytics, saved, made the current user and announced with a UserDataChangedEvent before the
 * screen closes. The toolbar menu offers a close item that finishes the screen without logging in.
 */
package net.priritro.priritro.app.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.Result;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.view.VerifyView;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.verifyView)
    VerifyView verifyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. It must also precede the toolbar and verifyView calls below, which would
        // otherwise see null fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given the
        // bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        verifyView.setTip(getString(R.string.tip_send_code_login));
        verifyView.setAction("signin");
    }

    @OnClick(R.id.login)
    void login() {
        // Nothing is sent to the login service until checkCode delivers a Result to this
        // subscriber's onNext; if it never calls onNext, the tap has no further effect.
        verifyView.checkCode(new VerifyView.VerifySubscriber() {
            @Override
            public void onNext(Result result) {
                MyProgressDialog.show(LoginActivity.this);
                // The request body is a map with exactly two keys, phone and code, read from
                // verifyView at the moment the check succeeds.
                API.getService().login(new HashMap<String, Object>() {
                    {
                        put("phone", verifyView.getPhoneNumber());
                        put("code", verifyView.getVerify());
                    }
                }).compose(new MyTransformer<User>()).subscribe(new MySubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // The analytics event carries the returned user's phone, not the number
                        // typed into verifyView.
                        FlurryAgent.logEvent("Action - Login Success", new HashMap<String, String>() {
                            {
                                put("UserPhoneNum", user.getPhone());
                            }
                        });
                        // The user is stored before finish(), so the user is already set when this
                        // screen closes; the screens that follow the user update.
                        user.save();
                        User.setCurrUser(user);
                        EventBus.getDefault().post(new UserDataChangedEvent());
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item is handled here: it finishes the screen and returns true. Every
        // other item is passed to the superclass and its result returned.
        if (item.getItemId() == R.id.action_close)
            finish();
        else
            return super.onOptionsItemSelected(item);
        return true;
    }
}
