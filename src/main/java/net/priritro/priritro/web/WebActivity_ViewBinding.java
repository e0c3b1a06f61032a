/*
 * Connects WebActivity's annotated fields to views found by id and routes the three button clicks
 * to onViewClicked. The constructor looks up each required view under the given root and casts it
 * to the field's type. It keeps the clickable views so unbind can later detach their listeners and
 * null every field. unbind may run only once.
 */
package net.priritro.priritro.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import net.priritro.priritro.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View btnShareView;
  private View btnRecordView;
  private View btnSearchVenueView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", WebLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AutofitTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    // Kept only so unbind can remove this view's click listener after the target's field is
    // nulled.
    btnShareView = view;
    // The debouncing listener ignores further clicks until its reset has run on the main thread,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", TextView.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_venue, "field 'btnSearchVenue' and method 'onViewClicked'");
    target.btnSearchVenue = Utils.castView(view, R.id.btn_search_venue, "field 'btnSearchVenue'", TextView.class);
    btnSearchVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws instead of working on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLayout = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnShare = null;
    target.btnRecord = null;
    target.btnSearchVenue = null;

    // Listeners are removed through the kept view references, because the target's button fields
    // are already null at this point.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnSearchVenueView.setOnClickListener(null);
    btnSearchVenueView = null;
  }
}
