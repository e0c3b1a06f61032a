/*
 * Card that shows one Promotion. onFinishInflate inflates getLayoutId(), which subclasses may
 * override, binds the views and hides the package-only ones; setPromotion then fills the titles
 * and cover and reveals package details for PACKAGE promotions. A tap on the favourite button
 * toggles a local flag or sends a logged-out user to login, and a tap on the card opens the
 * activity matching the promotion type with its payload under "data". setPromotion must run before
 * either tap.
 */
package net.priritro.priritro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.priritro.priritro.R;
import net.priritro.priritro.app.home.ArticleActivity;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.app.search.SearchResultActivity;
import net.priritro.priritro.model.Promotion;
import net.priritro.priritro.model.SearchReqObj;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyFormat;
import net.priritro.priritro.util.ImageLoader;

public class PromotionItemView extends FrameLayout implements View.OnClickListener {
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.other_title)
    TextView otherTitle;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subtitle)
    TextView subtitle;
    @Bind(R.id.title_layout)
    LinearLayout titleLayout;
    @Bind(R.id.text_each)
    TextView textEach;
    @Bind(R.id.btn_fav)
    ImageView btnFav;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.layout_price)
    LinearLayout layoutPrice;
    @Bind(R.id.text_price)
    TextView textPrice;

    /**
     * Set only by setPromotion and read by both tap handlers.
     */
    Promotion promotion;

    public PromotionItemView(Context context) {
        super(context);
    }

    public PromotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromotionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        ButterKnife.bind(this);
        setOnClickListener(this);

        // These start hidden; setPromotion shows them only for PACKAGE promotions.
        btnFav.setVisibility(GONE);
        layoutPrice.setVisibility(GONE);
        textName.setVisibility(GONE);
        textAddress.setVisibility(GONE);
    }

    protected int getLayoutId() {
        return R.layout.view_item_promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
        title.setText(promotion.getTitle());
        subtitle.setText(promotion.getSub_title());
        otherTitle.setText(promotion.getOther_title());

        /**
         * 设置尾缀文字字体大小
         */
        String otherTitleStr = promotion.getOther_title();
        // A trailing 起 is drawn at half size by spanning only the last character, so a 5-character
        // title gets the span from 4 to 5; other titles stay plain text.
        if (otherTitleStr.endsWith("起")) {
            SpannableString otherTitleSpanStr = new SpannableString(promotion.getOther_title());
            otherTitleSpanStr.setSpan(new RelativeSizeSpan(0.5f), otherTitleSpanStr.length() - 1,
                    otherTitleSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            otherTitle.setText(otherTitleSpanStr);
        } else {
            otherTitle.setText(otherTitleStr);
        }

        ImageLoader.load(getContext(), cover, promotion.getCover());

        // The title block's visibility follows the promotion's own flag, whatever its type.
        titleLayout.setVisibility(promotion.isIs_title_displayed() ? VISIBLE : GONE);

        switch (promotion.getType()) {
            case VENUE:
                // Venue cards hide the other title that was filled in above.
                otherTitle.setVisibility(GONE);
                break;
            case PACKAGE:
                btnFav.setVisibility(VISIBLE);
                // The button's selected state mirrors the package's fav flag, which fav() later
                // flips.
                btnFav.setSelected(promotion.getPackageX().isFav());
                textName.setVisibility(VISIBLE);
                textAddress.setVisibility(VISIBLE);
                textPrice.setVisibility(VISIBLE);
                layoutPrice.setVisibility(VISIBLE);

                textName.setText(promotion.getTitle());
                textAddress.setText(promotion.getPackageX().getCity() + " " + promotion.getPackageX().getDistrict());
                // MyFormat renders the price as whole currency units for Locale.CHINA.
                textPrice.setText(MyFormat.formatNumber(promotion.getPackageX().getPrice()));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_fav)
    void fav() {
        // Logged-out users are sent to login, and the favourite state is left unchanged.
        if (!User.hasLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            btnFav.setSelected(!btnFav.isSelected());
            // Reading isSelected after the flip keeps the model flag equal to what the button now
            // shows.
            promotion.getPackageX().setFav(btnFav.isSelected());//只修改本地收藏状态，不刷新页面，不发起请求
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Class<?> cls = null;
        // Each type picks the target activity and puts its payload under "data"; VENUE_LIST wraps
        // the promotion's events in a new SearchReqObj.
        switch (promotion.getType()) {
            case VENUE:
                cls = VenueDetailActivity.class;
                // The casts need the model objects to be Parcelable at runtime; otherwise they
                // throw ClassCastException.
                intent.putExtra("data", (android.os.Parcelable) promotion.getVenue());
                break;
            case ARTICLE:
                cls = ArticleActivity.class;
                intent.putExtra("data", (android.os.Parcelable) promotion.getArticle());
                break;
            case VENUE_LIST:
                cls = SearchResultActivity.class;
                SearchReqObj searchReqObj = new SearchReqObj();
                searchReqObj.setEvents(promotion.getEvents());
                intent.putExtra("data", searchReqObj);
                break;
            case PACKAGE:
                cls = PackageActivity.class;
                intent.putExtra("data", (android.os.Parcelable) promotion.getPackageX());
                break;
            default:
                break;
        }
        // setClass runs once after the switch, so each case only has to choose the class.
        intent.setClass(getContext(), cls);
        getContext().startActivity(intent);
    }

    public LinearLayout getTitleLayout() {
        // Callers get the title block directly, but the next setPromotion call resets its
        // visibility.
        return titleLayout;
    }
}
