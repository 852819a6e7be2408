/*
 * Lists the user's event orders. Each onResume shows the refresh spinner and asks EventOrderApi
 * for the list. setContent then rebuilds the rows as up to three groups, each a heading row
 * followed by its orders stamped with the group's status. onActivityResult reads eventId, orderId,
 * eventTitle and activityMsuId, which must be set before the picker is started with
 * REQUEST_PICTURES. It passes them, with the picked pictures, to WriteEvaluationActivity.
 */
package com.cyrivio.myhome.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.event.adapter.MyEventAdapter;
import com.cyrivio.myhome.event.api.EventOrderApi;
import com.cyrivio.myhome.event.bean.EventOrderBean;
import com.cyrivio.myhome.event.bean.EventOrderBeanParent;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的活动: the user's event orders under three headings, unpaid, enrolled and ended. A row opens
 * its voucher ({@link MyEventItemClickListener}); its button pays, opens the voucher or, for an
 * ended event, picks pictures for a post about it ({@link MyEventItemChildClickListener}), which
 * then opens the writer with the event named.
 */
public class MyEventActivity extends BaseActivity implements ViewCallbacks.ContentView {
    /**
     * Request code for the picture pick; onActivityResult acts only on this code.
     */
    static final int REQUEST_PICTURES = 11;

    Activity context;
    SwipeRefreshLayout refreshLayout;
    MyEventAdapter adapter;
    EventOrderApi presenter;
    /**
     * Picker settings built once in onCreate: camera allowed, no crop, and several pictures up to
     * 9.
     */
    ImageSelectConfig2 imageSelectConfig;
    /**
     * Describes the ended event whose pictures are being picked. These four fields are read back
     * only in onActivityResult.
     */
    String eventId;
    String orderId;
    String eventTitle;
    String activityMsuId;

    @Override
    public int getLayout() {
        return R.layout.activity_my_event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_my_event);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        imageSelectConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .needCamera(true)
                .needCrop(false)
                .multiSelect(true)
                .maxNum(9)
                .build();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new MyEventRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyEventAdapter(new ArrayList<EventOrderBean>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new MyEventItemClickListener(this));
        adapter.setOnItemChildClickListener(new MyEventItemChildClickListener(this));
        // No fetch here: onResume runs right after onCreate and loads the list, so fetching here
        // too would ask twice.
        presenter = new EventOrderApi(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // an order paid or enrolled elsewhere moves to its heading when the list is seen again
        fetchData();
    }

    void fetchData() {
        // The spinner is shown before the request, and setContent turns it off whatever the
        // result.
        refreshLayout.setRefreshing(true);
        presenter.getList();
    }

    @Override
    public void setContent(Object content) {
        refreshLayout.setRefreshing(false);
        // Anything other than an EventOrderBeanParent, null included, counts as a network error
        // and keeps the old rows.
        if (!(content instanceof EventOrderBeanParent)) {
            toast(getString(R.string.net_error));
            return;
        }
        EventOrderBeanParent parent = (EventOrderBeanParent) content;
        // The order of the addGroup calls fixes the order on screen: unpaid, then enrolled, then
        // ended. For example, 2 unpaid, 0 enrolled and 1 ended give 5 rows: a heading, 2 orders, a
        // heading and 1 order.
        ArrayList<EventOrderBean> rows = new ArrayList<>();
        addGroup(rows, getString(R.string.tab_event_unpaid), parent.getNotPaidOrders(), EventOrderBean.STATUS_WAIT_PAY);
        addGroup(rows, getString(R.string.tab_event_enrolled), parent.getNotStartOrders(), EventOrderBean.STATUS_ENROLLED);
        addGroup(rows, getString(R.string.tab_event_ended), parent.getEndOrders(), EventOrderBean.STATUS_FINISHED);
        adapter.setNewData(rows);
        // Reached only when all three groups are empty or missing, since any non-empty group adds
        // at least its heading.
        if (rows.isEmpty()) {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_event_empty, null));
        }
    }

    /** A heading and its orders, each marked with the group's state (which decides its button). */
    private static void addGroup(ArrayList<EventOrderBean> rows, String title, ArrayList<EventOrderBean> orders, int status) {
        // An empty or missing group adds nothing, not even its heading.
        if (orders == null || orders.isEmpty()) {
            return;
        }
        rows.add(new EventOrderBean(EventOrderBean.TYPE_TAB, title));
        for (EventOrderBean order : orders) {
            // The status comes from the group, not from the order, so each row's button matches
            // the heading it sits under.
            rows.add(order.setStatus(status));
        }
    }

    /** The pictures picked for an ended event: the writer opens with them and the event named. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker returns successfully with data; a cancelled pick opens
        // nothing.
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK && data != null) {
            // The picked list arrives as the "result" extra and is passed on unchanged as
            // "imagelist", next to the event fields. entity_id and entity_type go as empty
            // strings.
            startActivity(new Intent(this, WriteEvaluationActivity.class)
                    .putExtra("from", "dynamic")
                    .putExtra("entity_id", "")
                    .putExtra("entity_type", "")
                    .putExtra("main", "activity")
                    .putExtra("imagelist", (Serializable) data.getSerializableExtra("result"))
                    .putExtra("activity_id", eventId)
                    .putExtra("activity_title", eventTitle)
                    .putExtra("order_id", orderId)
                    .putExtra("option_id", activityMsuId));
        }
    }
}
