/*
 * Shows the districts of one city as a single-choice ListView for a popup. createView, run by the
 * constructor, binds the adapter to the items list, and loadItems later refills that same list in
 * place for a province and city adcode pair. The selected district adcode in selectedName is
 * shared by loadItems, the click handler and the adapter, which marks the matching row. A tap
 * stores the tapped district's adcode, passes the District to ItemActionListener.onSecondAction
 * and redraws.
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

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ItemActionListener;
import com.cyrivio.myhome.manager.DistrictManager;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DistrictSelectPopup implements AdapterView.OnItemClickListener{
	private ListView listView;
	private Context context;
	private DistrictAdapter adapter;
	/**
	 * The same list instance the adapter reads; it must be cleared and refilled, never reassigned,
	 * or the adapter keeps showing the old districts.
	 */
	private List<DistrictManager.District> items = new ArrayList<>();
	private ItemActionListener callback;
	private String currentCity;
	private String currentProvince;
    private String selectedName;

    public DistrictSelectPopup(Context context, ItemActionListener callback) {
		this.context = context;
		this.callback = callback;
		createView();
	}

	/**
	 * provinceAdcode and cityAdcode must be non-null, since equals is called on them. The old
	 * selection survives only when both codes match the last call: after loading province P and
	 * city C with district D selected, a call with P, C and a null selectedAdcode keeps D, while P
	 * with another city clears it. A selectedAdcode that passes isNotNullOrPlaceholder always
	 * wins.
	 */
	public void loadItems(String provinceAdcode, String cityAdcode,String selectedAdcode){
		if(!provinceAdcode.equals(currentProvince) || !cityAdcode.equals(currentCity)){
			selectedName = null;
		}
        if (ValidationUtils.isNotNullOrPlaceholder(selectedAdcode)) {
            selectedName = selectedAdcode;
        }
        currentCity = cityAdcode;
		currentProvince = provinceAdcode;

        items.clear();

        // Walks province, then city, then that city's district list, and copies those districts
        // into items.
        items.addAll(DistrictManager.getInstance().findProvinceByAdcode(currentProvince).findCityByAdcode(currentCity).getDistricts());
		adapter.notifyDataSetChanged();
	}

    public ListView getListView() {
        return listView;
    }

    public View createView(){
		listView = (ListView) LayoutInflater.from(context).inflate(R.layout.select_address_pop_listview, null);
		adapter = new DistrictAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Stored before the redraw so the new row is marked and the previously marked one is drawn
        // plain.
        selectedName = items.get(position).getAdcode();
        if (callback != null) {
            callback.onSecondAction(items.get(position));
        }
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class DistrictAdapter extends BaseAdapter{
		private List<DistrictManager.District> districts;

		public DistrictAdapter(List<DistrictManager.District> districts) {
			this.districts = districts;
		}

		@Override
		public int getCount() {
			if(districts != null){
				return districts.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return districts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.address_listiew_item_textview, null);
			TextView tvName = (TextView) view.findViewById(R.id.tvTextName);
			ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
			tvName.setText(districts.get(position).getName());

			// Rows are inflated fresh each time, so only the matching row needs styling.
			if(districts.get(position).getAdcode().equals(selectedName)){
				tvName.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
				ivSelect.setVisibility(View.VISIBLE);
			}
			return view;
		}

	}
}
