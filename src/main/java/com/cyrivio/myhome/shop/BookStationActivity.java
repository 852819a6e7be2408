/*
 * Books a seat at a store in a loop of choose, load and book. The date and party-size grids update
 * dayStart and quantity, then call loadSlots, which clears the hour grid and the selection and
 * asks ReservePresenter for that day's slots. setReserveStatus fills the hour grid only when the
 * answer matches the current choice, and a tap on a valid hour stores its index and enables the
 * button. book() sends that slot's start and end with the party size, and setReserveStation
 * reloads the hours. selectedSlot indexes slots and the hour grid together, so the two lists must
 * keep the same order.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.BookStationAdapter;
import com.cyrivio.myhome.shop.bean.BookStationBean;
import com.cyrivio.myhome.shop.bean.ReserveStatusBean;
import com.cyrivio.myhome.shop.presenter.ReservePresenter;
import com.cyrivio.myhome.util.common.TimeFormatUtils;

import java.util.ArrayList;

/**
 * 座位预订: a seat in the store ("store_id") for a day (today and the next three), a number of
 * people (1 to 4) and an hour. The hours of the chosen day and party come from the store; an hour
 * that is not bookable or has fewer seats left than people is shown but can't be chosen. The
 * button books the chosen hour.
 */
public class BookStationActivity extends BaseActivity implements ViewCallbacks.ReserveStatusView {
    private static final int DAYS = 4;
    private static final int MAX_PEOPLE = 4;
    /**
     * Date i starts at today + i × 86400 seconds: for example, i = 2 gives today + 172800, and the
     * slot request covers dayStart to dayStart + 86400.
     */
    private static final long DAY_SECONDS = 24 * 3600;

    Context context = this;
    private String storeId;
    private ReservePresenter presenter;
    private BookStationAdapter dateAdapter;
    private BookStationAdapter numberAdapter;
    private BookStationAdapter timeAdapter;
    private TextView sentenceView;
    private TextView bookButton;
    private TextView emptyView;
    private ArrayList<ReserveStatusBean> slots = new ArrayList<>();
    /**
     * Start of the chosen day in seconds. It is compared with the start echoed back in
     * setReserveStatus to drop stale answers.
     */
    private long dayStart;
    private int quantity = 1;
    /**
     * -1 means no hour is chosen. Otherwise it is the same position in slots and in the hour grid,
     * which setReserveStatus builds one to one.
     */
    private int selectedSlot = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_book_station;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setTitleText(getString(R.string.shop_station));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        storeId = getIntent().getStringExtra("store_id");
        presenter = new ReservePresenter(this);
        sentenceView = (TextView) findViewById(R.id.tvStationSentence);
        emptyView = (TextView) findViewById(R.id.tvStationNone);
        bookButton = (TextView) findViewById(R.id.tvBookNow);
        bookButton.setOnClickListener(v -> book());

        long today = TimeFormatUtils.getStartOfDaySeconds();
        ArrayList<BookStationBean> dates = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            long start = today + i * DAY_SECONDS;
            // Index 0 is 今天 and index 1 is 明天. Later days show their formatted month and day.
            String label = i == 0 ? "今天" : i == 1 ? "明天" : TimeFormatUtils.formatMonthDay(start);
            dates.add(new BookStationBean().setDateStr(label).setDateStart(start).setSelected(i == 0));
        }
        ArrayList<BookStationBean> numbers = new ArrayList<>();
        for (int i = 1; i <= MAX_PEOPLE; i++) {
            numbers.add(new BookStationBean().setNumber(i).setSelected(i == 1));
        }
        // Matches the date that is selected by default at index 0, so the first load asks for
        // today.
        dayStart = today;

        dateAdapter = new BookStationAdapter(dates);
        numberAdapter = new BookStationAdapter(numbers);
        timeAdapter = new BookStationAdapter(new ArrayList<>());
        bindGrid(R.id.rvStationDate, dateAdapter);
        bindGrid(R.id.rvStationNumber, numberAdapter);
        bindGrid(R.id.rvStationTime, timeAdapter);
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            select(dateAdapter, position);
            dayStart = dateAdapter.getData().get(position).getDateStart();
            loadSlots();
        });
        numberAdapter.setOnItemClickListener((adapter, view, position) -> {
            select(numberAdapter, position);
            quantity = numberAdapter.getData().get(position).getNumber();
            loadSlots();
        });
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on invalid hours are ignored, so selectedSlot is set only for a slot that is
            // bookable and has enough seats left.
            if (timeAdapter.getData().get(position).isInvalid()) {
                return;
            }
            select(timeAdapter, position);
            selectedSlot = position;
            bookButton.setEnabled(true);
        });

        presenter.loadStationSentence(storeId, "choose_station");
        loadSlots();
    }

    private void bindGrid(int id, BookStationAdapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
    }

    /**
     * Marks only the tapped item as selected, then redraws the whole grid.
     */
    private void select(BookStationAdapter adapter, int position) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadSlots() {
        // The selection and button are reset before the request goes out, so book() can't send an
        // hour from the previous day or party size while the new answer is pending.
        selectedSlot = -1;
        bookButton.setEnabled(false);
        slots = new ArrayList<>(); // the hours of the earlier choice can't be chosen meanwhile
        timeAdapter.setNewData(new ArrayList<>());
        presenter.loadReserveStatus(storeId, dayStart, dayStart + DAY_SECONDS, quantity);
    }

    private void book() {
        // Returns when no hour is chosen or when the index no longer fits the current slots.
        if (selectedSlot < 0 || selectedSlot >= slots.size()) {
            return;
        }
        ReserveStatusBean slot = slots.get(selectedSlot);
        // Disabled until a new hour is tapped. setReserveStation calls loadSlots, which keeps the
        // button off, so one tap sends one booking.
        bookButton.setEnabled(false);
        presenter.reserveStation(storeId, slot.getStartTime(), slot.getEndTime(), quantity);
    }

    @Override
    public void setReserveStatus(ArrayList<ReserveStatusBean> statuses, long start, long end, int quantity) {
        // For example, if the user picks 明天 while today's answer for one person is still on its
        // way, that answer's start differs from dayStart and is dropped.
        if (start != dayStart || quantity != this.quantity) {
            return; // an answer for an earlier choice
        }
        // A null list is treated as empty, so the empty view shows, and it also raises the network
        // error toast below.
        slots = statuses == null ? new ArrayList<>() : statuses;
        ArrayList<BookStationBean> times = new ArrayList<>();
        for (ReserveStatusBean slot : slots) {
            BookStationBean time = new BookStationBean().setType(BookStationBean.TYPE_TIME)
                    .setTimeStart((int) (slot.getStartTime() - dayStart));
            // For example, a slot with 2 seats left is invalid for a party of 3, even when it is
            // bookable.
            time.setInvalid(!slot.isReservable() || slot.getRemainQuantity() < quantity);
            times.add(time);
        }
        timeAdapter.setNewData(times);
        emptyView.setVisibility(times.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        if (statuses == null) {
            toast(getString(R.string.error_network));
        }
    }

    @Override
    public void setStationSentence(String sentence, String imageUrl) {
        // An empty sentence leaves the text that is already shown.
        if (!TextUtils.isEmpty(sentence)) {
            sentenceView.setText(sentence);
        }
    }

    @Override
    public void setReserveStation(boolean ok, String message) {
        // A server message is shown in place of the success text. Either way the hours are
        // reloaded, which also clears the selection.
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        } else if (ok) {
            toast(getString(R.string.store_station_booked));
        }
        loadSlots();
    }
}
