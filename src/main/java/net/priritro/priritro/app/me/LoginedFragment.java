/*
 * Shows the page for a logged-in user: the phone number, buttons for orders and favourites, a mode
 * switch, and logout. The phone and mode label are read from User once, when the view is created.
 * The mode switch changes the host TabActivity's tab view and saves the new mode on the current
 * user. Logging out posts a UserDataChangedEvent for the screens that follow the user.
 */
package net.priritro.priritro.app.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.favor.FavActivity;
import net.priritro.priritro.app.order.MyOrderActivity;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.User;
import net.priritro.priritro.view.DrawableCenterTextView;
import net.priritro.priritro.view.MainTabView;

import org.greenrobot.eventbus.EventBus;

public class LoginedFragment extends BaseFragment {

    @Bind(R.id.btn_order)
    TextView btnOrder;
    @Bind(R.id.btn_fav)
    TextView btnFav;
    @Bind(R.id.btn_switch)
    DrawableCenterTextView btnSwitch;
    @Bind(R.id.text_phone)
    TextView textPhone;

    /**
     * Maps modes to labels as on the account page: MODE1 to the lessor label, MODE2 to the lessee
     * label, with no entry for any other mode.
     */
    static HashMap<Integer, Integer> modeLabels = new HashMap<Integer, Integer>() {
        {
            put(MainTabView.MODE1, R.string.account_lessor_mode);
            put(MainTabView.MODE2, R.string.account_lessee_mode);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logined, container, false);
        ButterKnife.bind(this, view);
        // Requires a TabActivity host; the tab view is kept for switchMode and logout.
        tabView = ((TabActivity) getActivity()).mTabView;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reads the current user directly, relying on this page being chosen only while
        // User.hasLogin() is true.
        textPhone.setText(User.getCurrUser().getPhone());
        // A stored MODE1 shows the lessor label. The label is not refreshed later unless
        // switchMode changes it.
        btnSwitch.setText(getString(modeLabels.get(User.getCurrUser().getMode())));
    }

    private MainTabView tabView;

    @OnClick(R.id.btn_logout)
    void logout() {
        // Logging out also resets the tab bar to MODE1; the screens that follow the user update.
        User.logout();
        tabView.switchMode(MainTabView.MODE1);
        EventBus.getDefault().post(new UserDataChangedEvent());
    }

    @OnClick(R.id.btn_fav)
    void fav() {
        // Opens the favourites screen; order below opens the order list the same way, with no
        // extras in either intent.
        startActivity(new Intent(getActivity(), FavActivity.class));
    }

    @OnClick(R.id.btn_order)
    void order() {
        startActivity(new Intent(getActivity(), MyOrderActivity.class));
    }

    @OnClick(R.id.btn_switch)
    void switchMode() {
        // Decides from the tab view's current mode: MODE2 becomes MODE1, and anything else becomes
        // MODE2. The tab bar, label and saved user are updated together, so the next onViewCreated
        // shows the same label.
        if (tabView.getCurMode() == MainTabView.MODE2) {
            tabView.switchMode(MainTabView.MODE1);
            btnSwitch.setText(getString(R.string.account_lessor_mode));
            User.getCurrUser().setMode(MainTabView.MODE1);
            User.getCurrUser().save();
        } else {
            tabView.switchMode(MainTabView.MODE2);
            btnSwitch.setText(getString(R.string.account_lessee_mode));
            User.getCurrUser().setMode(MainTabView.MODE2);
            User.getCurrUser().save();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views when the fragment's view is torn down.
        ButterKnife.unbind(this);
    }
}
