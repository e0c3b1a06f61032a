package net.priritro.priritro.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.event.ReloadEvent;
import net.priritro.priritro.model.User;
import net.priritro.priritro.util.ImageUtil;
import net.priritro.priritro.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen. It is registered on EventBus from onCreate to onDestroy; onEvent(ReloadEvent)
 * carries the @Subscribe, so subclasses may override it without one.
 */
public class BaseActivity extends AppCompatActivity {

    // Intent extra for WebActivity: the toolbar's visibility (View.VISIBLE / View.GONE)
    public static final String TOOLBAR_VISABLE = "TOOLBAR_VISABLE";

    // Fragments that switchContent shows in R.id.container, keyed by the id of the view that selects them
    protected HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event) {
    }

    // The toolbar's up arrow, which the screens turn on with setDisplayHomeAsUpEnabled(true), goes back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public String getUDID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when a user is logged in; otherwise opens the login screen and returns false.
     */
    public boolean hasLogin() {
        if (User.hasLogin()) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    /**
     * Shows the given fragment in R.id.container and hides the other fragments of fragmentHashMap.
     * A fragment is added once, under its class name as tag.
     */
    public void switchContent(Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentHashMap.values()) {
            if (fragment != to && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.container, to, to.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens an H5 page (a path relative to the H5 host, or a full url) in WebActivity.
     */
    public void startActivity(String path) {
        startActivity(new Intent(this, WebActivity.class).putExtra("DATA", path));
    }

    public void startActivityNoToolbar(String path) {
        startActivity(new Intent(this, WebActivity.class).putExtra("DATA", path)
                .putExtra(TOOLBAR_VISABLE, View.GONE));
    }

    /**
     * Picks images; the result comes back to onActivityResult with request code 123.
     */
    public void selectImages() {
        ImageUtil.selectImages(this, 9);
    }
}
