/*
 * Wires ViewPagerActivity to its layout. bind looks up each required view by id and casts it into
 * the activity's fields. It also forwards page selections to onPageChange and clicks on the close
 * view to close. unbind clears the three view fields, so the activity no longer holds them. bind
 * must run before the activity reads those fields.
 */
package net.priritro.priritro.app.location;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class ViewPagerActivity$$ViewBinder<T extends ViewPagerActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout without
    // view_pager cannot be bound.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override public void onPageSelected(int arg0) {
        target.onPageChange();
      }

      @Override public void onPageScrollStateChanged(int arg0) {
      }
    });
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.text_index, "field 'textIndex'");
    target.textIndex = finder.castView(view, R.id.text_index, "field 'textIndex'");
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    // The debouncing listener suppresses rapid repeated taps, so close is not triggered again by a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.desc = null;
    target.textIndex = null;
  }
}
