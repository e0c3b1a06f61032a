/*
 * Wires CallActivity's views. bind looks up each id in source, stores the cancel and phone-number
 * views in their fields, and sets click listeners that call cancel() and ok(). unbind clears the
 * two fields again.
 */
package net.priritro.priritro.app.location;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class CallActivity$$ViewBinder<T extends CallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // The debouncing listener drops a tap that lands before the previous click has been handled,
    // so a quick double tap does not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.ok, "method 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.cancel = null;
    target.tvPhoneNumber = null;
  }
}
