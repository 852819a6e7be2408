/*
 * Shows the cities of one province as a single-choice ListView for a popup. The constructor builds
 * the list and an adapter bound to the items list, which loadItems clears and refills in place
 * from the province found by adcode. selectedName holds the chosen city adcode; loadItems keeps or
 * resets it, a tap sets it, and getView marks the matching row. A tap also hands the City to
 * ItemActionListener.onFirstAction before redrawing.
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
public class ProvinceSelectPopup implements AdapterView.OnItemClickListener{
	private ListView listView;
	private Context context;
	private ProvinceAdapter adapter;
	/**
	 * Shared with the adapter by reference, so refills must mutate it in place rather than replace
	 * it.
	 */
	private List<DistrictManager.City> items = new ArrayList<>();
	private ItemActionListener callback;
	private String currentProvince;
    private String selectedName;

	public ProvinceSelectPopup(Context context,ItemActionListener callback) {
		this.context = context;
		this.callback = callback;
		createView();
	}

	/**
	 * provinceAdcode must be non-null. Switching province clears the selection; staying on the
	 * same one keeps it. For example, a selection made under province A survives loadItems(A,
	 * null) but not loadItems(B, null). A selectedAdcode that passes isNotNullOrPlaceholder
	 * replaces it either way.
	 */
	public void loadItems(String provinceAdcode, String selectedAdcode){
		if(!provinceAdcode.equals(currentProvince)){
			selectedName = null;
		}
		if(ValidationUtils.isNotNullOrPlaceholder(selectedAdcode)){
			selectedName = selectedAdcode;
		}
		currentProvince = provinceAdcode;
		items.clear();
		items.addAll(DistrictManager.getInstance().findProvinceByAdcode(provinceAdcode).getCities());
		adapter.notifyDataSetChanged();
	}

	public ListView getListView(){
		return listView;
	}

	public View createView(){
		listView = (ListView) LayoutInflater.from(context).inflate(R.layout.select_address_pop_listview, null);
		adapter = new ProvinceAdapter(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Set before notifyDataSetChanged so the redraw moves the mark to this row.
        selectedName = items.get(position).getAdcode();
        if(callback != null){
            callback.onFirstAction(items.get(position));
        }
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class ProvinceAdapter extends BaseAdapter{
		private List<DistrictManager.City> cities;

		public ProvinceAdapter(List<DistrictManager.City> cities) {
			this.cities = cities;
		}

		@Override
		public int getCount() {
			if(cities != null){
				return cities.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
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
			tvName.setText(cities.get(position).getName());

			// Rows are inflated fresh each time, so only the matching row needs styling; a null
			// selectedName marks none.
			if(cities.get(position).getAdcode().equals(selectedName)){
				tvName.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
				ivSelect.setVisibility(View.VISIBLE);
			}
			return view;
		}

	}
}
