/*
 * Generated ButterKnife binder for PackageActivity. It first runs the ShareActivity binder, then
 * finds each view of the package screen by id, casts it to the field's declared type and assigns
 * it. It also wires the order button to buy() and the highlights button to liangDian(). unbind
 * clears the base class's fields first, then this class's fields.
 */
package net.priritro.priritro.app.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import net.priritro.priritro.R;
import net.priritro.priritro.base.ShareActivity$$ViewBinder;
import net.priritro.priritro.my.MyViewPager;
import net.priritro.priritro.view.AddressView;
import net.priritro.priritro.view.DrawableCenterTextView;

public class PackageActivity$$ViewBinder<T extends PackageActivity> extends ShareActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class's fields are bound before any field of this subclass, and unbind follows the
    // same order by calling super.unbind first.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // The description names both the field and the click method, because this one view serves as
    // both.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'buy'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has finished its frame, so a fast double tap calls buy() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_surplus, "field 'textSurplus'");
    target.textSurplus = finder.castView(view, R.id.text_surplus, "field 'textSurplus'");
    view = finder.findRequiredView(source, R.id.text_events, "field 'textEvents'");
    target.textEvents = finder.castView(view, R.id.text_events, "field 'textEvents'");
    view = finder.findRequiredView(source, R.id.text_liangdian, "field 'textLiangdian'");
    target.textLiangdian = finder.castView(view, R.id.text_liangdian, "field 'textLiangdian'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'");
    target.layoutMenu = finder.castView(view, R.id.layout_menu, "field 'layoutMenu'");
    view = finder.findRequiredView(source, R.id.btn_liang_dian, "field 'btnLiangDian' and method 'liangDian'");
    target.btnLiangDian = finder.castView(view, R.id.btn_liang_dian, "field 'btnLiangDian'");
    // This uses the same debounced wiring as the order button, here forwarding to liangDian(),
    // which starts LiangDianActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.liangDian();
      }
    });
    // The field is a custom AddressView, so castView throws if the layout declares another class
    // at this id.
    view = finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address_view, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.fav, "field 'fav'");
    target.fav = finder.castView(view, R.id.fav, "field 'fav'");
  }

  @Override public void unbind(T target) {
    // The base class's fields are cleared first. Then every field set in bind is nulled, so the
    // activity keeps no references to its views after unbinding.
    super.unbind(target);
    target.toolbarTitle = null;
    target.toolbar = null;
    target.viewPager = null;
    target.indicator = null;
    target.btnOk = null;
    target.title = null;
    target.textSurplus = null;
    target.textEvents = null;
    target.textLiangdian = null;
    target.textDesc = null;
    target.layoutMenu = null;
    target.btnLiangDian = null;
    target.addressView = null;
    target.share = null;
    target.fav = null;
  }
}
