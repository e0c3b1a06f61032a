/*
 * Hosts the me tab and fills its content area with a page chosen by login state: LoginedFragment
 * when a user is logged in, NoLoginFragment otherwise. The choice is made when the view is created
 * and again on each UserDataChangedEvent, so logging in or out swaps the page in place.
 */
package net.priritro.priritro.app.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.model.User;

public class MeFragment extends BaseFragment {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.me_content)
    FrameLayout meContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(R.string.me);
        init();
    }

    private void init() {
        // replace drops whichever page was there, so each call leaves one child.
        // commitAllowingStateLoss lets the swap go through even after the host's state has been
        // saved, when a plain commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.me_content, getFragment()).commitAllowingStateLoss();
    }

    private Fragment getFragment() {
        // A new instance is built on every call, so the shown page never reuses an older page's
        // views.
        return User.hasLogin() ? new LoginedFragment() : new NoLoginFragment();
    }

    @Override
    public void onEvent(UserDataChangedEvent event) {
        super.onEvent(event);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
