/*
 * Wires the views of the order-payment screen into the activity's fields. bind looks up each view
 * id in the given source, casts it to the field's declared type and stores it on the target, and
 * it attaches the click handler that calls the target's pay method. unbind clears the same fields.
 * ButterKnife.bind in the activity calls bind after the layout is set, so every id must exist in
 * that layout. The quoted description strings only feed the finder's error messages for a missing
 * or mistyped view.
 */
package net.priritro.priritro.app.order;

import android.view.View;

public class OrderPayActivity$$ViewBinder<T extends net.priritro.priritro.app.order.OrderPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * One local view variable is reused for each lookup. findRequiredView throws rather than
   * returning null when an id is absent, so a layout missing any of these fourteen ids fails at
   * bind time instead of at first use.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, net.priritro.priritro.R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, net.priritro.priritro.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.image_photo, "field 'imagePhoto'");
    target.imagePhoto = finder.castView(view, net.priritro.priritro.R.id.image_photo, "field 'imagePhoto'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, net.priritro.priritro.R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.layout_package, "field 'layoutPackage'");
    target.layoutPackage = finder.castView(view, net.priritro.priritro.R.id.layout_package, "field 'layoutPackage'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.text_total, "field 'textTotal'");
    target.textTotal = finder.castView(view, net.priritro.priritro.R.id.text_total, "field 'textTotal'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.text_order_status, "field 'textOrderStatus'");
    target.textOrderStatus = finder.castView(view, net.priritro.priritro.R.id.text_order_status, "field 'textOrderStatus'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.text_order_pay, "field 'textOrderPay'");
    target.textOrderPay = finder.castView(view, net.priritro.priritro.R.id.text_order_pay, "field 'textOrderPay'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.btn_wechat, "field 'btnWechat'");
    target.btnWechat = finder.castView(view, net.priritro.priritro.R.id.btn_wechat, "field 'btnWechat'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.text_bottom_left, "field 'textBottomLeft'");
    target.textBottomLeft = finder.castView(view, net.priritro.priritro.R.id.text_bottom_left, "field 'textBottomLeft'");
    // The bottom button is both a field and the pay trigger, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.btn_bottom, "field 'btnBottom' and method 'pay'");
    target.btnBottom = finder.castView(view, net.priritro.priritro.R.id.btn_bottom, "field 'btnBottom'");
    // The debouncing listener ignores clicks that follow too closely on a handled one, so a quick
    // double tap starts only one pay request.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, net.priritro.priritro.R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.btn_alipay, "field 'btnAlipay'");
    target.btnAlipay = finder.castView(view, net.priritro.priritro.R.id.btn_alipay, "field 'btnAlipay'");
    view = finder.findRequiredView(source, net.priritro.priritro.R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, net.priritro.priritro.R.id.radio_group, "field 'radioGroup'");
  }

  /**
   * Nulls exactly the fields set in bind so the views are no longer held through the activity; the
   * click listener stays attached to the button itself.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.imagePhoto = null;
    target.textName = null;
    target.layoutPackage = null;
    target.textTotal = null;
    target.textOrderStatus = null;
    target.textOrderPay = null;
    target.btnWechat = null;
    target.textBottomLeft = null;
    target.btnBottom = null;
    target.layoutBottom = null;
    target.btnAlipay = null;
    target.radioGroup = null;
  }
}
