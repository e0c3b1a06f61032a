/*
 * Builds the home screen: a paged, refreshable list of packages under a header with configured
 * headings, a promotion banner and a row of promotion modules. onRefresh loads the first page into
 * a new adapter, and onMoreAsked appends later pages at the adapter's size. The header is filled
 * from the promotion list request when the view is created.
 */
package net.priritro.priritro.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quentindommerc.superlistview.OnMoreListener;

import net.priritro.priritro.Common;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.LocationAdapter;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.Promotion;
import net.priritro.priritro.model.PromotionList;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.view.PromotionItemView;
import net.priritro.priritro.view.PromotionView;

import rx.Observable;
import rx.functions.Func1;

public class HomeFragment extends BaseFragment implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.list)
    MyListView list;
    /**
     * Created anew by each refresh; its size is the offset of the next page request.
     */
    private LocationAdapter adapter;
    @Bind(R.id.layout_package)
    LinearLayout layoutPackage;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_sub_title)
    TextView textSubTitle;
    @Bind(R.id.text_lh_package_list_title)
    TextView textLhPackageListTitle;
    @Bind(R.id.text_lh_package_list_subtitle)
    TextView textLhPackageListSubtitle;
    @Bind(R.id.promotion_view)
    PromotionView promotionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The list is looked up by hand before binding because the header must be added to it
        // first; the header is inflated without a parent, so it gets no layout params from one.
        list = (MyListView) view.findViewById(R.id.list);
        list.getList().addHeaderView(inflater.inflate(R.layout.header_home, null));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The two package-list headings come from Common.appconfigs entries under these keys.
        textLhPackageListTitle.setText(Common.appconfigs.get("LH_PACKAGE_LIST_TITLE").getValue());
        textLhPackageListSubtitle.setText(Common.appconfigs.get("LH_PACKAGE_LIST_SUBTITLE").getValue());
        list.setupMoreListener(this, 1);
        list.setRefreshListener(this);
        // Loads the first page of packages; onRefresh also sets both listeners again.
        onRefresh();
        API.getService().promotionlist()
                .compose(new MyTransformer<BaseList<PromotionList>>())
                .flatMap(new Func1<BaseList<PromotionList>, Observable<Promotion>>() {
                    @Override
                    public Observable<Promotion> call(BaseList<PromotionList> promotionListBaseList) {
                        // The response is read by position: the first entry fills the promotion
                        // banner and the second gives the section title, subtitle and modules, so
                        // at least two entries are needed.
                        promotionView.setPromotionList(promotionListBaseList.getObjects().get(0));
                        PromotionList promotionList = promotionListBaseList.getObjects().get(1);
                        textTitle.setText(promotionList.getTitle());
                        textSubTitle.setText(promotionList.getSub_title());
                        // Old module views are removed before the modules are emitted one by one,
                        // so a repeated load does not stack duplicates.
                        layoutPackage.removeAllViews();
                        return Observable.from(promotionList.getModules());
                    }
                })
                .subscribe(new MySubscriber<Promotion>() {
                    @Override
                    public void onNext(Promotion promotion) {
                        // Each module gets a view inflated with layoutPackage as parent for its
                        // layout params but not attached; it is then added in emission order.
                        PromotionItemView promotionItemView = (PromotionItemView) getActivity().getLayoutInflater().inflate(R.layout.item_home_package, layoutPackage, false);
                        promotionItemView.setPromotion(promotion);
                        layoutPackage.addView(promotionItemView);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The offset is the number of packages already in the adapter; for example, 10 shown gives
        // a request at offset 10.
        API.getService().getPackages(adapter.getSize())
                .compose(new MyTransformer<BaseList<Package>>())
                .subscribe(new MySubscriber<BaseList<Package>>() {
                    @Override
                    public void onNext(BaseList<Package> packageBaseList) {
                        // An empty page ends paging by removing the more listener; onRefresh
                        // installs it again.
                        if (packageBaseList.getObjects().isEmpty())
                            list.removeMoreListener();
                        else
                            adapter.addAll(packageBaseList.getObjects());
                        list.hideMoreProgress();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reinstalling the more listener undoes its removal at the end of a previous paging run.
        list.setupMoreListener(this, 1);
        list.setRefreshListener(this);
        API.getService().getPackages(0)
                .compose(new MyTransformer<BaseList<Package>>())
                .subscribe(new MySubscriber<BaseList<Package>>() {
                    @Override
                    public void onNext(BaseList<Package> packageBaseList) {
                        // The new adapter replaces the old one, so earlier pages are dropped.
                        list.setAdapter(adapter = new LocationAdapter(getActivity(), packageBaseList.getObjects()));
                    }
                });
    }
}
