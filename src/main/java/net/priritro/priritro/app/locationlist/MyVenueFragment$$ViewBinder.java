/*
 * Connects MyVenueFragment to its inflated view. bind finds each required view by id and stores it
 * in the toolbarTitle, toolbar, list and swipeRefreshLayout fields. It also makes clicks on the
 * add view call addPublish. unbind clears those four fields. The fragment binds in onCreateView
 * and unbinds in onDestroyView, so the fields are set only while its view exists.
 */
package net.priritro.priritro.app.locationlist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class MyVenueFragment$$ViewBinder<T extends MyVenueFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The fragment already assigned list before binding; this lookup on the same root stores the
    // same view again.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.add, "method 'addPublish'");
    // Debounced so a rapid double tap does not open the publish flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addPublish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.list = null;
    target.swipeRefreshLayout = null;
  }
}
