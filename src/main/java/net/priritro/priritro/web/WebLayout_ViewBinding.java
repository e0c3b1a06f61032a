/*
 * Looks up WebLayout's web view, swipe refresh container and progress overlay inside the layout
 * itself, and clears those fields on unbind, which may run only once.
 */
package net.priritro.priritro.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.priritro.priritro.R;

public class WebLayout_ViewBinding implements Unbinder {
  private WebLayout target;

  @UiThread
  public WebLayout_ViewBinding(WebLayout target) {
    // The layout is its own root, so the child layout must already be inflated into it, as
    // onFinishInflate does first.
    this(target, target);
  }

  @UiThread
  public WebLayout_ViewBinding(WebLayout target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MyWebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'layoutProgressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebLayout target = this.target;
    // A second call throws; the stored target reference is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.swipeRefreshLayout = null;
    target.layoutProgressBar = null;
  }
}
