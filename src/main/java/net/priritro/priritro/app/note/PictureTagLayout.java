/*
 * Shows a photo's labels as draggable tag views laid over the image and edits the photo's label
 * lists from touch gestures. setPhoto clears the children, adds a hidden draft view, loads the
 * bitmap with Glide to learn its pixel size, then adds one tag per label once the layout has a
 * width. onTouch picks a tag on press through hasView and drags it through moveView, which writes
 * the tag's new image coordinates back into its label. On release, a tap opens the tag search
 * screen, and a tag dropped on the draft area is deleted. Image and view coordinates convert by
 * the ratio getWidth() / imageWidth.
 */
package net.priritro.priritro.app.note;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;

@SuppressLint("NewApi")
public class PictureTagLayout extends FrameLayout implements View.OnTouchListener {
	/**
	 * Bitmap pixel size reported by Glide; both stay 0 until the load finishes, and the conversion
	 * helpers divide by imageWidth.
	 */
	private int imageHeight;

	private int imageWidth;

	/**
	 * A gesture counts as a tap only when the release is under 5 px from the press on both axes.
	 */
	private static final int CLICKRANGE = 5;

	private View clickView;

	/**
	 * Tag being dragged in the current gesture; hasView sets it, and it is cleared on both press
	 * and release.
	 */
	private View touchView;

	/**
	 * Drop area for deleting tags; moveView shows it and release hides it again.
	 */
	private View draftView;

	/**
	 * Press position in this layout's coordinates, plus the dragged tag's left and top at that
	 * moment; moveView offsets from these.
	 */
	int startX = 0;
	int startY = 0;
	int startTouchViewLeft = 0;
	int startTouchViewTop = 0;

	/**
	 * Unlike the attribute constructor, this one does not call init, so no touch listener is
	 * attached.
	 */
	public PictureTagLayout(Context context) {
		super(context, null);
	}

