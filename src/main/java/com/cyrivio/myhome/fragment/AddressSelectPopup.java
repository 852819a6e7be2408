/*
 * Builds a single-choice ListView of the schedule days kept by ScheduleManager, meant as the body
 * of a popup. The constructor inflates the list and attaches the adapter, so getPoplListView
 * returns a ready view right away. The selected day id in selectedName is shared by the click
 * handler and the adapter: setSelected or a tap stores it, and getView marks the row whose day id
 * matches. A tap also passes the tapped ScheduleDay to the ResultListener, then redraws the rows.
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
import com.cyrivio.myhome.callback.ResultListener;
import com.cyrivio.myhome.manager.ScheduleManager;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

@NBSInstrumented
public class AddressSelectPopup implements AdapterView.OnItemClickListener {

    private ListView pop_ListView;
    private Context mycontext;
    private RegionAdapter adapter;
    private ResultListener callback;
    /**
     * Day id of the marked row, matched against getDayId() in getView; null marks no row.
     */
    private String selectedName;

    public AddressSelectPopup(Context mycontext, ResultListener callback) {
        this.mycontext = mycontext;
        this.callback = callback;
        createView();
    }

    /**
     * Only stores the id; rows already drawn keep their look until the adapter redraws them.
     */
    public void setSelected(String id) {
        this.selectedName = id;
    }

    public ListView getPoplListView() {
        return pop_ListView;
    }

    public View createView() {
        pop_ListView = (ListView) LayoutInflater.from(mycontext).inflate(R.layout.select_address_pop_listview, null);
        // The adapter holds the list getDays() returns now, while onItemClick reads getDays()
        // again by position, so both must index the same days in the same order.
        adapter = new RegionAdapter(ScheduleManager.getInstance().getDays());
        pop_ListView.setAdapter(adapter);
        //点击选项监听
        pop_ListView.setOnItemClickListener(this);

        return pop_ListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The id is stored before notifyDataSetChanged so the redraw marks the tapped row; with a
        // null callback the mark is still updated.
        selectedName = ((ScheduleManager.ScheduleDay) ScheduleManager.getInstance().getDays().get(position)).getDayId();
        if(callback != null){
            callback.onResultA((ScheduleManager.ScheduleDay) ScheduleManager.getInstance().getDays().get(position));
        }
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class RegionAdapter extends BaseAdapter {

        private List<ScheduleManager.ScheduleDay> days;

        public RegionAdapter(List<ScheduleManager.ScheduleDay> days) {
            this.days = days;
        }

        @Override
        public int getCount() {
            if (days != null) {
                return days.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mycontext).inflate(R.layout.address_listiew_item_textview, null);
            TextView textView = (TextView) view.findViewById(R.id.tvTextName);
            ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
            textView.setText(days.get(position).getDate());

            // Each row is inflated fresh, so unmarked rows need no color reset, and a null
            // selectedName makes equals false for every row.
            if(days.get(position).getDayId().equals(selectedName)){
                textView.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                ivSelect.setVisibility(View.VISIBLE);
            }
            return view;
        }

    }
}
