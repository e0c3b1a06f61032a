/*
 * Pager adapter for venue photos: each page shows a description and a thumbnail, and tapping a
 * page opens ViewPagerActivity with the full photo list and the tapped index. The adapter itself
 * is the click listener for every page, and the page's position, stored as its tag, tells the
 * pages apart.
 */
package net.priritro.priritro.app.location;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.ViewPagerAdapter;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.util.ImageLoader;

public class PhotoAdapter extends ViewPagerAdapter<Photo> implements View.OnClickListener {

    public PhotoAdapter(Context context, @Nullable List<Photo> data) {
        super(context, data, R.layout.item_venue_photo);
    }

    @Override
    protected void convert(PagerAdapterHelper helper, Photo item) {
        helper.setText(R.id.desc, item.getDesc());

        ImageView imageView = (ImageView) helper.getView(R.id.photo);
        ImageLoader.load(context, imageView, item.getThumbnail());

        helper.getItemView().setOnClickListener(this);
        helper.getItemView().setTag(helper.getPosition());
    }


    @Override
    public void onClick(View v) {
        // Unboxes the Integer position set in convert; for example, the third page gives index 2.
        int index = (int) v.getTag();

        context.startActivity(new Intent(context, ViewPagerActivity.class)
                .putExtra("data", data)
                .putExtra("index", index));
    }
}
