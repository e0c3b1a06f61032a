/*
 * Wires a KeyBoardActivity to its layout. The constructor looks up the comment field, send button
 * and background layout and stores them in the activity's fields. Clicks on the send button and on
 * the background both go to the activity's single onViewClicked method. unbind undoes all of this
 * and may run only once per binding.
 */
package net.priritro.priritro.app.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.priritro.priritro.R;

public class KeyBoardActivity_ViewBinding implements Unbinder {
  private KeyBoardActivity target;

  /**
   * Kept only so unbind can detach the send button's click listener; the background view is held
   * the same way below.
   */
  private View view2131230777;

  private View view2131230861;

  @UiThread
  public KeyBoardActivity_ViewBinding(KeyBoardActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyBoardActivity_ViewBinding(final KeyBoardActivity target, View source) {
    this.target = target;

    View view;
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    view2131230777 = view;
    // Both listeners pass on the clicked view, so onViewClicked has to tell send and background
    // apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bg, "field 'layoutBg' and method 'onViewClicked'");
    target.layoutBg = Utils.castView(view, R.id.layout_bg, "field 'layoutBg'", ConstraintLayout.class);
    view2131230861 = view;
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
    KeyBoardActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.btnSend = null;
    target.layoutBg = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
