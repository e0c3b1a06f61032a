/*
 * ButterKnife binder for AddressView: bind finds the map image, location text and phone text in
 * the source, casts each into the target's field, and sends taps on the phone text to
 * target.phone(); unbind clears the three fields.
 */
package net.priritro.priritro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class AddressView$$ViewBinder<T extends AddressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_map, "field 'addressMap'");
    target.addressMap = finder.castView(view, R.id.address_map, "field 'addressMap'");
    view = finder.findRequiredView(source, R.id.text_location, "field 'textLocation'");
    target.textLocation = finder.castView(view, R.id.text_location, "field 'textLocation'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone' and method 'phone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    // The debouncing listener ignores further taps until the main thread runs the re-enable it
    // posts after a tap, so a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.phone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.addressMap = null;
    target.textLocation = null;
    target.textPhone = null;
  }
}
