/*
 * Lists the account identities supplied by the host SettingActivity under a "current account"
 * header and switches account when a row is tapped. Every data access casts getActivity() to
 * SettingActivity, so any other host fails with a ClassCastException. onCreateView must run
 * initViews before loadIdentifyData, because loading writes into the adapter that initViews
 * creates. Switching goes through the activity's presenter; this fragment does not refresh the
 * list itself afterwards.
 */
package com.cyrivio.myhome.me.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.SettingActivity;
import com.cyrivio.myhome.me.adapter.BrandAccountAdapter;
import com.cyrivio.myhome.me.bean.BrandAccountAutnInfoBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.DensityUtil;

public class ChangeIdentifyFragment extends BaseFragment implements ViewCallbacks.ChangeIdentifyView {

    private BrandAccountAdapter identifyAdapter;

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_change_identify, null);

        initViews(view);
        loadIdentifyData();

        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        WhLinearLayoutManager linearLayoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with no data; loadIdentifyData supplies the list after the header is attached.
        identifyAdapter = new BrandAccountAdapter(null);
        identifyAdapter.bindToRecyclerView(recyclerView);

        TextView headerView = new TextView(getActivity());
        headerView.setText("当前账号");
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.home_item_content));
        headerView.setTextSize(15);
        headerView.setMaxLines(1);
        headerView.setEllipsize(TextUtils.TruncateAt.END);
        // Pads 15dp on the left and top only, converted to pixels for the current screen density.
        headerView.setPadding(DensityUtil.dpToPx(getContext(), 15), DensityUtil.dpToPx(getContext(), 15), 0, 0);
        headerView.setIncludeFontPadding(false);
        identifyAdapter.addHeaderView(headerView);
        // Keeps the header visible even when the identity list is empty.
        identifyAdapter.setHeaderAndEmpty(true);

        // Switch to the tapped identity unless it is the one already logged in
        identifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!((BrandAccountAutnInfoBean) adapter.getData().get(position)).getIIsLogin()) {
                    ((SettingActivity) getActivity()).getmChangeIdentifyPresenter().switchAccount(((BrandAccountAutnInfoBean) adapter.getData()
                            .get(position)).getSAccountAuthInfo(), ((BrandAccountAutnInfoBean) adapter.getData().get(position)).getIIsBrand());
                }
            }
        });
    }

    private void loadIdentifyData() {
        // Replaces the adapter's entire list with the host's current identity data.
        identifyAdapter.setNewData(((SettingActivity) getActivity()).getIdentifyData());
    }

    @Override
    public void showChangeIdentifybtn(boolean isEnable) {

    }
}
