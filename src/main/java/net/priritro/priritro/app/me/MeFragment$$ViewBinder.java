/*
 * Binds a MeFragment's toolbar title, toolbar and content container by id, with no click handlers;
 * unbind clears the same three fields.
 */
package net.priritro.priritro.app.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.priritro.priritro.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // me_content is the FrameLayout the fragment swaps its child pages into, so it must be present
    // in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.me_content, "field 'meContent'");
    target.meContent = finder.castView(view, R.id.me_content, "field 'meContent'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.meContent = null;
  }
}
