/*
 * Connects NoteDetailActivity's view fields to the views in its layout and routes their clicks.
 * The constructor looks up each id in the given root view and fails if a required view is missing
 * or has the wrong type. For the seven clickable ids it wraps the activity's onViewClicked in a
 * DebouncingOnClickListener and keeps the view so the listener can be removed later. unbind undoes
 * all of this once: it nulls every field, detaches the listeners, and throws if it is called a
 * second time.
 */
package net.priritro.priritro.app.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.stefan.library.mu5viewpager.Mu5ViewPager;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyImageView;
import net.priritro.priritro.my.MyLinearLayout;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared and makes a
   * second unbind throw.
   */
  private NoteDetailActivity target;

  /**
   * Views that received click listeners, kept separately so unbind can still reach them after the
   * activity's fields have been nulled.
   */
  private View boundFollowView;
  private View boundFavView;
  private View boundShareView;
  private View boundBackView;
  private View boundEtCommentView;
  private View boundMessageView;
  private View boundCommentView;

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailActivity_ViewBinding(final NoteDetailActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", Mu5ViewPager.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", MyImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    // Reused local for the clickable views: each one is found as a plain View, cast into its typed
    // field, remembered in a bound field, and given a listener that forwards to onViewClicked.
    View view;
    view = Utils.findRequiredView(source, R.id.cb_follow, "field 'cbFollow' and method 'onViewClicked'");
    target.cbFollow = Utils.castView(view, R.id.cb_follow, "field 'cbFollow'", CheckBox.class);
    boundFollowView = view;
    // The debouncing wrapper suppresses clicks that follow one another too closely, so a rapid
    // double tap on a toggle does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_fav, "field 'cbFav' and method 'onViewClicked'");
    target.cbFav = Utils.castView(view, R.id.cb_fav, "field 'cbFav'", CheckBox.class);
    boundFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", MyLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
    boundShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    boundBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", MyLinearLayout.class);
    // imageView is the current user's avatar next to the comment box, which initComment fills; it
    // is not the note's photo.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", MyImageView.class);
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onViewClicked'");
    target.etComment = Utils.castView(view, R.id.et_comment, "field 'etComment'", TextView.class);
    boundEtCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageVip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'imageVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onViewClicked'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", TextView.class);
    boundMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", TextView.class);
    boundCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageVip2 = Utils.findRequiredViewAsType(source, R.id.image_vip2, "field 'imageVip2'", ImageView.class);
  }

  /**
   * Clearing may happen only once; the null check on target throws IllegalStateException on a
   * repeat call. The fields are nulled first, and the listeners are then detached through the
   * stored views, since the activity's fields no longer point to them.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imageIcon = null;
    target.textName = null;
    target.cbFollow = null;
    target.textTitle = null;
    target.textTime = null;
    target.textView = null;
    target.textPlace = null;
    target.cbFav = null;
    target.textContent = null;
    target.recommendLayout = null;
    target.btnShare = null;
    target.btnBack = null;
    target.layoutComment = null;
    target.imageView = null;
    target.etComment = null;
    target.imageVip = null;
    target.btnMessage = null;
    target.btnComment = null;
    target.imageVip2 = null;

    // Detaching each listener removes the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    boundFollowView.setOnClickListener(null);
    boundFollowView = null;
    boundFavView.setOnClickListener(null);
    boundFavView = null;
    boundShareView.setOnClickListener(null);
    boundShareView = null;
    boundBackView.setOnClickListener(null);
    boundBackView = null;
    boundEtCommentView.setOnClickListener(null);
    boundEtCommentView = null;
    boundMessageView.setOnClickListener(null);
    boundMessageView = null;
    boundCommentView.setOnClickListener(null);
    boundCommentView = null;
  }
}
