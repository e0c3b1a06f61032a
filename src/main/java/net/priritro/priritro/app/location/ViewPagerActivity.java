/*
 * Shows a swipeable gallery of photos passed in the launching Intent. onCreate reads the photo
 * list and start index, hands the list to an inner adapter that makes one zoomable PhotoView per
 * page, and moves to the start index. onPageChange runs once at start and again on each page
 * selection. It shows the position as "n/total" and the current photo's description. The adapter
 * and onPageChange both read the shared photos field, so it must be set before the adapter is
 * attached.
 */
package net.priritro.priritro.app.location;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.util.ImageLoader;
import net.priritro.priritro.view.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends BaseActivity {

    /**
     * Intent extra keys: DATA holds a parcelable ArrayList of Photo, and INDEX holds the start
     * page, defaulting to 0.
     */
    public static final String DATA = "data";
    public static final String INDEX = "index";
    @Bind(R.id.view_pager)
    HackyViewPager viewPager;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.text_index)
    TextView textIndex;
    private List<Photo> photos;
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_pager);
        ButterKnife.bind(this);
        findViewById(android.R.id.content).setBackgroundColor(android.graphics.Color.TRANSPARENT);

        photos = getIntent().getParcelableArrayListExtra(DATA);
        index = getIntent().getIntExtra(INDEX, 0);

        viewPager.setAdapter(new SamplePagerAdapter());
        viewPager.setCurrentItem(index);
        // Called directly so the labels are filled even when moving to the start page fires no
        // page-selected callback, as with index 0.
        onPageChange();
    }

    @OnClick(R.id.close)
    void close() {
        finish();
    }

    @OnPageChange(R.id.view_pager)
    void onPageChange() {
        // Shows the 1-based position: current item 2 with five photos gives "3/5".
        textIndex.setText(String.format("%s/%s", viewPager.getCurrentItem() + 1, photos.size()));
        desc.setText(photos.get(viewPager.getCurrentItem()).getDesc());
    }


    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is a new PhotoView loaded with the photo's thumbnail, added to the
            // container at full size and returned as that page's key.
            PhotoView view = new PhotoView(container.getContext());
            ImageLoader.load(ViewPagerActivity.this, view, photos.get(position).getThumbnail());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return view == object;
        }

    }
}
