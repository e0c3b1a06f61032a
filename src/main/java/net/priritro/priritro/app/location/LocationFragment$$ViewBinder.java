/*
 * Fills LocationFragment's list, title, subtitle and promotion fields from the inflated view,
 * failing with the quoted field name if an id is missing or has the wrong type. unbind nulls all
 * four so the fragment holds no views after they are destroyed.
 */
package net.priritro.priritro.app.location;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.view.PromotionView;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // onCreateView has already set list before binding, and this assigns the same view again from
    // the same hierarchy.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_sub_title, "field 'textSubTitle'");
    target.textSubTitle = finder.castView(view, R.id.text_sub_title, "field 'textSubTitle'");
    view = finder.findRequiredView(source, R.id.promotionView, "field 'promotionView'");
    target.promotionView = finder.castView(view, R.id.promotionView, "field 'promotionView'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.textTitle = null;
    target.textSubTitle = null;
    target.promotionView = null;
  }
}
