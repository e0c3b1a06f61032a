/*
 * Binds VenueDetailActivity's views on top of the ones ShareActivity's binder handles. bind looks
 * up each id in source, casts it to its field's type and stores it, and sets click listeners that
 * call call() and fav(). unbind reverses this by nulling every field it set. Each lookup fails
 * with the quoted field name if the layout lacks the id or the view has another type, so the
 * layout must contain all of them.
 */
package net.priritro.priritro.app.location;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.me.calendarview.CalendarView;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.view.flowlayout.FlowLayout;

import net.priritro.priritro.R;
import net.priritro.priritro.base.ShareActivity$$ViewBinder;
import net.priritro.priritro.my.MyViewPager;
import net.priritro.priritro.view.DrawableCenterTextView;

public class VenueDetailActivity$$ViewBinder<T extends VenueDetailActivity> extends ShareActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the fields and listeners ShareActivity declares are set
    // before this class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // call is both stored and given a listener, so one lookup serves both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.call, "field 'call' and method 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    // Debouncing drops a tap that lands before the previous click has been handled, so a quick
    // double tap does not run call() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.call();
      }
    });
    view = finder.findRequiredView(source, R.id.calendarview, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarview, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    // R.id.content here is the app's own id, not android.R.id.content; it is the text line with
    // city, district and capacity.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.event_type, "field 'eventType'");
    target.eventType = finder.castView(view, R.id.event_type, "field 'eventType'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.fav, "field 'fav' and method 'fav'");
    target.fav = finder.castView(view, R.id.fav, "field 'fav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fav();
      }
    });
    // share is only stored; no listener is set on it here.
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.views, "field 'views'");
    target.views = finder.castView(view, R.id.views, "field 'views'");
    view = finder.findRequiredView(source, R.id.tv_mode_disable, "field 'tvModeDisable'");
    target.tvModeDisable = finder.castView(view, R.id.tv_mode_disable, "field 'tvModeDisable'");
    view = finder.findRequiredView(source, R.id.circle_divider, "field 'circleDivider'");
    target.circleDivider = finder.castView(view, R.id.circle_divider, "field 'circleDivider'");
    view = finder.findRequiredView(source, R.id.layout_mode, "field 'layoutMode'");
    target.layoutMode = finder.castView(view, R.id.layout_mode, "field 'layoutMode'");
  }

  /**
   * This unbind nulls only what this bind set; super.unbind clears the parent's fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are nulled so the activity keeps no references to views after they are destroyed.
    target.toolbar = null;
    target.viewPager = null;
    target.indicator = null;
    target.call = null;
    target.calendarView = null;
    target.flowlayout = null;
    target.total = null;
    target.content = null;
    target.eventType = null;
    target.desc = null;
    target.toolbarTitle = null;
    target.fav = null;
    target.share = null;
    target.views = null;
    target.tvModeDisable = null;
    target.circleDivider = null;
    target.layoutMode = null;
  }
}
