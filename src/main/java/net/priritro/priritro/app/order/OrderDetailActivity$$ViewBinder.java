/*
 * Binds each listed view field of an OrderDetailActivity to the view with the matching resource id
 * in the given source, and wires the btn_cancel and btn_bottom clicks to the activity's cancel and
 * btnBottom methods. bind has to run before the activity reads any of these fields, since until
 * then they are null. unbind clears the same 20 fields again. Each lookup goes through the
 * ButterKnife Finder, which resolves the id against the source object and casts the result to the
 * field's type.
 */
package net.priritro.priritro.app.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is resolved with findRequiredView, so a layout that lacks any of these views fails at
   * bind time and not later at first use. The description string names the field, and for
   * clickable views the method too, so that failure points at the member that needed the view. The
   * single local view is reused for every id, so a listener must be attached before view is
   * reassigned to the next lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.image_photo, "field 'imagePhoto'");
    target.imagePhoto = finder.castView(view, R.id.image_photo, "field 'imagePhoto'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address_view, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    // This description names both the field and the cancel method, because the same view feeds the
    // field assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The listener goes on the view that was just found, before the local is overwritten at the
    // next lookup. ButterKnife's debouncing listener drops a second click that arrives before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. cancel itself decides what
        // happens based on the order's current status.
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.text_bottom_left, "field 'textBottomLeft'");
    target.textBottomLeft = finder.castView(view, R.id.text_bottom_left, "field 'textBottomLeft'");
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'btnBottom'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    // Same pattern as btn_cancel: the click is routed to the activity's btnBottom method, which
    // opens the payment screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBottom();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.text_order_time, "field 'textOrderTime'");
    target.textOrderTime = finder.castView(view, R.id.text_order_time, "field 'textOrderTime'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'textTotal'");
    target.textTotal = finder.castView(view, R.id.text_total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
    target.layoutOrder = finder.castView(view, R.id.layout_order, "field 'layoutOrder'");
    view = finder.findRequiredView(source, R.id.text_order_status, "field 'textOrderStatus'");
    target.textOrderStatus = finder.castView(view, R.id.text_order_status, "field 'textOrderStatus'");
    view = finder.findRequiredView(source, R.id.text_order_pay, "field 'textOrderPay'");
    target.textOrderPay = finder.castView(view, R.id.text_order_pay, "field 'textOrderPay'");
    view = finder.findRequiredView(source, R.id.layout_package, "field 'layoutPackage'");
    target.layoutPackage = finder.castView(view, R.id.layout_package, "field 'layoutPackage'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'textCode'");
    target.textCode = finder.castView(view, R.id.text_code, "field 'textCode'");
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layoutCode'");
    target.layoutCode = finder.castView(view, R.id.layout_code, "field 'layoutCode'");
    view = finder.findRequiredView(source, R.id.code_status, "field 'codeStatus'");
    target.codeStatus = finder.castView(view, R.id.code_status, "field 'codeStatus'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
  }

  /**
   * Nulls exactly the 20 fields that bind assigned, so the activity no longer holds references to
   * the views. The click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.imagePhoto = null;
    target.textName = null;
    target.addressView = null;
    target.textDesc = null;
    target.btnCancel = null;
    target.textBottomLeft = null;
    target.btnBottom = null;
    target.layoutBottom = null;
    target.textOrderTime = null;
    target.textTotal = null;
    target.layoutOrder = null;
    target.textOrderStatus = null;
    target.textOrderPay = null;
    target.layoutPackage = null;
    target.textCode = null;
    target.layoutCode = null;
    target.codeStatus = null;
    target.textDate = null;
  }
}
