/*
 * A promotion carousel. After onFinishInflate inflates and binds the layout, setPromotionList puts
 * the list's modules into a pager adapter whose pages each hold a PromotionItemView. It then sets
 * a pager interval of 2000 and links the circle indicator to the pager. Auto-scroll starts when
 * the view is attached to a window and stops when it is detached. The bound fields are null until
 * onFinishInflate runs, so setPromotionList must not be called before it.
 */
package net.priritro.priritro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.ViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.model.Promotion;
import net.priritro.priritro.model.PromotionList;
import net.priritro.priritro.my.MyViewPager;

public class PromotionView extends FrameLayout {
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    /**
     * Written only through setPromotionList, and each write rebuilds the adapter.
     */
    PromotionList promotionList;

    public PromotionView(Context context) {
        super(context);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root makes the layout's views children of this view, which
        // lets ButterKnife.bind find their ids; binding therefore has to follow the inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.view_promotion, this);
        ButterKnife.bind(this);
    }

    private void initViewPager() {
        // A new adapter replaces any earlier one on every call, and promotionList must be non-null
        // here.
        viewPager.setAdapter(new PromotionAdapter(getContext(), promotionList.getModules()));
        viewPager.setInterval(2000);
        indicator.setViewPager(viewPager);
    }

    public PromotionList getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(PromotionList promotionList) {
        this.promotionList = promotionList;
        update();
    }

    private void update() {
        initViewPager();
    }

    /**
     * Each page is inflated from item_promotion, and convert fills the PromotionItemView inside it
     * with one Promotion.
     */
    static class PromotionAdapter extends ViewPagerAdapter<Promotion> {
        public PromotionAdapter(Context context, @Nullable List<Promotion> data) {
            super(context, data, R.layout.item_promotion);
        }

        @Override
        protected void convert(PagerAdapterHelper helper, Promotion item) {
            PromotionItemView promotionItemView = (PromotionItemView) helper.getView(R.id.promotionItemView);
            // An exception from setPromotion is printed and the page keeps its inflated state, so
            // one bad item does not stop the pager.
            try {
                promotionItemView.setPromotion(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with stopAutoScroll in onDetachedFromWindow, so scrolling runs only while the view
        // is in a window.
        viewPager.startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewPager.stopAutoScroll();
    }
}
