package com.m.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @description：万能适配器
 */

public abstract class a_2<T> extends BaseAdapter {
    protected Context a;
    protected List<T> b;
    protected int[] c;
    protected LayoutInflater d;
    protected b_2 e = new b_2();

    public a_2(Context context, List<T> data, int... layoutIds) {
        a = context;
        b = data;
        c = layoutIds;
        d = LayoutInflater.from(a);

    }

    @Override
    public int getCount() {
        // A null data list reports zero rows.
        return null == b ? 0 : b.size();
    }

    @Override
    public Object getItem(int position) {
        return null == b ? null : b.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layoutId = a(position);

        // The holder is reused only when convertView was inflated from the same layout id.
        e = e.a(a, position, convertView, parent, layoutId);
        a(e, position, b.get(position));

        return e.a(layoutId);
    }

    /**
     * With no layout ids given, the subclass's a(position, item) supplies the id directly;
     * otherwise b(position, item) must return an index from 0 to c.length - 1.
     */
    private int a(int position) {
        return (null == c || 0 == c.length)
                ? a(position, b.get(position)) : c[b(position, b.get(position))];
    }

    /**
     * 子布局id
     *
     * @param position
     * @param item
     * @return
     */
    public int a(int position, T item) {
        return 0;
    }

    /**
     * 条目类型
     *
     * @param position
     * @param item
     */
    public int b(int position, T item) {
        return 0;
    }

    /**
     * 子View设值
     *
     * @param holder
     * @param position
     * @param item
     */
    public abstract void a(b_2 holder, int position, T item);
}
