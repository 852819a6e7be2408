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

public abstract class EasyLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;
    protected EasyLVHolder holder = new EasyLVHolder();

    public EasyLVAdapter(Context context, List<T> data, int... layoutIds) {
        mContext = context;
        mList = data;
        this.layoutIds = layoutIds;
        mLInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // A null data list reports zero rows.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == mList ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layoutId = getViewCheckLayoutId(position);

        // The holder is reused only when convertView was inflated from the same layout id.
        holder = holder.get(mContext, position, convertView, parent, layoutId);
        convert(holder, position, mList.get(position));

        return holder.getConvertView(layoutId);
    }

    /**
     * With no layout ids given, the subclass's getLayoutId(position, item) supplies the id directly;
     * otherwise getLayoutIndex(position, item) must return an index from 0 to layoutIds.length - 1.
     */
    private int getViewCheckLayoutId(int position) {
        return (null == layoutIds || 0 == layoutIds.length)
                ? getLayoutId(position, mList.get(position)) : layoutIds[getLayoutIndex(position, mList.get(position))];
    }

    /**
     * 子布局id
     *
     * @param position
     * @param item
     * @return
     */
    public int getLayoutId(int position, T item) {
        return 0;
    }

    /**
     * 条目类型
     *
     * @param position
     * @param item
     */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    /**
     * 子View设值
     *
     * @param holder
     * @param position
     * @param item
     */
    public abstract void convert(EasyLVHolder holder, int position, T item);
}
