/*
 * Shows the province list from DistrictManager in a ListView and highlights the province whose
 * adcode equals selectedName. The adapter is built over the list that getProvinces() returns at
 * creation, while onItemClick calls getProvinces() again to find the tapped province. Both
 * therefore rely on that call giving the same order. A tap records the adcode, passes the province
 * to onThirdAction, and repaints so the highlight moves.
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
import com.cyrivio.myhome.callback.ItemActionListener;
import com.cyrivio.myhome.manager.DistrictManager;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

/**
 * 行政区域选择弹窗
 *
 */
@NBSInstrumented
public class SelectAddressPopup implements AdapterView.OnItemClickListener {

    private ListView listView;

    private Context context;

    private AddressAdapter adapter;

    private ItemActionListener listener;
    /**
     * Adcode of the highlighted province; null matches no row.
     */
    private String selectedName;

    /**
     * The adapter is not notified here, so the new highlight appears the next time rows are drawn.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public SelectAddressPopup(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;

        // Builds the list at once, so getListView returns a populated ListView straight after
        // construction.
        createView();
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * The province list is read once here; the adapter keeps showing this list object even if
     * getProvinces() later returns another.
     */
    public View createView() {
        listView = (ListView) LayoutInflater.from(context).
                inflate(R.layout.select_address_pop_listview, null);

        adapter = new AddressAdapter(DistrictManager.getInstance().getProvinces());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position indexes the current getProvinces() result, which must line up with the list the
        // adapter was given.
        selectedName = DistrictManager.getInstance().getProvinces().get(position).getAdcode();
        if (listener != null) {
            listener.onThirdAction(DistrictManager.getInstance().getProvinces().get(position));
        }
        // Repaint so every row is re-checked against the new adcode.
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

    class AddressAdapter extends BaseAdapter {

        private List<DistrictManager.Province> items;

        public AddressAdapter(List<DistrictManager.Province> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null province list gives zero rows instead of failing.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated each time and convertView is ignored, so rows start unstyled
            // and only the match needs the highlight colour and icon.
            View view = LayoutInflater.from(context).
                    inflate(R.layout.address_listiew_item_textview, null);
            TextView name = (TextView) view.findViewById(R.id.tvTextName);
            ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
            name.setText(items.get(position).getName());

            // getAdcode() is dereferenced, so each province needs a non-null adcode.
            if(items.get(position).getAdcode().equals(selectedName)){
                name.setTextColor(ResourceHelper.getColor(R.color.main_tab_sel));
                ivSelect.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
}
