/*
 * Shows a dialog at the bottom of the screen where the user picks a province, then a city, then a
 * district. Each level has its own ViewPager page, and a tab strip names the choices so far. The
 * pages report picks through onThirdAction for a province, onFirstAction for a city and
 * onSecondAction for a district. Each handler updates the shared province, city and district
 * fields, clears deeper levels when a higher one changes and moves to the next page; a pick ends
 * by passing adcodes to the listener and dismissing. selectAddressByName and selectAddressById can
 * preset the fields before the views exist, and refreshTabs then retries through the handler until
 * initView has run.
 */
package com.cyrivio.myhome.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.AddressEditActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ItemActionListener;
import com.cyrivio.myhome.callback.ItemLongClickListener;
import com.cyrivio.myhome.fragment.DistrictSelectPopup;
import com.cyrivio.myhome.fragment.ProvinceSelectPopup;
import com.cyrivio.myhome.fragment.SelectAddressPopup;
import com.cyrivio.myhome.manager.DistrictManager;
import com.cyrivio.myhome.me.adapter.ViewPagerAdapter;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPop extends DialogFragment implements ItemActionListener {
    private Context context;
    private View contentView;

    /**
     * Receives the final adcodes. The action callbacks call it directly, so it has to be set
     * before a selection completes.
     */
    private AddressEditActivity.AddressCallback listener;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FrameLayout backgroundLayout;

    /**
     * The current path through the hierarchy. City is set only under a non-null province, and
     * district only under a non-null city; the tab rebuilding relies on this.
     */
    private DistrictManager.Province province;
    private DistrictManager.City city;
    private DistrictManager.District district;

    /**
     * Label for a level not chosen yet. Tab clicks compare tab text with it to ignore placeholder
     * tabs.
     */
    private String areaHint;

    private SelectAddressPopup provincePage;
    private ProvinceSelectPopup cityPage;
    private DistrictSelectPopup districtPage;

    public void setListener(AddressEditActivity.AddressCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initView has to run before setContentView, because it inflates contentView and creates
        // the pages that refreshTabs waits for.
        context = getActivity();
        initView();

        Dialog dialog = new Dialog(context, R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pinned to the bottom at full width. Together with setCanceledOnTouchOutside and the
        // background click handler, a touch outside the panel closes it.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * The arguments are looked up as adcodes. Each level is resolved only when its parent was
     * found. A blank or placeholder argument leaves that field as it was, except that a changed
     * province clears city and district.
     */
    public void selectAddressByName(String province, String city, String district) {
        if (ValidationUtils.isNotNullOrPlaceholder(province)) {
            DistrictManager.Province found = DistrictManager.getInstance().findProvinceByAdcode(province);
            if (found != this.province) {
                this.city = null;
                this.district = null;
            }
            this.province = found;
            if (this.province != null && ValidationUtils.isNotNullOrPlaceholder(city)) {
                this.city = this.province.findCityByAdcode(city);
                if (this.city != null && ValidationUtils.isNotNullOrPlaceholder(district)) {
                    this.district = this.city.findDistrictByAdcode(district);
                }
            }
        }
        refreshTabs();
    }

    /**
     * Same steps as selectAddressByName, but each level is looked up with the find...ByName
     * methods of DistrictManager, Province and City.
     */
    public void selectAddressById(String province, String city, String district) {
        if (ValidationUtils.isNotNullOrPlaceholder(province)) {
            DistrictManager.Province found = DistrictManager.getInstance().findProvinceByName(province);
            if (found != this.province) {
                this.city = null;
                this.district = null;
            }
            this.province = found;
            if (this.province != null && ValidationUtils.isNotNullOrPlaceholder(city)) {
                this.city = this.province.findCityByName(city);
                if (this.city != null && ValidationUtils.isNotNullOrPlaceholder(district)) {
                    this.district = this.city.findDistrictByName(district);
                }
            }
        }
        refreshTabs();
    }

    /**
     * Rebuilds the pages and tabs from the fields, showing one tab per chosen level and moving to
     * the deepest one. With no province, it shows a single hint tab on the first page.
     */
    private void refreshTabs() {
        // Views may not be created yet; retry shortly
        if (provincePage == null || cityPage == null || districtPage == null || viewPager == null || tabStrip == null) {
            // Message 1 makes the handler call refreshTabs again after 5 ms, repeating until
            // initView has set all five views.
            handler.sendEmptyMessageDelayed(1, 5);
            return;
        }

        if (province != null) {
            // A district is shown only together with its city, matching the order in which the
            // callbacks set the fields.
            if (city != null && district != null) {
                String[] words = new String[]{province.getName(), city.getName(), district.getName()};

                provincePage.setSelectedName(province.getAdcode());
                cityPage.loadItems(province.getAdcode(), city.getAdcode());
                districtPage.loadItems(province.getAdcode(), city.getAdcode(), district.getAdcode());

                viewPager.setCurrentItem(2);
                tabStrip.setTabsText(words);
                tabStrip.setCurrentPosition(2);
            } else if (city != null) {
                String[] words = new String[]{province.getName(), city.getName()};

                provincePage.setSelectedName(province.getAdcode());
                cityPage.loadItems(province.getAdcode(), city.getAdcode());

                viewPager.setCurrentItem(1);
                tabStrip.setTabsText(words);
                tabStrip.setCurrentPosition(1);
            } else {
                String[] words = new String[]{province.getName()};

                provincePage.setSelectedName(province.getAdcode());

                viewPager.setCurrentItem(0);
                tabStrip.setTabsText(words);
                tabStrip.setCurrentPosition(0);
            }
        } else {
            String[] words = new String[]{areaHint};

            viewPager.setCurrentItem(0);
            tabStrip.setTabsText(words);
            tabStrip.setCurrentPosition(0);
        }
    }

    private void initView() {
        // Inflated without a parent; onCreateDialog attaches it to the dialog.
        contentView = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.ivClose);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.pagerTab);
        backgroundLayout = (FrameLayout) contentView.findViewById(R.id.popBg);

        areaHint = context.getString(R.string.text_area_hint);

        tabStrip.setTextSize(DensityUtil.dpToPx(context, 14));
        tabStrip.setSelectedColor(ResourceHelper.getColor(R.color.main_tab_sel));
        tabStrip.setTextColor(ResourceHelper.getColor(R.color.home_item_title));

        // The order of pages in the adapter fixes the tab positions: 0 provinces, 1 cities, 2
        // districts. Each page gets this fragment as its ItemActionListener.
        List<View> views = new ArrayList<>();
        provincePage = new SelectAddressPopup(context, this);
        cityPage = new ProvinceSelectPopup(context, this);
        districtPage = new DistrictSelectPopup(context, this);

        views.add(provincePage.getListView());
        views.add(cityPage.getListView());
        views.add(districtPage.getListView());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);

        viewPager.setAdapter(viewPagerAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click for the tracing library.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // A tab showing areaHint is ignored, so a non-hint tab at position 0 implies a province,
        // at 1 a city and at 2 a district. This is why the branches below dereference those
        // fields. Going back to an earlier tab keeps later choices visible and fills an unchosen
        // next level with the hint: with a province and city chosen, tapping tab 0 shows province,
        // city, hint.
        tabStrip.setTabOnClickListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (areaHint.equals(tabStrip.getTabs()[position])) return;

                viewPager.setCurrentItem(position);
                String[] words = null;
                switch (position) {
                    case 0:
                        if (district != null) {
                            words = new String[]{province.getName(), city.getName(), district.getName()};
                        } else if (city != null) {
                            words = new String[]{province.getName(), city.getName(), areaHint};
                        } else {
                            words = new String[]{province.getName(), areaHint};
                        }
                        break;
                    case 1:
                        if (district != null) {
                            words = new String[]{province.getName(), city.getName(), district.getName()};
                        } else {
                            words = new String[]{province.getName(), city.getName(), areaHint};
                        }
                        break;
                    case 2:
                        words = new String[]{province.getName(), city.getName(), district.getName()};
                        break;
                }
                tabStrip.setTabsText(words);
                tabStrip.setCurrentPosition(position);
            }
        });
    }

    @Override
    public void onThirdAction(DistrictManager.Province province) {
        String[] words = new String[]{province.getName(), areaHint};
        tabStrip.setTabsText(words);
        tabStrip.setCurrentPosition(1);
        viewPager.setCurrentItem(1);

        if (province != this.province) {
            this.city = null;
            this.district = null;
        }
        this.province = province;

        if (province.getCities() == null || province.getCities().size() == 0) {
            listener.onAddressSelected(province.getAdcode(), null, null);
            dismiss();
            return;
        }
        cityPage.loadItems(province.getAdcode(), null);
    }

    @Override
    public void onFirstAction(DistrictManager.City city) {
        String[] words = new String[]{province.getName(), city.getName(), areaHint};
        tabStrip.setTabsText(words);
        tabStrip.setCurrentPosition(2);
        viewPager.setCurrentItem(2);

        if (city != this.city) {
            this.district = null;
        }
        this.city = city;

        if (city.getDistricts() == null || city.getDistricts().size() == 0) {
            listener.onAddressSelected(province.getAdcode(), city.getAdcode(), null);
            dismiss();
            return;
        }
        districtPage.loadItems(province.getAdcode(), city.getAdcode(), null);
    }

    @Override
    public void onSecondAction(DistrictManager.District district) {
        String[] words = new String[]{province.getName(), city.getName(), district.getName()};
        tabStrip.setTabsText(words);
        this.district = district;

        listener.onAddressSelected(province.getAdcode(), city.getAdcode(), district.getAdcode());
        dismiss();
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment. Message 1 is the only one it acts on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                refreshTabs();
            }
        }
    };
}
