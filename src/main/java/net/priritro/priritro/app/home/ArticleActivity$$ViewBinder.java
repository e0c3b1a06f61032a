/*
 * Binds ArticleActivity's toolbar title, favorite and share icons, toolbar and web view, on top of
 * whatever the share screen's binder binds.
 */
package net.priritro.priritro.app.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.grantland.widget.AutofitTextView;

import net.priritro.priritro.R;
import net.priritro.priritro.base.ShareActivity$$ViewBinder;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> extends ShareActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
      // The parent binder runs first, so the inherited share fields are set before this class's
      // own fields.
      super.bind(finder, target, source);

      View view;
      // Each id must exist in the source; findRequiredView throws otherwise, and castView converts
      // the view to the field's declared type.
      view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
      target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
      view = finder.findRequiredView(source, R.id.fav, "field 'fav'");
      target.fav = finder.castView(view, R.id.fav, "field 'fav'");
      view = finder.findRequiredView(source, R.id.share, "field 'share'");
      target.share = finder.castView(view, R.id.share, "field 'share'");
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
      target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override public void unbind(T target) {
      // Unbinding also goes through the parent first, then the five own fields are nulled.
      super.unbind(target);

      target.toolbarTitle = null;
      target.fav = null;
      target.share = null;
      target.toolbar = null;
      target.webView = null;
    }
}
