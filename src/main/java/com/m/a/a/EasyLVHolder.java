/*
 * Keeps one list row's inflated view together with the children looked up in it, so a ListView
 * adapter can reuse rows. get either builds a holder, which inflates the layout and tags the root
 * with itself, or takes the holder back from a recycled view's tag when its layout id matches.
 * getView finds each child by id once and caches it.
 */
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

public class EasyLVHolder {
    protected int mPosition;
    protected int mLayoutId;
    protected Context mContext;

    private View mConvertView;
    private SparseArray<View> mViews = new SparseArray<View>();
    private SparseArray<View> mConvertViews = new SparseArray<View>();


    protected EasyLVHolder() {
    }

    protected EasyLVHolder(Context context, int position, ViewGroup parent, int layoutId) {
        // A new holder's map starts empty, so the layout is inflated below and the root tagged
        // with this holder for get to read back.
        mConvertView = mConvertViews.get(layoutId);
        this.mPosition = position;
        mContext = context;

        mLayoutId = layoutId;

        if (null == mConvertView) {
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            mConvertViews.put(layoutId, mConvertView);
            mConvertView.setTag(this);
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

    public <VH extends EasyLVHolder> VH get(Context context, int position, View convertView, ViewGroup parent, int layoutId) {

        if (null == convertView) {
            return (VH) new EasyLVHolder(context, position, parent, layoutId);
        } else {
            EasyLVHolder holder = (EasyLVHolder) convertView.getTag();
            // A recycled row is reused only for the same layout id; otherwise a new holder
            // inflates the one asked for.
            if (holder.mLayoutId != layoutId) {
                return (VH) new EasyLVHolder(context, position, parent, layoutId);
            }
            holder.setPosition(position);
            return (VH) holder;
        }
    }

    /**
     * 获取 根View
     *
     * @return
     */
    public View getConvertView() {
        // Only the constructor puts into this map, once, so index 0 is this row's root.
        return mConvertViews.valueAt(0);
    }

    /**
     * 获取布局对应的view
     *
     * @param layoutId
     * @return
     */
    public View getConvertView(int layoutId) {
        return mConvertViews.get(layoutId);
    }

    /**
     * viewHolder查找view
     *
     * @param viewId 当前parent作用域的子view
     * @param <V>
     * @return
     */
    public <V extends View> V getView(int viewId) {
        View v = mViews.get(viewId);
        // An id not found caches null, so it is searched again on the next call.
        if (v == null) {
            v = mConvertView.findViewById(viewId);
            mViews.put(viewId, v);
        }

        return (V) v;
    }

    /**
     * 设置位置
     *
     * @param position
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }


    public EasyLVHolder setText(int viewId, String text) {
        // viewId must name a TextView in this row, or the cast or setText throws.
        final TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }


}
