/*
 * Looks up the logged-in page's views in the fragment's layout and connects them. Three of the
 * click views also fill fields, while the logout view is only given a listener. unbind reverses
 * the field assignments, and the debounced listeners keep a quick double tap from firing a handler
 * twice.
 */
package net.priritro.priritro.app.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;
import net.priritro.priritro.view.DrawableCenterTextView;

/**
 * Binds four fields, and click handlers for order, fav, switchMode and logout.
 */
public class LoginedFragment$$ViewBinder<T extends LoginedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing btn_order view reports
    // which binding failed.
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'order'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.order();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fav, "field 'btnFav' and method 'fav'");
    target.btnFav = finder.castView(view, R.id.btn_fav, "field 'btnFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fav();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'switchMode'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchMode();
      }
    });
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    // btn_logout has no field on the fragment. The found view is used only to attach the logout
    // listener, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * Nulls the four view fields; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.btnOrder = null;
    target.btnFav = null;
    target.btnSwitch = null;
    target.textPhone = null;
  }
}
