/*
 * Binds six VerifyView fields by id, throwing if any view is absent. Both the get_verify button
 * and the send_code_again text get a listener that calls target.onClick with the clicked view, so
 * one handler serves both. unbind nulls the fields only.
 */
package net.priritro.priritro.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class VerifyView$$ViewBinder<T extends VerifyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.verify_has_send, "field 'verifyHasSend'");
    target.verifyHasSend = finder.castView(view, R.id.verify_has_send, "field 'verifyHasSend'");
    view = finder.findRequiredView(source, R.id.send_code_again, "field 'sendCodeAgain' and method 'onClick'");
    target.sendCodeAgain = finder.castView(view, R.id.send_code_again, "field 'sendCodeAgain'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.get_verify, "field 'getVerify' and method 'onClick'");
    target.getVerify = finder.castView(view, R.id.get_verify, "field 'getVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify, "field 'verify'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'");
  }

  @Override public void unbind(T target) {
    target.tip = null;
    target.verifyHasSend = null;
    target.sendCodeAgain = null;
    target.phoneNumber = null;
    target.getVerify = null;
    target.verify = null;
  }
}
