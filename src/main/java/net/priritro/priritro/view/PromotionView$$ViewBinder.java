/*
 * Binds PromotionView's indicator and viewPager fields to the views with the matching ids in the
 * inflated layout. findRequiredView throws if either view is absent. unbind nulls both fields, so
 * the target stops holding the views.
 */
package net.priritro.priritro.view;

import android.view.View;

import butterknife.ButterKnife;

import net.priritro.priritro.R;

public class PromotionView$$ViewBinder<T extends PromotionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
  }
}
