/*
 * Connects OrderActivity's toolbar, menu container, name and price labels and bottom bar to their
 * views during ButterKnife.bind, and hooks the bottom button to submit.
 */
package net.priritro.priritro.app.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required, so a layout without any of these ids fails at bind time with the
     * quoted description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'");
        target.layoutMenu = finder.castView(view, R.id.layout_menu, "field 'layoutMenu'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_bottom_left, "field 'textBottomLeft'");
        target.textBottomLeft = finder.castView(view, R.id.text_bottom_left, "field 'textBottomLeft'");
        view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'submit'");
        target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a quick double tap does not call submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    }

    /**
     * Nulling the fields lets the views be released with the activity; the submit click listener
     * set in bind is left on the button.
     */
    @Override public void unbind(T target) {
        target.toolbarTitle = null;
        target.toolbar = null;
        target.layoutMenu = null;
        target.textName = null;
        target.textBottomLeft = null;
        target.btnBottom = null;
        target.layoutBottom = null;
    }
}
