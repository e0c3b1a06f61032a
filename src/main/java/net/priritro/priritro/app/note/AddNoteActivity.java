/*
 * Lets the user pick photos for a new note, page through them and attach labels before moving on.
 * onCreate either takes a discovery passed as the "DATA" extra or starts an empty one and opens
 * the picker. Picked URIs come back in onActivityResult, become Photo objects and are appended,
 * and init() rebuilds the pager over the photo list. PhotoLabel events add a label to the photo on
 * the current page, whose index onPageSelected keeps in viewPagerPosition. The OK button hands the
 * discovery to LifeNoteActivity, and a PostNoteEvent closes this screen.
 */
package net.priritro.priritro.app.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.ViewPagerAdapter;
import com.zhihu.matisse.Matisse;

import java.util.List;

import me.stefan.library.mu5viewpager.Mu5ViewPager;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.event.PostNoteEvent;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.util.ImageUtil;
import net.priritro.priritro.util.PhotoUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 添加笔记，可为图片添加标签
 */
public class AddNoteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Request code for LifeNoteActivity. onActivityResult does not check it, so returning from
     * there also runs init().
     */
    private static final int REQUEST_NOTE = 3;
    @BindView(R.id.btn_ok)
    ImageView btnOk;
    @BindView(R.id.view_pager)
    Mu5ViewPager viewPager;
    @BindView(R.id.btn_add_tag)
    TextView btnAddTag;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    private AddNoteAdapter adapter;
    MyDiscovery<Photo, Place> myDiscovery = new MyDiscovery<>();
    private int viewPagerPosition;//当前页码
    public static final String ARG_POSITION = "ARG_POSITION"; //viewPager位置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        // Binds views and click handlers through the ViewBinding class, which searches the
        // window's decor view, so it must come after setContentView.
        new AddNoteActivity_ViewBinding(this);
        // ARG_POSITION gives the starting page, 0 when absent; init() applies it.
        viewPagerPosition = getIntent().getIntExtra(ARG_POSITION, 0);
        myDiscovery = (MyDiscovery<Photo, Place>) getIntent().getSerializableExtra("DATA");
        if (null == myDiscovery) {
            myDiscovery = new MyDiscovery<>();
            selectImages();
        } else {
            init();
        }
    }


    @OnClick({R.id.btn_add_tag, R.id.btn_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_add_tag:
                PictureTagLayout.resetXY();
                startActivityNoToolbar("searchTag");
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                // Passes the discovery, with its photos and their labels, as the "DATA" extra.
                startActivityForResult(new Intent(getActivity(), LifeNoteActivity.class).putExtra("DATA", myDiscovery), REQUEST_NOTE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择的请求码
        if (requestCode == ImageUtil.REQUEST_CODE && resultCode == RESULT_OK) {
            // Matisse returns the chosen URIs; PhotoUtil.toPhoto converts them, and they are
            // appended after any photos already in the note.
            List<Uri> mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            myDiscovery.getPhotos().addAll(PhotoUtil.toPhoto(getActivity(), mSelected));
        }
        // Runs for every request and result code, including a cancelled picker.
        init();
    }

    private void init() {
        // An empty photo list, e.g. when the picker was cancelled on a new note, closes the
        // activity.
        if (myDiscovery.getPhotos().isEmpty()) {
            finish();
        }
        // A new adapter is built each time, so the pager mirrors the current photos and labels;
        // setCurrentItem returns to the page the user was on.
        adapter = new AddNoteAdapter(getActivity(), myDiscovery.getPhotos());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(viewPagerPosition);


    }

    @Subscribe
    public void onEvent(PostNoteEvent postNoteEvent) {
        finish();
    }

    @Subscribe
    public void onEvent(PhotoLabel photoLabel) {
        // viewPagerPosition must be a valid index into the photo list. The label goes to the photo
        // on the current page, and init() redraws it.
        myDiscovery.getPhotos().get(viewPagerPosition).getLabels().add(photoLabel);
        init();

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MyLog.d(position);
        // Kept so that label events and the rebuilt pager target the page the user is on.
        viewPagerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Pager adapter over the note's photos, with one item_add_note page per photo.
     */
    class AddNoteAdapter extends ViewPagerAdapter<Photo> implements View.OnClickListener {


        /**
         * Instantiates a new View pager adapter.
         *
         * @param ctx  the ctx
         * @param data the data
         */
        public AddNoteAdapter(Context ctx, List<Photo> data) {
            super(ctx, data, R.layout.item_add_note);
        }

        @Override
        public void onClick(View view) {
            startActivity("searchTag");
        }

        @Override
        protected void convert(PagerAdapterHelper helper, final Photo photo) {

            final ImageView imageView = helper.getView(R.id.imageView);
            // The bitmap goes through IVTarget with this page's position, so the pager receives it
            // together with its index.
            Glide.with(context).asBitmap().load(photo.getPhoto()).into(new IVTarget(imageView, helper.getPosition()));
            PictureTagLayout pictureTagLayout = helper.getView(R.id.PictureTagLayout);
            // Hands the page's whole Photo to its tag layout.
            pictureTagLayout.setPhoto(photo);

        }


    }


    /**
     * Glide target that passes each loaded bitmap to Mu5ViewPager.bindSource with the page
     * position and the ImageView, instead of setting the image itself.
     */
    class IVTarget extends ImageViewTarget<Bitmap> {
        int position;

        public IVTarget(ImageView view, int position) {
            super(view);
            this.position = position;
        }

        @Override
        protected void setResource(Bitmap resource) {
            viewPager.bindSource(resource, position, getView());

        }
    }
}
