/*
 * Wires the login screen's four views into a LoginActivity and hooks the login button's click to
 * its login method. bind looks up each view by id and casts it into the matching field, and unbind
 * clears those fields again.
 */
package net.priritro.priritro.app.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;
import net.priritro.priritro.view.VerifyView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The login view is both a field and a click source, so the same found view is cast into the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    // The debouncing listener ignores further clicks until the main thread has processed the
    // current one, so a fast double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.verifyView, "field 'verifyView'");
    target.verifyView = finder.castView(view, R.id.verifyView, "field 'verifyView'");
  }

  /**
   * Only nulls the fields; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.login = null;
    target.verifyView = null;
  }
}
