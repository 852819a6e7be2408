/*
 * Builds a discovery screen as one pull-to-refresh list. Its header holds a featured article with
 * smaller article links, a list of recommended users with follow buttons, recommended topics, and
 * a featured event with smaller event links; the list body shows topic rows. onCreateView wires
 * the views in a fixed order, then a posted onRefresh asks DiscoverPresenter for the whole page,
 * and showDiscover fills every header section from that one reply. The change buttons request only
 * a new batch of users, sending back the page token from the last reply, and showUser swaps that
 * batch in. Follow taps record the tapped row in followPosition, and the follow and unfollow
 * result callbacks update that row and every other row for the same user.
 */
package com.cyrivio.myhome.life.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.TopicMatchAdapter;
import com.cyrivio.myhome.decoration.SpaceItemDecoration;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.event.EventListActivity;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.event.enroll.EventEnrollHelper;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.ArticleListActivity;
import com.cyrivio.myhome.life.DynamicListActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.adapter.DiscoverEssayAdapter;
import com.cyrivio.myhome.life.bean.DiscoverBean;
import com.cyrivio.myhome.life.bean.DiscoverEssayBean;
import com.cyrivio.myhome.life.bean.TopicMatchBean;
import com.cyrivio.myhome.life.feed.DiscoverPresenter;
import com.cyrivio.myhome.life.feed.DynamicListLoader;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.SearchActivity;
import com.cyrivio.myhome.me.adapter.FollowAdapter;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活>发现页
 */
@NBSInstrumented
public class LifeDiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ViewCallbacks.DiscoverView, ViewCallbacks.ReplyView,ViewCallbacks.FansView {

    /**
     * Host activity, captured in onCreateView. It is the Context for intents, layout managers, the
     * dialog and image loading, so it is only set after onCreateView has run.
     */
    private Activity activity;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Adapter of the outer list. Its header view is the whole inflated discover header, so the
     * header sections and the topic body rows share one RecyclerView.
     */
    private TopicMatchAdapter discoverAdapter;

    // header
    private RecyclerView topicRecycler;

    private RecyclerView essayRecycler;
    private TopicMatchAdapter topicAdapter;
    private DiscoverEssayAdapter essayAdapter;
    private RecyclerView recommendRecycler;
    private RecyclerView eventRecycler;
    private FollowAdapter followAdapter;
    private DiscoverEssayAdapter eventAdapter;
    /**
     * Sends the full-page load (action 0) and the user-batch change (action 1). It is created in
     * initRecyclerViews before the first refresh is posted.
     */
    private DiscoverPresenter presenter13;
    /**
     * Reloads the dynamic list when either refresh control in the header is tapped.
     */
    private DynamicListLoader dynamicPresenter;
    /**
     * Created lazily on the first follow or unfollow request, then reused for later ones.
     */
    private RelationPresenter relationPresenter;
    /**
     * Paging token sent as the only argument of action 1. It starts at "1" and is replaced by the
     * page value of each non-null showDiscover or showUser reply.
     */
    private String page = "1";
    /**
     * Adapter index of the recommended user whose follow button was tapped last. The dialog's
     * confirm handler and both relation result callbacks read it, so it must still point at that
     * row when they run.
     */
    private int followPosition;
    /**
     * Built on the first unfollow tap and kept. Its confirm handler reads followPosition when
     * pressed, so this one dialog serves every row.
     */
    private CustomDialog unfollowDialog;
    /**
     * Shared rotate animation. It is started on ivRefresh for the dynamic reload and on ivChange
     * for the user change; showUser clears it from ivChange.
     */
    private Animation rotateAnimation;

    private TextView searchButton;
    private ImageView ivRefresh;
    private TextView allEssayButton;
    private View allEventButton;
    private ImageView ivChange;
    private TextView changeButton,dynamicRefreshButton;

    private View essayLayout;
    private View essayDivider;

