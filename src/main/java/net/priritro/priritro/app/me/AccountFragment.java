/*
 * Draws an account page whose content follows the login state and lets the user log in or out and
 * flip the tab bar between two modes. init fills the name, the login/logout label and the mode
 * label from User. It is rerun on every UserDataChangedEvent delivered here, so the page tracks
 * logins made elsewhere. The mode switch writes the new mode both to the host TabActivity's tab
 * view and to the saved current user, keeping the two in step.
 */
package net.priritro.priritro.app.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.User;
import net.priritro.priritro.view.DrawableCenterTextView;
import net.priritro.priritro.view.MainTabView;

import org.greenrobot.eventbus.EventBus;

public class AccountFragment extends BaseFragment {
    @Bind(R.id.login_in_out)
    TextView loginInOut;
    @Bind(R.id.switch_mode)
    DrawableCenterTextView switchModel;
    @Bind(R.id.name)
    TextView name;

    private MainTabView tabView;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Maps each tab mode to the string resource used as the mode button's label; only MODE1 and
     * MODE2 have entries.
     */
    static HashMap<Integer, Integer> modeLabels = new HashMap<Integer, Integer>() {
        {
            put(MainTabView.MODE1, R.string.account_lessor_mode);
            put(MainTabView.MODE2, R.string.account_lessee_mode);
        }
    };

    Button btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        // The fragment must be hosted by a TabActivity, or this cast fails. The tab view is
        // captured here for the mode and logout handlers.
        tabView = ((TabActivity) getActivity()).mTabView;
        // init needs the views bound above, so it runs after ButterKnife.bind.
        init();
        return view;
    }

    private void init() {
        toolbarTitle.setText(R.string.me);

        // When logged out, the name is blanked and the mode switch is hidden, so switchMode can
        // only be tapped while a user is logged in.
        if (User.hasLogin()) {
            name.setText(User.getCurrUser().getPhone());
            loginInOut.setText(getString(R.string.logout));
            switchModel.setVisibility(View.VISIBLE);
        } else {
            name.setText("");
            loginInOut.setText(getString(R.string.login));
            switchModel.setVisibility(View.GONE);
        }

        // Runs after both branches, setting the label from the current user's stored mode through
        // modeLabels; for example, a stored MODE2 shows the lessee label.
        switchModel.setText(getString(modeLabels.get(User.getCurrUser().getMode())));
    }

    @Override
    public void onEvent(UserDataChangedEvent event) {
        super.onEvent(event);
        // Re-reading User here refreshes the page after a login or logout posted from this or
        // another screen.
        init();
    }

    @OnClick(R.id.login_in_out)
    void loginInOut() {
        if (User.hasLogin()) {
            User.logout();
            // Logging out always returns the tab bar to MODE1; the screens that follow the user
            // update.
            tabView.switchMode(MainTabView.MODE1);
            EventBus.getDefault().post(new UserDataChangedEvent());
        } else {
            // Logging in is left to LoginActivity, whose success path posts the event that reruns
            // init here.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.switch_mode)
    void switchMode() {
        // The choice reads the tab view's current mode, not the user's stored one: MODE2 goes to
        // MODE1, and any other mode goes to MODE2. Each branch updates the tab bar, the label and
        // the saved user together. For example, from MODE1 the bar switches to MODE2, the label
        // becomes the lessee label and the user is saved with MODE2.
        if (tabView.getCurMode() == MainTabView.MODE2) {
            tabView.switchMode(MainTabView.MODE1);
            switchModel.setText(getString(R.string.account_lessor_mode));
            User.getCurrUser().setMode(MainTabView.MODE1);
            User.getCurrUser().save();
        } else {
            tabView.switchMode(MainTabView.MODE2);
            switchModel.setText(getString(R.string.account_lessee_mode));
            User.getCurrUser().setMode(MainTabView.MODE2);
            User.getCurrUser().save();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed stops the fragment from holding views that no
        // longer belong to a screen.
        ButterKnife.unbind(this);
    }
}
