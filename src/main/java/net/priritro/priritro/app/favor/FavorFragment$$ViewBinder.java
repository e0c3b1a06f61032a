/*
 * Wires FavorFragment's toolbar, list and title fields to views found in the given source, and
 * clears those fields again on unbind.
 */
package net.priritro.priritro.app.favor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyListView;

public class FavorFragment$$ViewBinder<T extends FavorFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
      View view;
      // findRequiredView fails with an exception naming the field when the id is absent, and
      // castView converts the found view to the field's type.
      view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.list, "field 'list'");
      target.list = finder.castView(view, R.id.list, "field 'list'");
      view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
      target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    }

    @Override public void unbind(T target) {
      // Nulling the fields releases the fragment's references to the views.
      target.toolbar = null;
      target.list = null;
      target.toolbarTitle = null;
    }
}