    private TextView eventTitle;
    private TextView eventContent;
    private View eventTitleLayout;
    private View eventLayout;
    private TextView eventBottomText;
    private TextView eventBottomButton;
    /**
     * Id of the featured event, set by showDiscover. It is sent as a string extra when the event
     * card or its bottom button is tapped, and stays 0 until a reply with events arrives.
     */
    private int eventId;
    private ImageView essayImage;
    private ImageView ivEssayEvent;
    /**
     * Loaded on the first praise tap and reused on later taps.
     */
    private Animation praiseAnimation;
    private ImageView ivPraise, ivComment;
    /**
     * Id of the featured article from the last showDiscover, used by the essay card click. It is 0
     * before any article arrives.
     */
    private int essayId;

    /**
     * thumbsCount and praiseCount are both bound to the tvThumbCount view in inflateHeader, so
     * they name the same widget.
     */
    private TextView thumbsCount, commentCount, praiseCount;

    private TextView essayTitle, essayContent;
    private TextView essayDate;
    private TextView hotTopicView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The layout is inflated with a null parent, so layout attributes on the XML root are not
        // applied against the container.
        View rootView = inflater.inflate(R.layout.fragment_order, null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        setPageName("home_hot");
        updateTrackingFlag(true);
        // initRecyclerViews calls inflateHeader, which assigns the header views that setListeners
        // binds. This call must therefore come before setListeners, or those fields are still
        // null. It also posts the first onRefresh.
        initRecyclerViews();
        LogUtil.info("iiiqqq");
        setListeners();
        return rootView;
    }

