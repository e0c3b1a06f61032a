/*
 * Lists a package's photos: onCreate reads the Package from the launching intent, then fills a
 * ListView with one row per photo showing its thumbnail, title and description, plus a fixed
 * footer below the rows.
 */
package net.priritro.priritro.app.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.util.ImageLoader;

public class LiangDianActivity extends BaseActivity {

    /**
     * Intent key; PackageActivity puts the package under this same "data" string.
     */
    public static final String ARG_DATA = "data";

    private Package pkg;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list)
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liang_dian);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter below reads pkg.getPhotos() directly, so the launching intent must carry
        // this extra.
        pkg = getIntent().getParcelableExtra(ARG_DATA);

        View footer = getLayoutInflater().inflate(R.layout.footer_liang_dian, null);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        list.addFooterView(footer);
        list.setAdapter(new Adapter<Photo>(this, pkg.getPhotos(), new int[]{R.layout.item_liang_dian}) {
            @Override
            protected void convert(AdapterHelper helper, Photo item) {
                // TextUtils.isEmpty treats both null and "" as empty, so a photo with no title or
                // description hides that text view instead of leaving a blank gap.
                helper.setText(R.id.text_title, item.getTitle())
                        .setVisible(R.id.text_title, TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE)
                        .setText(R.id.text_desc, item.getDesc())
                        .setVisible(R.id.text_desc, TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
                ImageLoader.load(context, (ImageView) helper.getView(R.id.image_photo), item.getThumbnail());
            }
        });
    }
}
