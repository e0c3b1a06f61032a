/*
 * Lets the user edit a note (title, text, photos and a nearby place) and save it as a draft or as
 * published. The model arrives as the "DATA" intent extra and init shows it. Photo taps open
 * AddNoteActivity with the same model, and a Matisse pick adds photos. Saving runs as a callback
 * chain: publish fills the String payload, checkAddress may post the chosen place, uploadPhotos
 * sends local files, and handlePhoto records each returned URI and posts labels. The call that
 * finishes the last photo runs postDiscovery, which creates or patches the note and closes the
 * screen; the pending field counts the photos still outstanding in that chain.
 */
package net.priritro.priritro.app.note;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhy.autolayout.widget.AutoRadioGroup;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.grantland.widget.AutofitTextView;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.event.PostNoteEvent;
import net.priritro.priritro.model.BaseBean;
import net.priritro.priritro.model.BaseResponse;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.model.WxBaseList;
import net.priritro.priritro.model.WxPlace;
import net.priritro.priritro.my.MyImageView;
import net.priritro.priritro.my.MyLinearLayout;
import net.priritro.priritro.my.MyMultipartBody;
import net.priritro.priritro.my.MyProgress;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.util.ImageUtil;
import net.priritro.priritro.util.LocationUtils;
import net.priritro.priritro.util.PhotoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class LifeNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request payload whose photos and place are resource URI strings. It is filled during a save
     * and sent by postDiscovery, while myDiscovery keeps the editable Photo and Place objects.
     */
    MyDiscovery<String, String> discovery = new MyDiscovery<>();
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.layout)
    MyLinearLayout layout;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    AutofitTextView toolbarTitle;
    MyDiscovery<Photo, Place> myDiscovery;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.layout_address)
    AutoRadioGroup layoutAddress;
    /** Photos of the current save that handlePhoto has not yet seen. */
    private int pending;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_note);
        // Binding has to happen before init, which reads the bound editors, photo row and address
        // views.
        new LifeNoteActivity_ViewBinding(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        LocationUtils.getLocation(this);
        // The caller must pass the model as a serializable "DATA" extra, because it is
        // dereferenced right away.
        myDiscovery = (MyDiscovery<Photo, Place>) getIntent().getSerializableExtra("DATA");
        Logger.json(myDiscovery.toJson());
        init();

    }


    private void initLayout() {
        layout.removeAllViews();
        // Each photo's index is its list position, which a row tap passes on as ARG_POSITION.
        // Indices are rewritten on every rebuild, so they still match after a delete.
        for (int i = 0; i < myDiscovery.getPhotos().size(); i++) {
            View view;
            Photo photo = myDiscovery.getPhotos().get(i);
            photo.setIndex(i);
            view = getLayoutInflater().inflate(R.layout.item_life_photo, layout, false);

            MyImageView imageView = (MyImageView) view.findViewById(R.id.imageView);
            imageView.setImage(photo.getPhoto());
            View delete = view.findViewById(R.id.btn_delete);
            // The delete button and the row both carry the Photo, so onClick finds what to remove
            // or open without searching.
            delete.setTag(photo);
            delete.setOnClickListener(this);

            view.setTag(photo);
            view.setOnClickListener(this);

            layout.addView(view);
        }
        // A trailing add tile always follows the photos, even when the list is empty.
        View view = getLayoutInflater().inflate(R.layout.item_life_photo_add, layout, false);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        layout.addView(view);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_life_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_publish) {
            // The menu action saves with status "Draft" and the publish button with "Publish";
            // both run the same chain.
            publish("Draft");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish:
                publish("Publish");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // New picks are appended, the screen is rebuilt, and AddNoteActivity opens with the whole
        // model.
        if (requestCode == ImageUtil.REQUEST_CODE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            myDiscovery.getPhotos().addAll(PhotoUtil.toPhoto(this, mSelected));
            init();
            startActivity(new Intent(getActivity(), AddNoteActivity.class).putExtra("DATA", myDiscovery));
        }
    }


    /**
     * Starts the save chain: checkAddress, then uploadPhotos, then handlePhoto per photo, then
     * postDiscovery once every photo has a URI.
     */
    void publish(String publish_status) {
        // With no photo the save stops here; postDiscovery later takes the first photo URI as the
        // cover.
        if (myDiscovery.getPhotos().isEmpty()) {
            MyToast.show("请至少添加一张图片");
            return;
        }
        discovery.setTitle(edTitle.getText().toString());
        discovery.setContent(edContent.getText().toString());
        discovery.setPublish_status(publish_status);
        // Clears photo URIs left over from an earlier attempt; postDiscovery refills them.
        discovery.getPhotos().clear();
        checkAddress();
    }

    private void uploadPhotos() {
        MyProgress.show(getActivity());
        // The count is set before any handlePhoto call because photos already on the server are
        // handled inside this loop. With three photos, one remote and two local, the remote one
        // lowers it to 2, and each finished upload lowers it until the last reaches 0.
        pending = myDiscovery.getPhotos().size();
        for (Photo item : myDiscovery.getPhotos()) {

            // An http path means the photo is already uploaded, so it goes to handlePhoto without
            // a request.
            if (item.getPhoto().startsWith("http")) {
                handlePhoto(item);
            } else {
                File file = new File(item.getPhoto());
                API.getService().photoUpload(MyMultipartBody.getMultipartBody("photo", file))
                        .subscribe(new MySubscriber<Photo>() {
                            @Override
                            public void onNext(Photo photo) {
                                handlePhoto(photo);
                            }
                        });
            }

        }
    }

    private void handlePhoto(Photo photo) {
        for (Photo myPhoto : myDiscovery.getPhotos()) {
            // Pairs the result with the first model photo whose file name appears in the returned
            // path. For example, local /sdcard/a.jpg pairs with a returned path ending in a.jpg.
            if (photo.getPhoto().contains(new File(myPhoto.getPhoto()).getName())) {
                myPhoto.setResource_uri(photo.getResource_uri());
                postLabel(myPhoto);
                break;
            }

        }
        // The last completion of this save rechecks all photos. The note is posted only when none
        // lacks a resource_uri.
        boolean isOk = true;
        for (Photo myPhoto : myDiscovery.getPhotos()) {
            if (TextUtils.isEmpty(myPhoto.getResource_uri())) {
                isOk = false;
                break;
            }
        }
        // Every call decrements pending, so for one save only the call that brings it to zero can
        // post the note.
        if (--pending == 0 && isOk) {
            postDiscovery();
        }

    }

    private void checkAddress() {
        // -1 means no place is checked; the payload's place is then left as it was, and photos
        // upload right away.
        if (layoutAddress.getCheckedRadioButtonId() != -1) {

            String address = ((RadioButton) layoutAddress.findViewById(layoutAddress.getCheckedRadioButtonId())).getText().toString();

            Place place = new Place();
            place.setName(address);
            // The place is posted by name, and its returned resource URI goes into the payload
            // before photo uploads start.
            API.getService().postPlace(place)
                    .subscribe(new MySubscriber<Place>() {
                        @Override
                        public void onNext(Place place) {
                            discovery.setPlace(place.getResource_uri());
                            uploadPhotos();
                        }
                    });


        } else {
            uploadPhotos();
        }


    }

    private void postLabel(Photo photo) {
        // Labels queued for removal on this photo are deleted first; the responses are ignored.
        for (PhotoLabel label : photo.getDeleteLabels()) {
            API.getService().deletePhotoLabel(label.getObject_id())
                    .subscribe(new MySubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {

                        }
                    });
        }
        // Each label of the matching model photo is pointed at the uploaded photo's URI and then
        // created or updated.
        for (PhotoLabel label : getMyDiscoveryPhoto(photo).getLabels()) {
            label.setPhoto(photo.getResource_uri());
            getPhotoLabelObservable(label)
                    .subscribe(new MySubscriber<PhotoLabel>() {
                        @Override
                        public void onNext(PhotoLabel photoLabel) {

                        }
                    });

        }
    }
    private Observable<PhotoLabel> getPhotoLabelObservable(PhotoLabel photoLabel) {


        // A label not yet created is posted; an existing one is patched by its object_id.
        return !photoLabel.isCreated()
                ? API.getService().postPhotoLabel(photoLabel)
                : API.getService().patchPhotoLabel(photoLabel.getObject_id(), photoLabel);
    }

    private Photo getMyDiscoveryPhoto(Photo photo) {
        for (Photo myPhoto : myDiscovery.getPhotos()) {

            // Compares names up to the first dot, so /a/img.1.jpg and /b/img.png both give "img"
            // and match.
            String name = new File(myPhoto.getPhoto()).getName().split("\\.")[0];
            if (name.equals(new File(photo.getPhoto()).getName().split("\\.")[0])) {
                return myPhoto;
            }

        }
        // With no match, an empty Photo is returned rather than null.
        return new Photo();
    }

    private void postDiscovery() {
        // Rebuilds the URI list in model order, so the payload's photo order and cover follow the
        // screen.
        discovery.getPhotos().clear();
        for (Photo item : myDiscovery.getPhotos()) {
            discovery.getPhotos().add(item.getResource_uri());
        }
        discovery.setCover(discovery.getPhotos().get(0));
        getObservable(discovery)
                .subscribe(new MySubscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On success the progress dialog closes, PostNoteEvent is broadcast and
                        // this screen finishes.
                        MyProgress.dismiss();
                        EventBus.getDefault().post(new PostNoteEvent());
                        finish();
                        MyToast.show("保存成功");
                    }
                });
    }

    @Subscribe
    public void onEvent(PostNoteEvent event) {
        // Any PostNoteEvent delivered to this subscriber closes the screen.
        finish();
    }

    private Observable<BaseBean> getObservable(MyDiscovery<String, String> item) {
        // The choice between create and update is made from myDiscovery, while the body sent is
        // the String payload.
        return !myDiscovery.isCreated()
                ? API.getService().postMyDiscovery(item)
                : API.getService().patchMyDiscovery(myDiscovery.getObject_id(), item);
    }


    @Override
    public void onClick(View view) {
        Logger.d("onclick");
        // init() and AddNoteActivity read the model, so it takes the typed text first.
        myDiscovery.setTitle(edTitle.getText().toString());
        myDiscovery.setContent(edContent.getText().toString());
        switch (view.getId()) {
            case R.id.btn_delete: {
                Photo photo = (Photo) view.getTag();
                // Removes the tagged Photo from the model list, then rebuilds the screen from the
                // model.
                myDiscovery.getPhotos().remove(photo);
                init();
            }
            break;
            case R.id.btn_add: {
                selectImages();

            }
            break;
            case R.id.item_life_photo: {
                Photo photo = (Photo) view.getTag();
                // Opens the editor at the tapped photo and hands it the whole model.
                startActivity(new Intent(getActivity(), AddNoteActivity.class).putExtra("DATA", myDiscovery).putExtra("ARG_POSITION",photo.getIndex()));
            }
        }

        // Nearby-place buttons have generated ids, so they fall outside the switch and are
        // recognised by type instead.
        if (view instanceof RadioButton) {
            WxPlace place = (WxPlace) view.getTag();
            textAddress.setText(place.getTitle());
        }
    }

    private void init() {
        edTitle.setText(myDiscovery.getTitle());
        edContent.setText(myDiscovery.getContent());
        initLayout();
        initAddress();
    }

    private void initAddress() {
        // Without a saved place, the label shows a fixed prompt.
        textAddress.setText(myDiscovery.getPlace() == null ? "添加地址" : myDiscovery.getPlace().getName());
        layoutAddress.removeAllViews();
        // the group keeps the id of a removed checked button; checkAddress would not find it
        layoutAddress.clearCheck();
        // Nearby places load asynchronously, so the group stays empty until the response arrives.
        API.getService().getNearly(LocationUtils.getQuery())
                .subscribe(new MySubscriber<WxBaseList<WxPlace>>() {
                    @Override
                    public void onNext(WxBaseList<WxPlace> wxBaseList) {
                        for (WxPlace item : wxBaseList.getData()) {
                            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_note_address, layoutAddress, false);
                            radioButton.setText(item.getTitle());
                            // Every inflated button gets a fresh id, so the group can track which
                            // one is checked and checkAddress can find it by that id.
                            radioButton.setId(generateViewId());
                            radioButton.setTag(item);
                            radioButton.setOnClickListener(LifeNoteActivity.this);
                            if (myDiscovery.getPlace() != null && item.getTitle().equals(myDiscovery.getPlace().getName())) {
                                // Clicking the saved place's button checks it and runs onClick,
                                // which shows its title. Because it is checked before addView, the
                                // group takes it as its checked button.
                                radioButton.performClick();
                            }
                            layoutAddress.addView(radioButton);
                        }
                    }
                });
    }


    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Returns ids for views built in code. Below API 17 it hands out counter values from 1 to
     * 0x00FFFFFF, using compare-and-set so that concurrent callers do not get the same value
     * before wraparound.
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // If another thread moved the counter, the loop retries with the new value.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

}
