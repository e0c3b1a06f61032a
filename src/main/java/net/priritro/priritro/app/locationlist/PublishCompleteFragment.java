package net.priritro.priritro.app.locationlist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseFragment;

/**
 * Shown over the publishing steps once a new venue is posted. Its button closes the whole flow and
 * shows my venues again, reloaded.
 */
public class PublishCompleteFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_complete, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        FragmentManager manager = getFragmentManager();
        // Drops the four steps from the back stack, then a new MyVenueFragment replaces whatever
        // the container still holds (this screen included) and loads the list again.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction()
                .replace(R.id.location_container, new MyVenueFragment())
                .commit();
    }
}
