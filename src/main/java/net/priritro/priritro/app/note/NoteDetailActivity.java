/*
 * Shows one note: it loads the note by the id in the "DATA" extra, then fills the author header,
 * the text, the place, the favourite and follow toggles, a photo pager and the comment list.
 * onCreate binds the views and calls init, which starts the note request and a separate
 * recommendation request. The note response stores the shared discovery field and calls update,
 * which then loads the comments, so comment loading needs discovery to be set. Every click handler
 * and the share action read discovery, so they assume the note has arrived. Favourite and follow
 * clicks send the change to the server and redraw from local state without waiting for the reply.
 */
package net.priritro.priritro.app.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.ViewPagerAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.stefan.library.mu5viewpager.Mu5ViewPager;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.event.ReloadEvent;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.BaseResponse;
import net.priritro.priritro.model.Comment;
import net.priritro.priritro.model.CommunityUserType;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.model.Recommend;
import net.priritro.priritro.model.Share;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyImageView;
import net.priritro.priritro.my.MyLinearLayout;

public class NoteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the link that the share action sends; the note itself is looked up by
     * the separate "DATA" extra.
     */
    public static final String ARG_URL = "url";
    @BindView(R.id.view_pager)
    Mu5ViewPager viewPager;
    @BindView(R.id.image_icon)
    MyImageView imageIcon;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.cb_follow)
    CheckBox cbFollow;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.text_place)
    TextView textPlace;
    @BindView(R.id.cb_fav)
    CheckBox cbFav;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.recommendLayout)
    MyLinearLayout recommendLayout;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.layout_comment)
    MyLinearLayout layoutComment;
    @BindView(R.id.imageView)
    MyImageView imageView;
    @BindView(R.id.et_comment)
    TextView etComment;
    @BindView(R.id.image_vip)
    ImageView imageVip;
    @BindView(R.id.image_vip2)
    ImageView imageVip2;
    @BindView(R.id.btn_message)
    TextView btnMessage;
    /**
     * 评论
     */
    @BindView(R.id.btn_comment)
    TextView btnComment;

    /**
     * The loaded note. It is null until the getDiscovery response arrives, and update, initComment
     * and the click handlers dereference it.
     */
    private MyDiscovery<Photo, Place> discovery;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        // Binding must come after setContentView, because the binder searches the window's decor
        // view for the views; it also attaches the click listeners that call onViewClicked.
        new NoteDetailActivity_ViewBinding(this);
        init();
    }


    private void init() {
        url = getIntent().getStringExtra(ARG_URL);
        initDiscovery();
        initRecommend();
    }

    /**
     * Shows the current user's avatar beside the comment box, using the VIP avatar and badge for
     * VIP members, then fetches this note's comments and inflates one item_comment row for each.
     * VIP commenters get the yellow_main name colour and a badge; others get text40 and no badge.
     */
    private void initComment() {
        if (User.getCurrUser().isIs_vip_member()) {
            imageView.setImage(User.getCurrUser().getVip_info().getAvatar());
            imageVip2.setVisibility(View.VISIBLE);
        } else {
            imageVip2.setVisibility(View.GONE);
            imageView.setImage(User.getCurrUser().getAvatar().getPhoto());
        }
        // Rows are cleared when the response arrives, so each reload replaces the list instead of
        // adding to it, also when reloads overlap. An empty result leaves the section blank.
        API.getService().getComments(discovery.getObject_id())
                .subscribe(new MySubscriber<BaseList<Comment>>() {
                    @Override
                    public void onNext(BaseList<Comment> baseList) {
                        layoutComment.removeAllViews();
                        for (Comment item : baseList.getObjects()) {
                            View view = getLayoutInflater().inflate(R.layout.item_comment, layoutComment, false);

                            ((MyImageView) view.findViewById(R.id.imageView)).setImage(item.getMember().getAvatar().getPhoto());
                            ((TextView) view.findViewById(R.id.text_content)).setText(item.getContent());
                            ((TextView) view.findViewById(R.id.text_name)).setText(item.getMember().getNickname());
                            ((TextView) view.findViewById(R.id.text_time)).setText(item.getTime());
                            if (item.getMember().getCommunity_user_type() == CommunityUserType.VIP) {
                                ((TextView) view.findViewById(R.id.text_name)).setTextColor(getResources().getColor(R.color.yellow_main));
                                view.findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
                            } else {
                                ((TextView) view.findViewById(R.id.text_name)).setTextColor(getResources().getColor(R.color.text40));
                                view.findViewById(R.id.iv_vip).setVisibility(View.GONE);
                            }

                            layoutComment.addView(view);
                        }
                    }
                });
    }

    /**
     * Fetches the note by the "DATA" extra id. The response replaces discovery and redraws
     * everything through update, so this is also the reload path used by onEvent.
     */
    private void initDiscovery() {
        API.getService().getDiscovery(getIntent().getStringExtra("DATA"))
                .subscribe(new MySubscriber<MyDiscovery<Photo, Place>>() {
                    @Override
                    public void onNext(MyDiscovery<Photo, Place> bean) {
                        discovery = bean;
                        update();
                    }
                });
    }

    /**
     * Redraws every note-dependent view from discovery, then reloads the comments. It runs after
     * each note load and after each favourite or follow click, so it must stay repeatable: each
     * call re-sorts the photos and installs a new pager adapter.
     */
    void update() {
        User user = discovery.getUser();
        imageIcon.setImage(user.getAvatar().getPhoto());

        // The name label gains one line for each non-empty extra field. For example, nickname Ann
        // with college X and no position gives "Ann\nX".
        String nickname = user.getNickname();
        if (!TextUtils.isEmpty(user.getCollege())) {
            nickname += "\n" + user.getCollege();
        }
        if (!TextUtils.isEmpty(user.getPosition())) {
            nickname += "\n" + user.getPosition();
        }
        textName.setText(nickname);
        if (user.isIs_vip_member()) {
            imageVip.setVisibility(View.VISIBLE);
            textName.setTextColor(getResources().getColor(R.color.yellow_main));
        } else {
            imageVip.setVisibility(View.GONE);
            textName.setTextColor(getResources().getColor(R.color.text40));
        }
        textTime.setText(discovery.getTimeText());
        textTitle.setText(discovery.getTitle());

        textContent.setText(discovery.getContent());

        // View count followed by a fixed label; a count of 12 shows 12 directly followed by the
        // label text.
        textView.setText(discovery.getViews() + "阅读");

        // The place row is hidden when the note has no place, so the place name is read only when
        // one exists.
        textPlace.setVisibility(discovery.getPlace() != null ? View.VISIBLE : View.GONE);
        if (discovery.getPlace() != null) {
            textPlace.setText(discovery.getPlace().getName());
        }
        // The checked state and the label come from the same flag, so each redraw after a toggle
        // switches both together.
        cbFav.setChecked(discovery.isIs_fav());
        cbFav.setText(discovery.isIs_fav() ? "已占领" : "占领");
        cbFollow.setChecked(discovery.isIs_following());
        cbFollow.setText(discovery.isIs_following() ? "已关注" : "关注TA");

        // Sorts the note's own photo list in place by Photo's natural order, so the pages appear
        // in that order.
        Collections.sort(discovery.getPhotos());
        viewPager.setAdapter(new NoteAdapter(getActivity(), discovery.getPhotos()));
        initComment();
    }

    /**
     * Clears the recommendation strip, then adds one item_recommend row per result showing the
     * cover, the title and the price after a yuan sign. Each row stores its Recommend as its tag
     * and uses this activity as its click listener, which onClick relies on. It does not depend on
     * the note.
     */
    private void initRecommend() {
        recommendLayout.removeAllViews();
        API.getService().getRecommend()
                .subscribe(new MySubscriber<BaseList<Recommend>>() {
                    @Override
                    public void onNext(BaseList<Recommend> baseList) {
                        for (Recommend item : baseList.getObjects()) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend, recommendLayout, false);
                            ((MyImageView) view.findViewById(R.id.imageView)).setImage(item.getCover());
                            ((TextView) view.findViewById(R.id.text_title)).setText(item.getTitle());
                            ((TextView) view.findViewById(R.id.text_price)).setText("￥" + item.getPrice());
                            view.setTag(item);
                            view.setOnClickListener(NoteDetailActivity.this);
                            recommendLayout.addView(view);
                        }
                    }
                });
    }


    /**
     * One handler for all seven bound views, chosen by view id; the binding class forwards each
     * click here.
     */
    @OnClick({R.id.btn_back, R.id.btn_comment, R.id.et_comment, R.id.btn_message, R.id.btn_share, R.id.cb_fav, R.id.cb_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.et_comment:
            // The comment box and the comment button share one path. Logged-in users open the
            // comment screen; others see a dialog whose positive button opens the joinCommunity
            // route.
            case R.id.btn_comment:
                if (User.hasLogin()) {
                    comment();
                } else {
                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setTitle("提示").setMessage("只有经过审核的会员才可以发布评论")
                            .setPositiveButton("加入我们", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity("joinCommunity");
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            case R.id.btn_message:
                // Messaging is limited to VIP users. The route puts the note id in the path and
                // the author's id in anotherUserId.
                if (User.getCurrUser().getCommunity_user_type() == CommunityUserType.VIP) {
                    startActivity(String.format("message/detail/%s?anotherUserId=%s", discovery.getObject_id(), discovery.getUser().getObject_id()));
                } else {
                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setTitle("提示").setMessage("消息功能是头号玩家们的特权，请加入我们")
                            .setPositiveButton("加入我们", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity("join/selectVip");
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            case R.id.btn_share:
                // Sharing sends the url from the intent, not a link from the note response,
                // together with the note's title and cover photo.
                Share share = new Share();
                share.setTitle(discovery.getTitle());
                share.setText("你的朋友正在干嘛，你要不要一起来？");
                share.setUrl(url);
                share.setImageUrl(discovery.getCover().getPhoto());
                share.show(getActivity());
                break;
            case R.id.cb_fav:
                // The checkbox has already toggled when this runs, so isChecked is the new state:
                // checked posts the favourite and unchecked deletes it, both keyed by the note id.
                if (hasLogin()) {
                    (cbFav.isChecked()
                            ? API.getService().postFavDiscovery(new HashMap<String, String>() {
                                {
                                    put("discovery", discovery.getObject_id());
                                }
                            })
                            : API.getService().deleteFavDiscovery(new HashMap<String, String>() {
                                {
                                    put("discovery", discovery.getObject_id());
                                }
                            })).subscribe(new MySubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                        }
                    });
                    discovery.setIs_fav(cbFav.isChecked());
                    update();
                } else {
                    // Without login the toggle is undone, so the box goes back to its previous
                    // state.
                    cbFav.setChecked(!cbFav.isChecked());
                }
                break;
            case R.id.cb_follow:
                // Same pattern as favourite, but keyed by the author's id under "followed".
                if (hasLogin()) {
                    (cbFollow.isChecked()
                            ? API.getService().postFollowed(new HashMap<String, String>() {
                                {
                                    put("followed", discovery.getUser().getObject_id());
                                }
                            })
                            : API.getService().deleteFollowed(new HashMap<String, String>() {
                                {
                                    put("followed", discovery.getUser().getObject_id());
                                }
                            })).subscribe(new MySubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                        }
                    });
                    discovery.setIs_following(cbFollow.isChecked());
                    update();
                } else {
                    cbFollow.setChecked(!cbFollow.isChecked());
                }
                break;
        }
    }

    /**
     * Opens the comment screen with the whole note as the "DATA" extra and request code 0;
     * onActivityResult then reloads the comments.
     */
    private void comment() {
        startActivityForResult(new Intent(getActivity(), KeyBoardActivity.class).putExtra("DATA", discovery), 0);
    }

    /**
     * Reloads the comments for any result, whatever the request code, result code or data, so
     * closing the comment screen without posting also refetches them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initComment();
    }

    /**
     * Click listener for recommendation rows only. The tag set in initRecommend gives the route;
     * for example, type a with id 7 opens a/detail/7.
     */
    @Override
    public void onClick(View view) {
        Recommend recommend = (Recommend) view.getTag();
        startActivity(recommend.getType() + "/detail/" + recommend.getObject_id());
    }

    /**
     * A ReloadEvent refetches the note, which redraws it and its comments; the recommendations
     * stay as they are.
     */
    @Override
    public void onEvent(ReloadEvent event) {
        super.onEvent(event);
        initDiscovery();
    }

    /**
     * Pager adapter over the sorted photos, with one item_add_note page per photo holding the
     * picture and its tag layout.
     */
    class NoteAdapter extends ViewPagerAdapter<Photo> {

        public NoteAdapter(Context context, List<Photo> list) {
            super(context, list, R.layout.item_add_note);
        }

        @Override
        protected void convert(final PagerAdapterHelper helper, Photo item) {
            ImageView iv = helper.getView(R.id.imageView);
            // Loads the photo as a bitmap into IVTarget, so the pager gets the decoded image
            // together with this page's position.
            Glide.with(context).asBitmap().load(item.getPhoto()).into(new IVTarget(iv, helper.getPosition()));
            PictureTagLayout ptl = helper.getView(R.id.PictureTagLayout);
            ptl.setPhoto(item);
            // The tag layout only displays the photo's tags here; it is disabled and made
            // unfocusable so it does not take input on this screen.
            ptl.setEnabled(false);
            ptl.setFocusable(false);
        }
    }

    /**
     * Glide target that does not put the bitmap on its view itself. It passes each loaded bitmap,
     * the page position captured when it was created, and its image view to the pager's
     * bindSource.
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
