/*
 * Shows a bottom dialog for choosing a pickup day and then a time slot, reusing the address picker
 * layout with a replaced title. The day page reports a pick through onResultA, which clears the
 * slot if the day changed and loads that day's slots on the second page. The slot page reports
 * through onResultB, which passes the day and slot ids to the listener and dismisses. selectPeriod
 * presets the day and slot, and initView reads them only once while the dialog is created, so a
 * preset has to come before the dialog is shown.
 */
package com.cyrivio.myhome.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.ItemLongClickListener;
import com.cyrivio.myhome.callback.ResultListener;
import com.cyrivio.myhome.fragment.AddressSelectPopup;
import com.cyrivio.myhome.fragment.DistrictSelectPopup2;
import com.cyrivio.myhome.manager.ScheduleManager;
import com.cyrivio.myhome.me.adapter.ViewPagerAdapter;
import com.cyrivio.myhome.service.ApplyServiceActivity;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPeriodPop extends DialogFragment implements ResultListener {
    private Context context;
    private View contentView;

    /**
     * onResultB calls it directly, so it has to be set before a slot is picked.
     */
    private ApplyServiceActivity.PeriodCallback listener;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FrameLayout backgroundLayout;

    /**
     * The current choice. timeSlot is kept only with the day it came from, since picking a
     * different day clears it.
     */
    private ScheduleManager.ScheduleDay day;
    private ScheduleManager.TimeSlot timeSlot;

    /**
     * Placeholder tab label taken from the address area hint string. Tabs showing it ignore
     * clicks.
     */
    private String areaHint;

    private AddressSelectPopup dayPage;
    private DistrictSelectPopup2 timePage;

    public void setListener(ApplyServiceActivity.PeriodCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        initView();

        Dialog dialog = new Dialog(context, R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        return dialog;
    }

    /**
     * Both values are required: if either is blank or a placeholder, nothing changes. The slot is
     * looked up inside the day that was found.
     */
    public void selectPeriod(String day, String timeSlot) {
        if (ValidationUtils.isNotNullOrPlaceholder(day) && ValidationUtils.isNotNullOrPlaceholder(timeSlot)) {
            this.day = ScheduleManager.getInstance().findDay(day);
            this.timeSlot = this.day.findSlot(timeSlot);
        }
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);

        TextView tvPopTitle = (TextView) contentView.findViewById(R.id.tvPopTitle);
        // The layout is the one SelectAddressPop uses, so its title is overwritten here.
        tvPopTitle.setText("取件时间");

        ImageView ivClose = (ImageView) contentView.findViewById(R.id.ivClose);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.pagerTab);
        backgroundLayout = (FrameLayout) contentView.findViewById(R.id.popBg);

        areaHint = context.getString(R.string.text_area_hint);

        tabStrip.setTextSize(DensityUtil.dpToPx(context, 14));
        tabStrip.setSelectedColor(ResourceHelper.getColor(R.color.main_tab_sel));
        tabStrip.setTextColor(ResourceHelper.getColor(R.color.home_item_title));

        // Page 0 lists days and page 1 lists time slots; tab positions follow this order.
        List<View> views = new ArrayList<>();
        dayPage = new AddressSelectPopup(context, this);
        timePage = new DistrictSelectPopup2(context, this);

        views.add(dayPage.getPoplListView());
        views.add(timePage.getListView());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);

        viewPager.setAdapter(viewPagerAdapter);

        // A complete preset opens on the slot page with both tabs filled. Otherwise a single hint
        // tab is shown on the day page.
        if (day != null && timeSlot != null) {
            String[] words = new String[]{day.getDate(), timeSlot.getRange()};

            dayPage.setSelected(day.getDayId());
            timePage.updateRegion(day.getDayId(), timeSlot.getSlotId());

            viewPager.setCurrentItem(1);
            tabStrip.setTabsText(words);
            tabStrip.setCurrentPosition(1);
        } else {
            String[] words = new String[]{areaHint};

            viewPager.setCurrentItem(0);
            tabStrip.setTabsText(words);
            tabStrip.setCurrentPosition(0);
        }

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
        // Hint tabs return early, so a non-hint tab 1 exists only after a slot is shown, which
        // lets that case dereference day and timeSlot. Tapping tab 0 keeps the slot tab when a
        // slot is chosen, and shows the hint in its place when only the day is.
        tabStrip.setTabOnClickListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (areaHint.equals(tabStrip.getTabs()[position])) return;

                viewPager.setCurrentItem(position);
                String[] words = null;
                switch (position) {
                    case 0:
                        if (timeSlot != null) {
                            words = new String[]{day.getDate(), timeSlot.getRange()};
                        } else if (day != null) {
                            words = new String[]{day.getDate(), areaHint};
                        }
                        break;
                    case 1:
                        words = new String[]{day.getDate(), timeSlot.getRange()};
                        break;
                }
                tabStrip.setTabsText(words);
                tabStrip.setCurrentPosition(position);
            }
        });
    }

    @Override
    public void onResultA(ScheduleManager.ScheduleDay scheduleDay) {
        String[] words = new String[]{scheduleDay.getDate(), areaHint};
        tabStrip.setTabsText(words);
        tabStrip.setCurrentPosition(1);
        viewPager.setCurrentItem(1);

        if (scheduleDay != this.day) {
            this.timeSlot = null;
        }
        this.day = scheduleDay;

        timePage.updateRegion(scheduleDay.getDayId(), null);
    }

    @Override
    public void onResultB(ScheduleManager.TimeSlot slot) {
        String[] words = new String[]{day.getDate(), slot.getRange()};
        tabStrip.setTabsText(words);

        this.timeSlot = slot;

        listener.onPeriodSelected(day.getDayId(), slot.getSlotId());
        dismiss();
    }
}
