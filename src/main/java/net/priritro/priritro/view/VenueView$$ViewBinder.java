/*
 * Binds seven VenueView fields to views found by id, throwing if any view is absent; textPrice is
 * bound to the min_capacity view. Clicks on the fav view go to target.fav() through a debouncing
 * listener, so a fast double tap produces one call. unbind nulls every field but does not remove
 * that click listener.
 */
package net.priritro.priritro.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class VenueView$$ViewBinder<T extends VenueView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.min_capacity, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.min_capacity, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.fav, "field 'fav' and method 'fav'");
    target.fav = finder.castView(view, R.id.fav, "field 'fav'");
    // target is final so this anonymous listener can call it, and the listener keeps a reference
    // to target for as long as it stays on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fav();
      }
    });
    view = finder.findRequiredView(source, R.id.text_events, "field 'textEvents'");
    target.textEvents = finder.castView(view, R.id.text_events, "field 'textEvents'");
    view = finder.findRequiredView(source, R.id.text_each, "field 'textEach'");
    target.textEach = finder.castView(view, R.id.text_each, "field 'textEach'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.textPrice = null;
    target.name = null;
    target.city = null;
    target.fav = null;
    target.textEvents = null;
    target.textEach = null;
  }
}
