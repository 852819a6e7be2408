/*
 * Shows the districts of one city in a list and tracks the chosen district by adcode. The
 * constructor builds the list and its adapter, and loadDistricts looks up the province, then the
 * city within it, through DistrictManager and refills the shared districts list. A tap stores the
 * district's adcode, passes the District to the listener through onVideoAction and redraws the
 * list so only the matching row is highlighted.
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
import com.cyrivio.myhome.manager.DistrictManager;
import com.cyrivio.myhome.listener.ItemActionListener;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.quariza.baselib.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县级选择弹出窗口
 */
@NBSInstrumented
public class DistrictPopup implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private DistrictAdapter adapter;
    /**
     * The same list object the adapter reads; it is cleared and refilled in place on each load.
     */
    private List<DistrictManager.District> districts = new ArrayList<>();
    private ItemActionListener listener;
    private String selectedDistrict;
    private String province;
    private String city;

    public DistrictPopup(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * province and city must be non-null since equals is called on them. The selection survives
     * only when both equal the previous pair; e.g. after province P, city C with district D,
     * reloading P and C with an empty district keeps D, while P with another city clears it. A
     * non-empty selectedDistrict always replaces the current one.
     */
    public void loadDistricts(String province, String city, String selectedDistrict) {
        if (!(province.equals(this.province) && city.equals(this.city))) {
            this.selectedDistrict = null;
        }
        if (ValidationUtils.isNotEmpty(selectedDistrict)) {
            this.selectedDistrict = selectedDistrict;
        }
        this.city = city;
        this.province = province;
        districts.clear();
        districts.addAll(DistrictManager.getInstance().findProvinceByAdcode(province).findCityByAdcode(city).getDistricts());
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Run by the constructor so that adapter exists before loadDistricts is called; a second call
     * replaces listView and adapter, and both are still backed by districts.
     */
    public View initView() {
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.select_address_pop_listview, null);
        adapter = new DistrictAdapter(districts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Updated before the refresh so the redraw highlights the tapped district.
        selectedDistrict = districts.get(position).getAdcode();
        if (listener != null) {
            listener.onVideoAction(districts.get(position));
        }
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class DistrictAdapter extends BaseAdapter {
        private List<DistrictManager.District> items;

        public DistrictAdapter(List<DistrictManager.District> items) {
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
            // Each row is inflated anew and convertView is ignored, so a non-matching row keeps
            // the layout's default color and hidden check icon.
            View itemView = LayoutInflater.from(context).inflate(R.layout.address_listiew_item_textview, null);
            TextView tvItemTextName = (TextView) itemView.findViewById(R.id.tvTextName);
            ImageView ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
            tvItemTextName.setText(items.get(position).getName());
            if (items.get(position).getAdcode().equals(selectedDistrict)) {
                tvItemTextName.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                ivSelect.setVisibility(View.VISIBLE);
            }
            return itemView;
        }
    }
}
