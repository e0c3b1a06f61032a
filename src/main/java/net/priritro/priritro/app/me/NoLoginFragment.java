package net.priritro.priritro.app.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.priritro.priritro.R;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.base.BaseFragment;

/**
 * Logged-out panel inside MeFragment: a login button that opens LoginActivity.
 */
public class NoLoginFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_login, container, false);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
