package net.priritro.priritro.app.locationlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.util.ImageUtil;
import net.priritro.priritro.util.PhotoUtil;

/**
 * Second of four publishing steps: the venue's photos, each with an optional description of at
 * most 18 characters (Publish2ItemView). New photos come from the image picker.
 */
public class Publish2Fragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_DATA = "data";

    private TextView toolbarTitle;
    private TextView toolbarStep;
    private Toolbar toolbar;
    private LinearLayout layoutPhotos;

    private Venue venue;

    public Publish2Fragment() {
    }

    public static Publish2Fragment newInstance(Venue venue) {
        Publish2Fragment fragment = new Publish2Fragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish2, container, false);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        toolbarStep = (TextView) view.findViewById(R.id.toolbar_step);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        layoutPhotos = (LinearLayout) view.findViewById(R.id.layout_photos);
        view.findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).selectImages();
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(getString(venue.getPublishTitleRes()));
        toolbarStep.setText("2/4");
        toolbar.setNavigationOnClickListener(this);
        for (Photo photo : venue.getPhotos()) {
            addItem(photo);
        }
    }

    /**
     * The item edits the Photo it is given, so descriptions land in venue's own photo list.
     */
    private void addItem(Photo photo) {
        Publish2ItemView itemView = (Publish2ItemView) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_publish2, layoutPhotos, false);
        itemView.setData(photo);
        layoutPhotos.addView(itemView);
    }

    /**
     * Picked images arrive here when the host activity passes its results on to its fragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK && layoutPhotos != null) {
            List<Photo> photos = PhotoUtil.toPhoto(getActivity(), Matisse.obtainResult(data));
            for (Photo photo : photos) {
                venue.getPhotos().add(photo);
                addItem(photo);
            }
        }
    }

    private void next() {
        // A venue is published with at least one photo.
        if (venue.getPhotos().isEmpty()) {
            MyToast.show(R.string.publish2_empty_photo);
            return;
        }
        hideSoftInput();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // As in Publish1: added on top with its own clone of the venue, Back returns here.
        transaction.add(R.id.location_container, Publish3Fragment.newInstance(venue.clone()));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Toolbar navigation removes only this step.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
