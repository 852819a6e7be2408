package com.m.a.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * @description：通用
 */

public class b_2 {
    protected int a;
    protected int b;
    protected Context c;

    private View f;
    private SparseArray<View> d = new SparseArray<View>();
    private SparseArray<View> e = new SparseArray<View>();


    protected b_2() {
    }

    protected b_2(Context context, int position, ViewGroup parent, int layoutId) {
        // A new holder starts with an empty view map, so this lookup finds nothing, and the layout
        // is inflated and tagged with this holder.
        f = e.get(layoutId);
        this.a = position;
        c = context;

        b = layoutId;

        if (null == f) {
            f = LayoutInflater.from(context).inflate(layoutId, parent, false);
            e.put(layoutId, f);
            f.setTag(this);
        }
    }


    /**
     * 通用获取方法，判断复用问题
     *
     * @param context
     * @param position
     * @param convertView
     * @param parent
     * @param layoutId    检验对应
     * @param <VH>
     * @return
     */

    public <VH extends b_2> VH a(Context context, int position, View convertView, ViewGroup parent, int layoutId) {

        if (null == convertView) {
            return (VH) new b_2(context, position, parent, layoutId);
        } else {
            b_2 holder = (b_2) convertView.getTag();
            // A recycled view from a different layout is not reused; a new holder inflates the
            // requested layout instead.
            if (holder.b != layoutId) {
                return (VH) new b_2(context, position, parent, layoutId);
            }
            holder.c(position);
            return (VH) holder;
        }
    }

    /**
     * 获取 根View
     *
     * @return
     */
    public View a() {
        // A holder stores exactly one layout, so index 0 is its root view.
        return e.valueAt(0);
    }

    /**
     * 获取布局对应的view
     *
     * @param layoutId
     * @return
     */
    public View a(int layoutId) {
        return e.get(layoutId);
    }

    /**
     * viewHolder查找view
     *
     * @param viewId 当前parent作用域的子view
     * @param <V>
     * @return
     */
    public <V extends View> V b(int viewId) {
        // Lookups are cached per view id, including a null result for an id that is not in the
        // layout.
        View v = d.get(viewId);
        if (v == null) {
            v = f.findViewById(viewId);
            d.put(viewId, v);
        }

        return (V) v;
    }

    /**
     * 设置位置
     *
     * @param position
     */
    public void c(int position) {
        this.a = position;
    }


    public b_2 a(int viewId, String text) {
        final TextView tv = b(viewId);
        tv.setText(text);
        return this;
    }


}
