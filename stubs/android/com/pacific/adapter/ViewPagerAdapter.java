// Stand-in for com.pacific.adapter.ViewPagerAdapter (adapter library not served here):
// a PagerAdapter that keeps its own copy of the data and binds each page through convert().
package com.pacific.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerAdapter<T> extends PagerAdapter {
    protected final Context context;
    protected final ArrayList<T> data = new ArrayList<>();
    protected final int layoutResId;

    public ViewPagerAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        if (data != null) this.data.addAll(data);
    }

    protected abstract void convert(PagerAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
        convert(new PagerAdapterHelper(view, position), data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
