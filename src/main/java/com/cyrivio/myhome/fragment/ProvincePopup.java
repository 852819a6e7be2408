/*
 * Shows the days from the ScheduleCalendar singleton in a list and tracks the chosen one by id.
 * initView, run by the constructor, binds the adapter to the list that getDays returns at that
 * moment. A tap stores the day's id, passes the ScheduleDay to the DialogListener through
 * onDialogConfirm and redraws the list so the matching row is highlighted.
 */
package com.cyrivio.myhome.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.api.ScheduleCalendar;
import com.cyrivio.myhome.listener.DialogListener;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

/**
 * 省级选择弹出窗口
 */
@NBSInstrumented
public class ProvincePopup implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private ProvinceAdapter adapter;
    /**
     * Id of the highlighted day, compared with ScheduleDay.getId in getView; null means no row is
     * highlighted.
     */
    private String selectedProvince;
    private DialogListener listener;

    public ProvincePopup(Context context,DialogListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * No refresh is triggered here, so the highlight changes only when the list next rebuilds its
     * rows.
     */
    public void setSelectedProvince(String selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    public ListView getListView() {
        return listView;
    }

    public View initView() {
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.select_address_pop_listview, null);
        // The adapter holds the list getDays returns at this moment and never fetches it again.
        adapter = new ProvinceAdapter(ScheduleCalendar.getInstance().getDays());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position is applied to a fresh getDays result rather than to the adapter's items, so
        // it relies on both lists holding the same days in the same order.
        selectedProvince = ScheduleCalendar.getInstance().getDays().get(position).getId();
        if (listener != null) {
            listener.onDialogConfirm(ScheduleCalendar.getInstance().getDays().get(position));
        }
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class ProvinceAdapter extends BaseAdapter {
        private List<ScheduleCalendar.ScheduleDay> items;

        public ProvinceAdapter(List<ScheduleCalendar.ScheduleDay> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 获取item布局
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated anew on each call and convertView is ignored, so only the matching
            // row needs the highlight color and check icon; the row text is the day's date.
            View itemView = LayoutInflater.from(context).inflate(R.layout.address_listiew_item_textview, null);
            TextView tvItemTextName = (TextView) itemView.findViewById(R.id.tvTextName);
            ImageView ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
            tvItemTextName.setText(items.get(position).getDate());
            if (items.get(position).getId().equals(selectedProvince)) {
                tvItemTextName.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                ivSelect.setVisibility(View.VISIBLE);
            }
            return itemView;
        }
    }
}
