/*
 * Connects Publish4Fragment's six views to its fields by resource id. It forwards clicks on next
 * and license to the fragment's methods through debouncing listeners, so rapid repeated taps do
 * not fire twice. A missing id makes findRequiredView fail while the view is being created. The
 * unbind method nulls all six fields again, and the fragment calls it from onDestroyView.
 */
package net.priritro.priritro.app.locationlist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class Publish4Fragment$$ViewBinder<T extends Publish4Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_step, "field 'toolbarStep'");
    target.toolbarStep = finder.castView(view, R.id.toolbar_step, "field 'toolbarStep'");
    // The next view is the toolbar action whose label the fragment later changes to the complete
    // text.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The license view is the only other clickable bound here. The toolbar's navigation click is
    // set by the fragment itself.
    view = finder.findRequiredView(source, R.id.license, "field 'license' and method 'license'");
    target.license = finder.castView(view, R.id.license, "field 'license'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.license();
      }
    });
    view = finder.findRequiredView(source, R.id.verifyView, "field 'verifyView'");
    target.verifyView = finder.castView(view, R.id.verifyView, "field 'verifyView'");
  }

  /**
   * After this runs, any later use of these fields in the fragment sees null.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarStep = null;
    target.next = null;
    target.toolbar = null;
    target.license = null;
    target.verifyView = null;
  }
}
