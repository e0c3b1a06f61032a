/*
 * Binds LifeNoteActivity's toolbar, title and content editors, photo row, address views and
 * publish button to the activity's fields, looking each one up in the given root view. Publish
 * clicks go to onViewClicked. unbind clears all of these and detaches the listener, and calling it
 * twice throws.
 */
package net.priritro.priritro.app.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.autolayout.widget.AutoRadioGroup;

import me.grantland.widget.AutofitTextView;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyLinearLayout;

public class LifeNoteActivity_ViewBinding implements Unbinder {
  private LifeNoteActivity target;

  /**
   * Holds the publish button only so unbind can remove its click listener.
   */
  private View view2131230774;

  @UiThread
  public LifeNoteActivity_ViewBinding(LifeNoteActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run;
    // LifeNoteActivity calls this right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeNoteActivity_ViewBinding(final LifeNoteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, with a message naming the field, if the layout lacks the
    // view or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AutofitTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", MyLinearLayout.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", AutoRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    view2131230774 = view;
    // The debouncing listener drops a tap that comes while an earlier one is still being handled;
    // it then passes the view to onViewClicked, which starts a publish save.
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
    LifeNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.edTitle = null;
    target.edContent = null;
    target.layout = null;
    target.textAddress = null;
    target.layoutAddress = null;
    target.btnPublish = null;

    view2131230774.setOnClickListener(null);
    view2131230774 = null;
  }
}
