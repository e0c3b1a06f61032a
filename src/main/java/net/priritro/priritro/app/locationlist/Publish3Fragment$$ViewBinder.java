/*
 * Connects Publish3Fragment to its inflated layout. bind looks up each view by id, casts it to the
 * type of the matching field and stores it on the fragment. The next view also gets a click
 * handler that calls target.next(). unbind later clears every one of those fields, so bind must
 * run before the fields are read, and nothing may use them after unbind.
 */
package net.priritro.priritro.app.locationlist;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyEditText;
import net.priritro.priritro.view.FoldableTagLayout;

public class Publish3Fragment$$ViewBinder<T extends Publish3Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails during binding
   * rather than leaving a null field. The quoted field text only names the field in that failure
   * message. castView fails the same way when the view's class does not fit the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_step, "field 'toolbarStep'");
    target.toolbarStep = finder.castView(view, R.id.toolbar_step, "field 'toolbarStep'");
    // The one view bound both as a field and to a method, so the lookup message names both uses.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // DebouncingOnClickListener ignores further taps that arrive right after an accepted one. This
    // keeps a double tap from running next() twice and stacking two Publish4Fragment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_district, "field 'districtsLayout'");
    target.districtsLayout = finder.castView(view, R.id.layout_district, "field 'districtsLayout'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.layout_city, "field 'cityLayout'");
    view = finder.findRequiredView(source, R.id.city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.district, "field 'districtTv'");
    target.districtTv = finder.castView(view, R.id.district, "field 'districtTv'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'priceLayout'");
    target.priceLayout = finder.castView(view, R.id.layout_price, "field 'priceLayout'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = finder.castView(view, R.id.divider1, "field 'divider1'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider2 = finder.castView(view, R.id.divider2, "field 'divider2'");
    view = finder.findRequiredView(source, R.id.max_capacity, "field 'maxCapacity'");
    target.maxCapacity = finder.castView(view, R.id.max_capacity, "field 'maxCapacity'");
    view = finder.findRequiredView(source, R.id.title_type, "field 'titleType'");
    target.titleType = finder.castView(view, R.id.title_type, "field 'titleType'");
    view = finder.findRequiredView(source, R.id.toggle_type, "field 'toggleType'");
    target.toggleType = finder.castView(view, R.id.toggle_type, "field 'toggleType'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType'");
    target.layoutType = finder.castView(view, R.id.layout_type, "field 'layoutType'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.container_type, "field 'containerType'");
    target.containerType = finder.castView(view, R.id.container_type, "field 'containerType'");
    view = finder.findRequiredView(source, R.id.tip_count, "field 'descCount'");
    target.descCount = finder.castView(view, R.id.tip_count, "field 'descCount'");
  }

  /**
   * Nulls the fields in the same order bind set them, so the fragment holds no views once its view
   * is destroyed. If a field is added to bind, it must be added here too.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarStep = null;
    target.next = null;
    target.toolbar = null;
    target.districtsLayout = null;
    target.cityLayout = null;
    target.cityTv = null;
    target.districtTv = null;
    target.priceLayout = null;
    target.priceTv = null;
    target.name = null;
    target.divider1 = null;
    target.totalPrice = null;
    target.divider2 = null;
    target.maxCapacity = null;
    target.titleType = null;
    target.toggleType = null;
    target.layoutType = null;
    target.desc = null;
    target.containerType = null;
    target.descCount = null;
  }
}