    /**
     * Inflates the discover header, builds the topic, essay and event sub-lists inside it, and
     * stores every header view the fragment later fills or listens to. The returned view is added
     * as the outer adapter's header.
     */
    private View inflateHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.layout_discover_header, null);
        header.findViewById(R.id.layoutEventBottom).findViewById(R.id.tvTitleTop).setVisibility(View.GONE);

        //推荐话题
        topicRecycler = (RecyclerView) header.findViewById(R.id.topicRecy);
        topicRecycler.setLayoutManager(new WhLinearLayoutManager(activity));
        // This style reads the item count of the outer recyclerView's adapter. The last-position
        // test and the non-zero test both set the same 0.5dp channel-line bottom. A position
        // matching neither keeps a default SolidSectionStyle.
        SectionDecoration sectionDecoration = new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                if (position == recyclerView.getAdapter().getItemCount() - 1) {
                    sectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
                    sectionStyle.color = ResourceHelper.getColor(R.color.line_channle);
                } else if (position != 0) {
                    sectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
                    sectionStyle.color = ResourceHelper.getColor(R.color.line_channle);
                }
                return sectionStyle;
            }
        };
        topicRecycler.addItemDecoration(sectionDecoration);
        // Starts with null data; showDiscover fills it through setNewData.
        topicAdapter = new TopicMatchAdapter(null);
        topicRecycler.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter.getItem returns null for a position outside its data, so the
                // check skips the launch instead of failing on getEntityId.
                TopicMatchBean topicBean = (TopicMatchBean) topicAdapter.getItem(position);
                if (topicBean != null) {
                    Intent intent = new Intent(activity, TopicDetailsActivity.class).putExtra("topic_id", topicBean.getEntityId());
                    startActivity(intent);
                }
            }
        });
        searchButton = (TextView) header.findViewById(R.id.ivSearch);

        ivRefresh = (ImageView) header.findViewById(R.id.ivRefresh);
        // The clickRereshDynamic area and the tvDynamicRefresh text both go to onClick, which
        // handles them the same way.
        header.findViewById(R.id.clickRereshDynamic).setOnClickListener(this);
        dynamicRefreshButton = (TextView) header.findViewById(R.id.tvDynamicRefresh);
        dynamicRefreshButton.setOnClickListener(this);

        essayTitle = (TextView) header.findViewById(R.id.tvDETitle);
        essayContent = (TextView) header.findViewById(R.id.tvDEContent);
        essayImage = (ImageView) header.findViewById(R.id.ivDEssay);
        essayDate = (TextView) header.findViewById(R.id.tvDate);

        // praiseCount is handed to ThumbsUpPresenter on each praise tap, so that presenter works
        // on the shown count.
        praiseCount = (TextView) header.findViewById(R.id.tvThumbCount);
        ivPraise = (ImageView) header.findViewById(R.id.ivPraise);
        ivComment = (ImageView) header.findViewById(R.id.ivComment);//header的评论

        // Same view id as praiseCount above. showDiscover writes the article's thumbs count here.
        thumbsCount = (TextView) header.findViewById(R.id.tvThumbCount);
        commentCount = (TextView) header.findViewById(R.id.tvCommentCount);
        essayTitle = (TextView) header.findViewById(R.id.tvDETitle);

        allEssayButton = (TextView) header.findViewById(R.id.btnAllEssay);
        changeButton = (TextView) header.findViewById(R.id.btnChange);
        ivChange = (ImageView) header.findViewById(R.id.ivChange);
        hotTopicView = (TextView) header.findViewById(R.id.tvHotTopic);
        recommendRecycler = (RecyclerView) header.findViewById(R.id.rvRec);
        essayLayout = header.findViewById(R.id.layoutDEssay1);
        essayRecycler = (RecyclerView) header.findViewById(R.id.rvDiscoverEssay);
        essayRecycler.setLayoutManager(new WhLinearLayoutManager(activity));
        // The essay and event lists both use DiscoverEssayAdapter with the same item layout.
        // showDiscover converts articles and events into DiscoverEssayBean rows for them.
        essayAdapter = new DiscoverEssayAdapter(R.layout.item_discover_essay, null);
        essayRecycler.setAdapter(essayAdapter);
        essayDivider = header.findViewById(R.id.dividerDEssay);

        eventTitleLayout = header.findViewById(R.id.tvDEvent);
        eventLayout = header.findViewById(R.id.layoutDEvent);
        eventTitle = (TextView) header.findViewById(R.id.tvDEventTitle);
        eventContent = (TextView) header.findViewById(R.id.tvDEventContent);
        ivEssayEvent = (ImageView) header.findViewById(R.id.ivDEvent);
        eventBottomText = (TextView) header.findViewById(R.id.tvEventBottom);
        eventBottomButton = (TextView) header.findViewById(R.id.btnEventBottom);
        eventBottomButton.setOnClickListener(this);
        eventRecycler = (RecyclerView) header.findViewById(R.id.rvDiscoverEvent);
        eventRecycler.setLayoutManager(new WhLinearLayoutManager(activity));
        eventAdapter = new DiscoverEssayAdapter(R.layout.item_discover_essay, null);
        eventRecycler.setAdapter(eventAdapter);

        allEventButton = header.findViewById(R.id.btnAllEvent);
        return header;
    }

    /**
     * Sets up the outer list and its header, then schedules the first load. inflateHeader must run
     * before recommendRecycler is configured below, because that field is only assigned inside
     * inflateHeader.
     */
    private void initRecyclerViews() {
        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        SectionDecoration sectionDecoration = new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle sectionStyle = new SolidSectionStyle();
                // The last position gets a 10dp bar in home_dot_nor colour. Any other position
                // except 0 gets a 0.5dp channel-line divider. Position 0, the header, keeps the
                // default style unless it is also the last position.
                if (position == recyclerView.getAdapter().getItemCount() - 1) {
                    sectionStyle.bottom = (int) ResourceHelper.getDimension(R.dimen.dp10);
                    sectionStyle.color = ResourceHelper.getColor(R.color.home_dot_nor);
                } else if (position != 0) {
                    sectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
                    sectionStyle.color = ResourceHelper.getColor(R.color.line_channle);
                }
                return sectionStyle;
            }
        };
        recyclerView.addItemDecoration(sectionDecoration);
        discoverAdapter = new TopicMatchAdapter(null);
        View headerView = inflateHeader();
        // The header is added before setAdapter, so it sits at position 0 with the topic rows
        // after it.
        discoverAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(discoverAdapter);
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate);
        recommendRecycler.setLayoutManager(new WhLinearLayoutManager(activity));
        recommendRecycler.addItemDecoration(new SpaceItemDecoration(0f, 1f));
        followAdapter = new FollowAdapter(R.layout.item_follow, null, 0);
        presenter13 = new DiscoverPresenter(this);
        dynamicPresenter = new DynamicListLoader(this);
        recommendRecycler.setAdapter(followAdapter);
        // The runnable runs on a later turn of the message queue, after onCreateView has returned
        // and setListeners has run. presenter13, created above, already exists by then.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    /**
     * Called by the posted runnable and by pull-to-refresh. It turns the spinner on and asks for
     * the full page with action 0. showDiscover turns the spinner off, even when the reply is
     * null.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        presenter13.notifyAction(0, new String[]{""});
    }

    /**
     * Binds the header controls and the click handlers of every adapter. Each field used here is
     * assigned during initRecyclerViews, which onCreateView runs first.
     */
    private void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        searchButton.setOnClickListener(this);
        allEssayButton.setOnClickListener(this);
        allEventButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        ivChange.setOnClickListener(this);
        essayLayout.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        essayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped smaller article by the id stored in its DiscoverEssayBean,
                // under the same lifeDetailid extra the large essay card uses.
                startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", essayAdapter.getItem(position).getEssayId()));
            }
        });
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event id is sent as a String built by concatenation, like the active_id
                // extra used by the event card in onClick.
                startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", "" + eventAdapter.getItem(position).getEssayId()));
            }
        });
        hotTopicView.setOnClickListener(this);//热门讨论标题
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens that user's homepage; the follow button is handled separately by
                // the child click listener below.
                ActivityNavigator.openHomepageById(activity, followAdapter.getItem(position).getRealObjectUserId());
            }
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnItemFollow) {
                    // Stored before any request, so the dialog and the result callbacks know which
                    // row to update.
                    followPosition = position;
                    int relationship = followAdapter.getItem(followPosition).getRelationship();
                    // A relationship of 3 or 2 counts as already followed, per the comment below,
                    // and goes through a confirm dialog. Any other value triggers a follow request
                    // at once.
                    if (relationship == 3 || relationship == 2) {
                        if (unfollowDialog == null) {  // 已关注或 相互关注
                            unfollowDialog = new CustomDialog.Builder(activity)
                                    .setMessageRes(R.string.msg_unfollow)
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (relationPresenter == null) {
                                                relationPresenter = new RelationPresenter(LifeDiscoverFragment.this);
                                            }
                                            // The row is read when the button is pressed, so a
                                            // dialog built on an earlier tap still unfollows the
                                            // most recently tapped user.
                                            relationPresenter.unfollow(followAdapter.getItem(followPosition).getRealObjectUserId());
                                        }
                                    })
                                    .create(true);
                        }
                        unfollowDialog.show();
                    } else {
                        // Following requires a login. Without one,
                        // AppSettingsHelper.startSplashDefault is opened and no request is sent.
                        if (AppSettingsHelper.isLoggedIn()) {
                            if (relationPresenter == null) {
                                relationPresenter = new RelationPresenter(LifeDiscoverFragment.this);
                            }
                            relationPresenter.follow(followAdapter.getItem(followPosition).getRealObjectUserId());
                        } else {
                            AppSettingsHelper.startSplashDefault(activity);
                        }
                    }
                }
            }
        });
        // Body rows of the outer list open topic details. The null check skips positions that have
        // no item.
        discoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicMatchBean topicBean = discoverAdapter.getItem(position);
                if (topicBean != null) {
                    Intent intent = new Intent(activity, TopicDetailsActivity.class).putExtra("topic_id", topicBean.getEntityId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Single click dispatcher for the header controls. The trace enter and exit calls wrap the
     * switch, and no case returns early, so every click reaches the exit call.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.clickRereshDynamic:
                // The icon area and the text start the same dynamic reload, each spinning
                // ivRefresh.
                ivRefresh.startAnimation(rotateAnimation);
                dynamicPresenter.loadDynamicList(false);
                break;
            case R.id.tvDynamicRefresh:
                ivRefresh.startAnimation(rotateAnimation);
                dynamicPresenter.loadDynamicList(false);
                break;

            case R.id.tvHotTopic://热门讨论
                // The hot-topic title only opens the dynamic list when the stored opendynamic flag
                // is true. With no stored value, the default false makes the tap do nothing.
                if ((boolean) SpUtils2.getValue(activity, "opendynamic", false)) {
                    startActivity(new Intent(getActivity(), DynamicListActivity.class));
                }

                break;

            case R.id.btnAllEssay:
                Intent intent1=new Intent(getActivity(), ArticleListActivity.class);
                startActivity(intent1);
                break;
            case R.id.btnAllEvent:
                startActivity(new Intent(getActivity(), EventListActivity.class));
                break;
            case R.id.btnChange:
                // Asks for another batch of recommended users, sending the page token from the
                // last reply. showUser later clears the animation started here.
                presenter13.notifyAction(1, new String[]{page});
                ivChange.startAnimation(rotateAnimation);
                break;
            case R.id.ivChange:
                presenter13.notifyAction(1, new String[]{page});
                ivChange.startAnimation(rotateAnimation);
                break;
            case R.id.layoutDEssay1:
                // essayId and eventId come from the last showDiscover, so these cards open
                // whichever items were featured then.
                startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", essayId));
                break;
            case R.id.layoutDEvent:
                startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", "" + eventId));
                break;
            case R.id.btnEventBottom:
                startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", "" + eventId));
                break;

            case R.id.ivSearch:
                // Records a home click event before the search screen opens.
                BuryingUploader.recordBurying(getActivity(), 28, "home", "click", null);
                Intent intent3=new Intent(activity, SearchActivity.class);
                startActivity(intent3);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Fills the header sections and the user and topic lists from one full-page reply. Each
     * section is handled on its own. Articles and events hide their views when the reply has none,
     * while users and topics keep their previous contents.
     */
    @Override
    public void showDiscover(DiscoverBean result) {
        // The spinner is stopped before the null check, so a null reply still ends the refresh.
        refreshLayout.setRefreshing(false);
        if (result == null) {
            return;
        }
        //Article
        final List<DiscoverBean.Article> articles = result.getArticleList();
        // Article 0 becomes the large card and articles 1 to 3 become the smaller list.
        if (articles != null && articles.size() > 0) {
            LogUtil.info("LifeDiscoverFragment", "article=" + articles.size());
            final int length = articles.size();
            //点赞UI
            if (articles.get(0).getIs_thumbed() == 1) {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.content_ic_praise_sel));
            } else {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.content_ic_praise));
            }

            //点赞
            ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (AppSettingsHelper.isLoggedIn()) {
                        // The button stays disabled until onResult runs, so a second tap
                        // cannot send a second request for the same article.
                        ivPraise.setEnabled(false);
                        // A new presenter is made for each tap, bound to the shared count view and
                        // to this icon.
                        ThumbsUpPresenter mThumbsUpPresenter = new ThumbsUpPresenter(praiseCount, (ImageView) v);
                        mThumbsUpPresenter.setMode(1);
                        // Sends article 0's entity id, its current is_thumbed value and its
                        // author's id. The local is_thumbed only changes later, in onResult.
                        mThumbsUpPresenter.submitPraise(articles.get(0).getEntity_id() + "", "1", articles.get(0).getIs_thumbed(), articles.get(0).getEntity_user_info().getId() + "");

                        mThumbsUpPresenter.setListener(new ThumbsUpPresenter.ThumbsUpListener() {
                            @Override
                            public void onResult(boolean result) {
                                ivPraise.setEnabled(true);
                                // Only a successful result flips is_thumbed, for example 0 to 1. A
                                // failed request leaves the stored state unchanged, so the next
                                // tap repeats the same action.
                                if (result) {
                                    if (articles.get(0).getIs_thumbed() == 0) {
                                        articles.get(0).setIs_thumbed(1);
                                    } else {
                                        articles.get(0).setIs_thumbed(0);
                                    }
                                }

                            }
                        });
                        // The icon changes immediately, based on the state before the tap. A value
                        // of 0 shows the selected icon and logs a thumbs-up click event; a value
                        // of 1 shows the plain icon and logs nothing.
                        if (articles.get(0).getIs_thumbed() == 0) {
                            ivPraise.setImageResource(R.mipmap.content_ic_praise_sel);
                            BuryingExtraBean extraBean = new BuryingExtraBean();
                            extraBean.setEntity_type("1");
                            extraBean.setEntity_id(articles.get(0).getEntity_id() + "");
                            BuryingUploader.recordBurying(getActivity(), 31, "home", "click", extraBean);
                        } else {
                            ivPraise.setImageResource(R.mipmap.content_ic_praise);
                        }
                        if (praiseAnimation == null) {
                            praiseAnimation = AnimationUtils.loadAnimation(ivPraise.getContext(), R.anim.anim_praise_more);
                        }
                        ivPraise.startAnimation(praiseAnimation);
                    } else {
                        // Not logged in: the splash screen is opened and no praise request is
                        // sent.
                        AppSettingsHelper.startSplashDefault(getActivity());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //评论
            ivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    startActivity(new Intent(getActivity(), ArticleDetailsActivity.class).putExtra("lifeDetailid", articles.get(0).getEntity_id())
                            .putExtra("positon", 1));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            DiscoverBean.Article article = articles.get(0);
            // Saved for the essay card click in onClick.
            essayId = article.getEntity_id();
            essayTitle.setText(article.getEntity_title());
            essayContent.setVisibility(View.VISIBLE);
            essayContent.setText(articles.get(0).getEntity_brief());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) essayImage.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The height is 0.56 of the screen width. On a 1080px-wide screen, 0.56 × 1080 =
            // 604.8, which the cast truncates to 604px.
            layoutParams.height = (int) (0.56 * DensityUtil.getScreenWidth(activity));
            essayImage.setLayoutParams(layoutParams);
            com.bumptech.glide.Glide.with(activity).load(article.getLargePhoto()).placeholder(R.drawable.bg_place_color).into(essayImage);
            // The read-count line is only updated when statistics exist; otherwise it keeps its
            // earlier text.
            if (article.getEntity_statistic() != null) {
                essayDate.setText(article.getEntity_statistic().getRead() + " 次浏览");
            }
            thumbsCount.setText(article.getThumps() + "");
            commentCount.setText(article.getComments() + "");
            essayLayout.setVisibility(View.VISIBLE);
            essayDivider.setVisibility(View.VISIBLE);
            if (length > 1) {
                essayRecycler.setVisibility(View.VISIBLE);
                // The list is capped at 4 entries counting the featured one. With 6 articles the
                // loop copies indices 1, 2 and 3; with 2 articles it copies only index 1.
                int limit = length > 4 ? 4 : length;
                List<DiscoverEssayBean> beans = new ArrayList<>();
                for (int i = 1; i < limit; i++) {
                    DiscoverBean.Article bean = articles.get(i);
                    beans.add(new DiscoverEssayBean(bean.getEntity_id(), bean.getSmallPhoto(), bean.getEntity_title()));
                }
                essayAdapter.setNewData(beans);
            } else {
                // A single article fills only the large card, so the smaller list is hidden.
                essayRecycler.setVisibility(View.GONE);
            }
        } else {
            // With no articles, the card, its divider and the smaller list are all hidden.
            essayLayout.setVisibility(View.GONE);
            essayRecycler.setVisibility(View.GONE);
            essayDivider.setVisibility(View.GONE);
        }

        // The page token is taken before the list checks below, so it advances even when the reply
        // has no users.
        page = result.getPage();
        //关注
        List<DiscoverBean.UserInfo> users = result.getUserList();
        // A missing or empty user list leaves the previously shown recommendations in place.
        if (users != null && users.size() > 0) {
            LogUtil.info("LifeDiscoverFragment", "user=" + users.size());
            List<RelationBean> list = new ArrayList<>();
            for (int size = users.size(), i = 0; i < size; i++) {
                list.add(users.get(i).convertToRelationBean());
            }
            followAdapter.setNewData(list);
        }

        // 话题
        List<DiscoverBean.Topic> searchTopicList = result.getTopicList();
        // A missing or empty topic list likewise leaves the previous topics shown.
        if (searchTopicList != null && searchTopicList.size() > 0) {
            LogUtil.info("LifeDiscoverFragment", "topic=" + searchTopicList.size());
            List<TopicMatchBean> topics = new ArrayList<>();
            for (int i = 0, size = searchTopicList.size(); i < size; i++) {
                topics.add(searchTopicList.get(i).convertToTopicMatchBean());
            }
            topicAdapter.setNewData(topics);
        }

        LogUtil.info("LifeDiscoverFragment", "event=" + result.getEventCount());
        List<EventBean> eventBeans = result.getEventList();
        if (eventBeans != null && eventBeans.size() > 0) {
            // Event 0 fills the featured card and events 1 to 3 fill the smaller list, the same
            // rule as for articles.
            eventTitleLayout.setVisibility(View.VISIBLE);
            EventBean bean = eventBeans.get(0);
            eventTitle.setText(bean.getEntityTitle());

            // The brief is shown only when ValidationUtils accepts it; otherwise the line is
            // hidden rather than left with old text.
            if (ValidationUtils.isNotNullOrPlaceholder(bean.getEntityBrief())) {
                eventContent.setVisibility(View.VISIBLE);
                eventContent.setText(bean.getEntityBrief());
            } else {
                eventContent.setVisibility(View.GONE);
            }

            eventId = bean.getEntityId();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEssayEvent.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (0.56 * DensityUtil.getScreenWidth(activity));
            ivEssayEvent.setLayoutParams(layoutParams);
            com.bumptech.glide.Glide.with(activity).load(bean.getListImage()).placeholder(R.drawable.bg_place_color).into(ivEssayEvent);
            EventBean.EntityExtra entityExtra = bean.getEntity_extra();
            // Labels are only computed when entity_extra exists. A null result hides the bottom
            // text and button; otherwise index 0 is the text and index 1 the button label.
            String[] result2 = entityExtra == null ? null : EventEnrollHelper.getButtonLabels(bean.isJoin(),
                    bean.getEnrollState(), bean.getEventState(),
                    entityExtra.getEnroll_num(), entityExtra.getEnroll_limit());
            // Starting at 1 skips event 0, which the featured card already shows.
            int startIndex = 1;
            if (result2 == null) {
                eventBottomText.setVisibility(View.GONE);
                eventBottomButton.setVisibility(View.GONE);
            } else {
                eventBottomText.setVisibility(View.VISIBLE);
                eventBottomButton.setVisibility(View.VISIBLE);
                if (entityExtra != null) {
                    // With extra data present, the first label is formatted together with the
                    // event's begin time.
                    eventBottomText.setText(EventEnrollHelper.formatEnrollTime(result2[0], entityExtra.getActivityBeginTime()));
                } else {
                    eventBottomText.setText(result2[0]);
                }
                eventBottomButton.setText(result2[1]);
            }
            eventLayout.setVisibility(View.VISIBLE);

            int length = eventBeans.size();
            if (length > startIndex) {
                eventRecycler.setVisibility(View.VISIBLE);
                // Same cap as for articles: with 3 events the loop copies indices 1 and 2.
                int limit = length > 4 ? 4 : length;
                List<DiscoverEssayBean> beans = new ArrayList<>();
                for (int i = startIndex; i < limit; i++) {
                    EventBean essayBean = eventBeans.get(i);
                    beans.add(new DiscoverEssayBean(essayBean.getEntityId(), essayBean.getListImage(), essayBean.getEntityTitle()));
                }
                eventAdapter.setNewData(beans);
            } else {
                eventRecycler.setVisibility(View.GONE);
            }
        } else {
            // With no events, the section title, the featured card and the smaller list are
            // hidden.
            eventTitleLayout.setVisibility(View.GONE);
            eventLayout.setVisibility(View.GONE);
            eventRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the reply to action 1. The change-icon animation is cleared first, so it stops even
     * on a null reply. A null reply or an empty list shows a no-more-recommendations toast and
     * leaves the current users in place.
     */
    @Override
    public void showUser(DiscoverBean.UserWrapper result) {
        ivChange.clearAnimation();
        if (result == null) {
            CommonViewHelper.showToastWithContext(activity, "没有更多推荐啦");
            return;
        }
        // Updated whenever the reply is non-null, so an empty batch still advances the token.
        page = result.getPage();
        List<DiscoverBean.UserInfo> users = result.getUserList();
        if (users != null && users.size() > 0) {
            List<RelationBean> list = new ArrayList<>();
            for (int size = users.size(), i = 0; i < size; i++) {
                list.add(users.get(i).convertToRelationBean());
            }
            LogUtil.info("LifeDiscoverFragment", "user=" + users.size());
            followAdapter.setNewData(list);
        } else {
            CommonViewHelper.showToastWithContext(activity, "没有更多推荐啦");
        }
    }

    @Override
    public void showTopic(Object result) {
    }

    /**
     * Result of an unfollow. On success the tapped row's relationship goes from 3 to 1 and from
     * any other value to 0, for example 2 becomes 0. On failure, the given message is shown as a
     * toast.
     */
    @Override
    public void setUnfollowResult(boolean result, String msg) {
        if (result) {
            RelationBean relation = followAdapter.getItem(followPosition);
            int cr = relation.getRelationship() == 3 ? 1 : 0;
            relation.setRelationship(cr);
            followAdapter.notifyItemChanged(followPosition);
            // The same user can appear in more than one row, so each matching row gets the new
            // value and is redrawn. The loop also matches the tapped row itself, which is
            // therefore notified twice.
            for (int i = 0, size = followAdapter.getData().size(); i < size; i++) {
                RelationBean bean = followAdapter.getItem(i);
                if (bean.getRealObjectUserId().equals(relation.getRealObjectUserId())) {
                    bean.setRelationship(cr);
                    followAdapter.notifyItemChanged(i);
                }
            }
        } else {
            CommonViewHelper.showToastWithContext(activity, msg);
        }
    }

    @Override
    public void setFollowResult(boolean result, String msg) {
        // Result of a follow. On success, 1 becomes 3 and any other value becomes 2, for example 0
        // becomes 2, mirroring the unfollow mapping. On failure, the message is shown as a toast.
        if (result) {
            RelationBean relation = followAdapter.getItem(followPosition);
            int cr = relation.getRelationship() == 1 ? 3 : 2;
            relation.setRelationship(cr);
            followAdapter.notifyItemChanged(followPosition);
            // The same update across all rows as in setUnfollowResult, keyed on the real object
            // user id.
            for (int i = 0, size = followAdapter.getData().size(); i < size; i++) {
                RelationBean bean = followAdapter.getItem(i);
                if (bean.getRealObjectUserId().equals(relation.getRealObjectUserId())) {
                    bean.setRelationship(cr);
                    followAdapter.notifyItemChanged(i);
                }
            }
        } else {
            CommonViewHelper.showToastWithContext(activity, msg);
        }
    }

    @Override
    public void showError2(String msg) {
    }

    /**
     * onResume and onPause pair Umeng page start and end calls under the LifeDiscover name, so
     * time on this screen is counted between them.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("LifeDiscover");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("LifeDiscover");
    }

    @Override
    public void setFansList(int regionId, ArrayList<RelationBean> list, int total) {

    }
}
