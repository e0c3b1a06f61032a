/*
 * First of four publish steps: the user picks the venue's features from the shared Common.features
 * list, shown as selectable tags. The venue arrives as a parcelable argument, and its existing
 * features are preselected by their index in Common.features. next writes the chosen features back
 * onto the venue and pushes Publish2Fragment with venue.clone(). The toolbar's navigation button
 * removes this fragment. Selections are stored as indexes into Common.features, so that list must
 * keep its order while this fragment is open.
 */
package net.priritro.priritro.app.locationlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.priritro.priritro.Common;
import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.model.Feature;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.view.FeatureView;

public class Publish1Fragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_DATA = "data";
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_step)
    TextView toolbarStep;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;

    private Venue venue;

    public Publish1Fragment() {
    }

    /**
     * Use this factory rather than the constructor: onCreate reads the venue only from the
     * arguments bundle under ARG_DATA.
     */
    public static Publish1Fragment newInstance(Venue venue) {
        Publish1Fragment fragment = new Publish1Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, venue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venue = getArguments().getParcelable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish1, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The title comes from the venue, and MyVenueFragment sets edit_venue on a venue before
        // reopening it for editing.
        toolbarTitle.setText(getString(venue.getPublishTitleRes()));
        toolbarStep.setText("1/4");
        toolbar.setNavigationOnClickListener(this);
        init();
    }

    private void init() {
        TagAdapter<Feature> adapter = new TagAdapter<Feature>(Common.features) {
            @Override
            public View getView(FlowLayout parent, int position, Feature feature) {
                FeatureView featureView = (FeatureView) LayoutInflater.from(getActivity()).inflate(R.layout.item_feature, flowlayout, false);
                featureView.setFeature(feature);
                return featureView;
            }
        };
        flowlayout.setAdapter(adapter);
        Set<Integer> selected = new HashSet<Integer>();
        // Each current feature maps to its position through indexOf, which compares with equals; a
        // venue holding the third feature preselects index 2.
        for (Feature feature : venue.getFeatures()) {
            selected.add(Common.features.indexOf(feature));
        }
        adapter.setSelectedList(selected);
    }


    @OnClick(R.id.next)
    void next() {
        // At least one tag must be selected; otherwise a toast asks for a feature and the venue is
        // left unchanged.
        if (flowlayout.getSelectedList().isEmpty()) {
            MyToast.show(R.string.publish1_select_feature);
            return;
        }
        ArrayList<Feature> selected = new ArrayList<Feature>();
        // Selected indexes are turned back into Feature objects from Common.features, replacing
        // the venue's previous features.
        for (Integer index : flowlayout.getSelectedList()) {
            selected.add(Common.features.get(index));
        }
        venue.setFeatures(selected);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Added on top inside location_container and put on the back stack, so Back returns to
        // this step.
        transaction.add(R.id.location_container, Publish2Fragment.newInstance(venue.clone()));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The navigation tap closes this step by removing the fragment in its own transaction.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
