/*
 * Connects each child view of a Publish2ItemView to its field by resource id and forwards clicks
 * and text changes to the view's handler methods. The bind method must run after the item's layout
 * has been inflated, because every lookup goes through findRequiredView, and that fails when an id
 * is missing. The quoted string passed with each lookup names the field and method, and it only
 * appears in that failure message. The unbind method clears the same nine fields again.
 */
package net.priritro.priritro.app.locationlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class Publish2ItemView$$ViewBinder<T extends Publish2ItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_desc, "field 'addDesc' and method 'addDesc'");
    target.addDesc = finder.castView(view, R.id.add_desc, "field 'addDesc'");
    // The add button and the shown description text (bound further down) both call addDesc(), so
    // tapping either one opens the edit form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addDesc();
      }
    });
    view = finder.findRequiredView(source, R.id.tip_leng, "field 'tipLeng'");
    target.tipLeng = finder.castView(view, R.id.tip_leng, "field 'tipLeng'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc' and method 'textChanged'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    // The ok handler is the only place where the 18-character limit is checked before the
    // description is saved.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc' and method 'addDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addDesc();
      }
    });
    // The delete button clears the saved description and brings back the add button.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_desc, "field 'layoutDesc'");
    target.layoutDesc = finder.castView(view, R.id.layout_desc, "field 'layoutDesc'");
    view = finder.findRequiredView(source, R.id.layout_edit_desc, "field 'layoutEditDesc'");
    target.layoutEditDesc = finder.castView(view, R.id.layout_edit_desc, "field 'layoutEditDesc'");
    view = finder.findRequiredView(source, R.id.background, "field 'background'");
    target.background = finder.castView(view, R.id.background, "field 'background'");
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views, which are
   * released together with them.
   */
  @Override public void unbind(T target) {
    target.addDesc = null;
    target.tipLeng = null;
    target.etDesc = null;
    target.ok = null;
    target.textDesc = null;
    target.delete = null;
    target.layoutDesc = null;
    target.layoutEditDesc = null;
    target.background = null;
  }
}