	public PictureTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	Photo photo;
	/**
	 * Clears all children and adds the draft view first, so it is always child 0 and every tag is
	 * a later sibling.
	 */
	public void setPhoto(Photo photo) {
		this.photo = photo;
		removeAllViews();
		addDraft();
		Glide.with(getActivity()).asBitmap().load(photo.getPhoto()).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				imageHeight = resource.getHeight();
				imageWidth = resource.getWidth();
				// A cached bitmap comes before this view is laid out; the margins need getWidth().
				post(new Runnable() {
					@Override
					public void run() {
						for (PhotoLabel label : photo.getLabels()){
							addItem(label);
						}
					}
				});
			}
		});


	}

	private void addDraft() {
		draftView = LayoutInflater.from(getActivity()).inflate(R.layout.item_draft, this, false);
		addView(draftView);
		draftView.setVisibility(GONE);
	}

	private void init() {
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Reset before hasView so that a press on empty space leaves no tag to drag.
			touchView = null;
			if (clickView != null) {
				((PictureTagView) clickView).setStatus(PictureTagView.Status.Normal);
				clickView = null;
			}
			startX = (int) event.getX();
			startY = (int) event.getY();
			if (hasView(startX, startY)) {
				startTouchViewLeft = touchView.getLeft();
				startTouchViewTop = touchView.getTop();
			}
			// Only a press on a tag stops the parent from intercepting, so dragging a tag does not
			// scroll the parent while other presses still can.
			getParent().requestDisallowInterceptTouchEvent(
					touchView == null ? false : true);
			break;
		case MotionEvent.ACTION_MOVE:
			moveView((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			int endX = (int) event.getX();
			int endY = (int) event.getY();

			if (Math.abs(endX - startX) < CLICKRANGE
					&& Math.abs(endY - startY) < CLICKRANGE) {
				getActivity().startActivityNoToolbar("searchTag");
			}
			// Records the release point in image pixels, for example release x 360 on a 720 px
			// wide view of a 1080 px image gives X = 540.
			X = toX(endX);
			Y = toY(endY);
			// a dragged tag released over the shown draft area is deleted
			if (touchView != null && draftView.getVisibility() == VISIBLE && Rect.intersects(
					new Rect(draftView.getLeft(), draftView.getTop(), draftView.getRight(), draftView.getBottom()),
					new Rect(touchView.getLeft(), touchView.getTop(), touchView.getRight(), touchView.getBottom()))){
				PhotoLabel tag = (PhotoLabel) touchView.getTag();
				photo.getLabels().remove(tag);
				photo.getDeleteLabels().add(tag);
				removeView(touchView);
			}
			touchView = null;

			// Hands interception back to the parent and hides the draft, so a later release can
			// only delete after a new move has shown it.
			getParent().requestDisallowInterceptTouchEvent(false);
			draftView.setVisibility(GONE);
			break;
		default:
			break;
		}
		// Consuming every event keeps MOVE and UP coming to this listener.
		return true;
	}
	/**
	 * Requires the view's context to be a BaseActivity, or the cast throws.
	 */
	BaseActivity getActivity() {
		return (BaseActivity) getContext();
	}
	private void addItem(PhotoLabel label) {
		Logger.d(label.getX() + ": " + label.getY()+ label.getText());
		// (0, 0) means no position, so the tag goes to the image centre, for example (540, 360) on
		// a 1080x720 image, and the label keeps that value.
		if (label.getX() == 0 && label.getY() == 0){
			label.setX(imageWidth / 2);
			label.setY(imageHeight / 2);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tag, this, false);
		view.setTag(label);
		TextView text = (TextView) view.findViewById(R.id.text_tag);
		text.setText(label.getText());
		params.leftMargin = toLeftMargin(label.getX());
		params.topMargin = toTopMargin(view, label.getY());
		addView(view, params);
	}

	/**
	 * Uses the same width ratio as the left margin, minus 10 dp, for example y 540 on a 1080 px
	 * image in a 720 px view gives 360 px minus 10 dp.
	 */
	private int toTopMargin(View view, double d) {
		return (int) (d / imageWidth * getWidth() - ConvertUtils.dp2px(10));
	}

	private int toLeftMargin(double d) {
		return (int) (d / imageWidth * getWidth());
	}

	/**
	 * Inverse of the margin helpers; both axes use the width ratio, so x and y scale alike.
	 */
	private int toY(double d) {
		return (int) (d / getWidth() * imageWidth);
	}

	private int toX(double d) {
		return (int) (d / getWidth() * imageWidth);
	}

	private void moveView(int moveX, int moveY) {

		if (touchView == null) {
			return;
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The tag follows the finger, for example start left 100, press x 200 and finger at 250
		// give a margin of 150.
		params.leftMargin = moveX - startX + startTouchViewLeft;
		params.topMargin = moveY - startY + startTouchViewTop;

		// Each axis is checked on its own, so a position leaving the layout keeps the tag's
		// current edge on that axis while the other axis still moves.
		if (params.leftMargin < 0
				|| params.leftMargin + touchView.getWidth() > getWidth()) {
			params.leftMargin = touchView.getLeft();
		}
		if (params.topMargin < 0
				|| params.topMargin + touchView.getHeight() > getHeight()) {
			params.topMargin = touchView.getTop();
		}

		touchView.setLayoutParams(params);
		draftView.setVisibility(VISIBLE);
		PhotoLabel tag  = (PhotoLabel) touchView.getTag();
		// The label holds image coordinates, so the model follows the drag on every move event.
		tag.setX(toX(params.leftMargin));
		// addItem draws the tag 10 dp above its y
		tag.setY(toY(params.topMargin + ConvertUtils.dp2px(10)));
	}

	/**
	 * The first shown child in index order whose bounds contain the point wins; the hidden draft
	 * keeps its last bounds. bringToFront moves it to the end, so it draws above and is tested last
	 * next time.
	 */
	private boolean hasView(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			int left = (int) view.getX();
			int top = (int) view.getY();
			int right = view.getRight();
			int bottom = view.getBottom();
			Rect rect = new Rect(left, top, right, bottom);
			if (view.getVisibility() == VISIBLE && rect.contains(x, y)) {
				touchView = view;
				touchView.bringToFront();
				return true;
			}
		}
		touchView = null;
		return false;
	}

	/**
	 * Image-pixel point of the last release in any instance; resetXY returns both to 0, the value
	 * addItem reads as no position.
	 */
	public static int X = 0;
	public static int Y = 0;
	public static void resetXY(){
		X = 0;Y = 0;
	}
}
