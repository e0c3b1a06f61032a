/*
 * Connects an AccountFragment to its layout. It finds five views by id, casts each into the
 * fragment's field, and routes clicks on the login/logout and mode-switch views to loginInOut and
 * switchMode. unbind later clears the five fields.
 */
package net.priritro.priritro.app.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;
import net.priritro.priritro.view.DrawableCenterTextView;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // each of these views must exist in the inflated fragment view.
    view = finder.findRequiredView(source, R.id.login_in_out, "field 'loginInOut' and method 'loginInOut'");
    target.loginInOut = finder.castView(view, R.id.login_in_out, "field 'loginInOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginInOut();
      }
    });
    // The field is named switchModel while the method is switchMode; both names are used exactly
    // as the fragment declares them.
    view = finder.findRequiredView(source, R.id.switch_mode, "field 'switchModel' and method 'switchMode'");
    target.switchModel = finder.castView(view, R.id.switch_mode, "field 'switchModel'");
    // Debounced so a quick double tap toggles the mode once instead of flipping it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchMode();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears only the view fields; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.loginInOut = null;
    target.switchModel = null;
    target.name = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
