/*
 * Connects Publish1Fragment to its view. bind finds each required view by id and assigns
 * toolbarTitle, toolbar, toolbarStep, next and flowlayout. It also routes clicks on the next view
 * to the fragment's next method. unbind clears those five fields. One looked-up view serves as
 * both the next field and the click source.
 */
package net.priritro.priritro.app.locationlist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class Publish1Fragment$$ViewBinder<T extends Publish1Fragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_step, "field 'toolbarStep'");
    target.toolbarStep = finder.castView(view, R.id.toolbar_step, "field 'toolbarStep'");
    // The failure description names both the field and the method, since this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // Debounced so rapid repeated taps do not push the following step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarStep = null;
    target.next = null;
    target.flowlayout = null;
  }
}
