/*
 * Generated ButterKnife binder for PackageChooseFragment. It assigns the pager, indicator and
 * order button from the fragment's inflated view, and routes clicks on the order and close buttons
 * to buy() and close().
 */
package net.priritro.priritro.app.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import net.priritro.priritro.R;
import net.priritro.priritro.view.DrawableCenterTextView;

public class PackageChooseFragment$$ViewBinder<T extends PackageChooseFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'buy'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buy();
      }
    });
    // The close button has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Only the three field references are cleared. The fragment calls this from onDestroyView, when
   * its views are being discarded.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.indicator = null;
    target.btnOk = null;
  }
}
