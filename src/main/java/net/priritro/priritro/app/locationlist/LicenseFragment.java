package net.priritro.priritro.app.locationlist;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseFragment;

/**
 * The venue publishing licence, opened from Publish4Fragment over the steps; navigation closes it.
 */
public class LicenseFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Publish4 adds this screen without a back stack entry, so it removes itself.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
