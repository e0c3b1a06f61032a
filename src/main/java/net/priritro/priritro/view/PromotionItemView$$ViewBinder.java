/*
 * ButterKnife binder for PromotionItemView: bind looks up eleven views in the source, casts each
 * into the target's matching field, and sends debounced taps on the favourite button to
 * target.fav(); unbind nulls the same eleven fields.
 */
package net.priritro.priritro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class PromotionItemView$$ViewBinder<T extends PromotionItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing, so any
    // layout returned by getLayoutId must hold all eleven ids.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    // castView raises an error naming the field if the found view's type does not match the field,
    // for example a TextView under the cover id.
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.other_title, "field 'otherTitle'");
    target.otherTitle = finder.castView(view, R.id.other_title, "field 'otherTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.text_each, "field 'textEach'");
    target.textEach = finder.castView(view, R.id.text_each, "field 'textEach'");
    // One lookup serves both the field and the click binding, which is why the description also
    // names the method.
    view = finder.findRequiredView(source, R.id.btn_fav, "field 'btnFav' and method 'fav'");
    target.btnFav = finder.castView(view, R.id.btn_fav, "field 'btnFav'");
    // Debouncing makes a fast double tap toggle the favourite once instead of flipping it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.fav();
      }
    });
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
    target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
  }

  /**
   * Only the field references are dropped; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.otherTitle = null;
    target.title = null;
    target.subtitle = null;
    target.titleLayout = null;
    target.textEach = null;
    target.btnFav = null;
    target.textName = null;
    target.textAddress = null;
    target.layoutPrice = null;
    target.textPrice = null;
  }
}
