// Stand-in for com.pacific.adapter.Adapter (list adapter library not served here):
// a BaseAdapter that keeps its own copy of the data and binds rows through convert().
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class Adapter<T> extends BaseAdapter {
    protected final Context context;
    protected final ArrayList<T> data = new ArrayList<>();
    protected final int[] layoutResIds;
    // Row views keep their tag free for the app, so helpers are looked up here.
    private final Map<View, AdapterHelper> helpers = new WeakHashMap<>();

    public Adapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public Adapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
        this.layoutResIds = layoutResIds;
        if (data != null) this.data.addAll(data);
    }

    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutResIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHelper helper = convertView == null ? null : helpers.get(convertView);
        if (helper == null) {
            View view = LayoutInflater.from(context)
                    .inflate(layoutResIds[getItemViewType(position)], parent, false);
            helper = new AdapterHelper(view);
            helpers.put(view, helper);
        }
        helper.position = position;
        convert(helper, getItem(position));
        return helper.getItemView();
    }

    public int getSize() {
        return data.size();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (data.remove(item)) notifyDataSetChanged();
    }

    public void removeAt(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void replace(T oldItem, T newItem) {
        int index = data.indexOf(oldItem);
        if (index >= 0) {
            data.set(index, newItem);
            notifyDataSetChanged();
        }
    }
}
