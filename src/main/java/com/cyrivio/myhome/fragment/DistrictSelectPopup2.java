/*
 * Keeps a ListView popup of the time slots for one region and tracks which slot is selected by its
 * slot id. updateRegion refills the shared districts list from ScheduleManager and repaints. The
 * adapter reads that same list object, so in-place changes are what it shows. A tap stores the
 * tapped slot's id, passes the slot to the listener, and repaints so the matching row is
 * highlighted. The constructor builds the view, so updateRegion can run straight after
 * construction.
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
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ResultListener;
import com.cyrivio.myhome.manager.ScheduleManager;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择弹窗
 *
 */
@NBSInstrumented
public class DistrictSelectPopup2 implements AdapterView.OnItemClickListener
{

    private ListView listView;

    private Context context;

    private DistrictAdapter adapter;
    /**
     * Created once and never reassigned: the adapter keeps a reference to this exact list, so
     * updates must change its contents rather than replace it.
     */
    private List<ScheduleManager.TimeSlot> districts = new ArrayList<>();

    private ResultListener listener;
    /**
     * Slot id of the highlighted row, compared with getSlotId() in getView; null highlights no
     * row.
     */
    private String selectedName;
    private String regionCode;

    /**
     * Keeps the old selection only when the region is unchanged. Example: with region A and
     * selection s1, updateRegion(A, "s2") gives s2, while updateRegion(B, x) clears to null first
     * and then applies x only if x passes isNotEmpty.
     */
    public void updateRegion(String region, String selectedName) {
        // region is dereferenced, so it must not be null; regionCode starts null, so the first
        // call always clears selectedName before the name check.
        if(!region.equals(regionCode)){
            this.selectedName = null;
        }
        if(ValidationUtils.isNotEmpty(selectedName)){
            this.selectedName  = selectedName;
        }
        this.regionCode = region;

        // Cleared and refilled in place because the adapter was built over this list object.
        districts.clear();
        districts.addAll(ScheduleManager.getInstance().findDay(region).getSlots());

        adapter.notifyDataSetChanged();

    }

    /**
     * The list stays empty until updateRegion fills it.
     */
    public DistrictSelectPopup2(Context context, ResultListener listener)
    {
        this.context = context;
        this.listener = listener;

        createView();
    }

    public ListView getListView(){
        return listView;
    }


    /**
     * Each call inflates a fresh ListView and a new adapter over districts, replacing the earlier
     * ones; the constructor already calls it once.
     */
    public View createView()
    {
        listView = (ListView) LayoutInflater.from(context).
                inflate(R.layout.select_address_pop_listview, null);

        adapter = new DistrictAdapter(districts);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Indexing districts matches the tapped row because the adapter reads the same list.
        selectedName = districts.get(position).getSlotId();
        if(listener != null){
            listener.onResultB(districts.get(position));
        }

        // Repaint so every row is re-checked against the new selectedName, moving the highlight.
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class DistrictAdapter extends BaseAdapter
    {

        private List<ScheduleManager.TimeSlot> items;

        public DistrictAdapter(List<ScheduleManager.TimeSlot> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
        /**
         * A new row is inflated on every call and convertView is ignored, so each row starts in
         * the layout's default look and only the selected row needs styling.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.address_listiew_item_textview, null);
            TextView name = (TextView) view.findViewById(R.id.tvTextName);
            ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
            name.setText(items.get(position).getRange());
            if(items.get(position).getSlotId().equals(selectedName)){
                name.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                ivSelect.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
}
