/*
 * Connects SearchResultActivity's bound fields to their views. bind looks each id up in source,
 * casts the view to the field's type and stores it on the target. Both radio buttons also get a
 * debouncing click listener that forwards to target.onClick, and unbind clears the same five
 * fields.
 */
package net.priritro.priritro.app.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every bound view must exist in it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_venue, "field 'btnVenue' and method 'onClick'");
    target.btnVenue = finder.castView(view, R.id.btn_venue, "field 'btnVenue'");
    // DebouncingOnClickListener drops taps that arrive right after an earlier one, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_package, "field 'btnPackage' and method 'onClick'");
    target.btnPackage = finder.castView(view, R.id.btn_package, "field 'btnPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnVenue = null;
    target.btnPackage = null;
    target.radioGroup = null;
    target.container = null;
  }
}
