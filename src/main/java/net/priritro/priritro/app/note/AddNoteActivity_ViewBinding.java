/*
 * Binds AddNoteActivity's pager and three buttons from the layout into its fields and routes
 * clicks on each button to onViewClicked. The one-argument constructor searches the window's decor
 * view, so it works only after setContentView. A missing or wrongly typed view makes
 * findRequiredView or castView throw IllegalStateException. unbind() reverses everything once: it
 * nulls the activity's fields, removes the click listeners, and throws if called a second time.
 */
package net.priritro.priritro.app.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.stefan.library.mu5viewpager.Mu5ViewPager;

import net.priritro.priritro.R;

public class AddNoteActivity_ViewBinding implements Unbinder {
  private AddNoteActivity target;

  /**
   * Each button is kept here so unbind() can remove its listener.
   */
  private View view2131230764;

  private View view2131230766;

  private View view2131230773;

  @UiThread
  public AddNoteActivity_ViewBinding(AddNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNoteActivity_ViewBinding(final AddNoteActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", Mu5ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_add_tag, "field 'btnAddTag' and method 'onViewClicked'");
    target.btnAddTag = Utils.castView(view, R.id.btn_add_tag, "field 'btnAddTag'", TextView.class);
    view2131230764 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one is re-enabled
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", ImageView.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above.
    this.target = null;

    target.viewPager = null;
    target.btnAddTag = null;
    target.btnBack = null;
    target.btnOk = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
