/*
 * Makes a click on the view with id share call showShare on the target activity. The debouncing
 * listener drops rapid repeated taps. unbind has nothing to release because no view references are
 * kept.
 */
package net.priritro.priritro.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.priritro.priritro.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share, "method 'showShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShare();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
