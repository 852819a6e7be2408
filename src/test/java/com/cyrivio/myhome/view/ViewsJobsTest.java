/*
 * Checks the app's shared dialogs, popups and custom views by building each one the way its
 * callers do, driving it with clicks, and asserting what it shows and reports back. Most tests
 * start from a fresh activity made by screen(), and run idle() after each action so posted work
 * finishes before the asserts. Popup windows are read back through latestPopup(), since the
 * helpers under test create them internally. Nested layouts are searched for a view by its text
 * with value(). The last test also uses the logged-in user and the test server to check a follow
 * request.
 */
package com.cyrivio.myhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.emoji.EmojiTextWatcher;
import com.cyrivio.myhome.emoji.EmoticonSpan;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.view.lbanners.LMBanners;
import com.cyrivio.myhome.view.sku.bean.Sku;
import com.cyrivio.myhome.view.sku.bean.SkuAttribute;
import com.cyrivio.myhome.view.sku.view.SkuSelectListener;
import com.cyrivio.myhome.view.sku.view.SkuSelectScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.view.component.ActionSheetPopupHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The shared dialogs and popups as their callers open them, and emoji in comment text. */
public class ViewsJobsTest extends AppTestBase {

    /**
     * Builds a new AppCompatActivity and runs it through Robolectric's setup (create, start,
     * resume), so each test gets its own window to attach dialogs and views to.
     */
    private AppCompatActivity screen() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Reads the most recent PopupWindow shown anywhere in the app from the application's shadow;
     * it is used when the code under test opens the popup itself and gives back no reference.
     */
    private PopupWindow latestPopup() {
        return Shadows.shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void messageDialogRunsItsButtonThenCloses() {
        AppCompatActivity activity = screen();
        // Starts at -99, a value no dialog button passes, so the later assert shows the listener
        // ran and got the positive-button code.
        AtomicInteger clicked = new AtomicInteger(-99);
        // as the forced-logout notice is built: one button, not cancellable
        CustomDialog dialog = new CustomDialog.Builder(activity).setMessage("账号已在别处登录")
                .setPositiveButton("", (d, which) -> clicked.set(which))
                .setNegativeVisible(false).create(false);
        dialog.show();
        idle();

        assertEquals("账号已在别处登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnDialogNegative).getVisibility());
        // The id is spelled btnDialogPostive in the layout, so the lookup uses that spelling. The
        // click has to both call the listener and dismiss the dialog.
        dialog.findViewById(R.id.btnDialogPostive).performClick();
        idle();

        assertEquals(Dialog.BUTTON_POSITIVE, clicked.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetReportsTheRowTappedButNotItsTitleRow() {
        AppCompatActivity activity = screen();
        ArrayList<ActionSheetBean> items = new ArrayList<>();
        // The second constructor argument is 1 for the first row and 0 for the second; the test
        // expects the row marked 1 to act as a title that ignores taps.
        items.add(new ActionSheetBean("选择操作", 1));
        items.add(new ActionSheetBean("举报", 0));
        AtomicReference<String> chosen = new AtomicReference<>();
        ActionSheetPopupHelper.show(activity, items, (bean, position) -> chosen.set(position + ":" + bean.getTitle()));
        idle();
        PopupWindow popup = latestPopup();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        // A RecyclerView makes no child rows until it is measured and laid out, so a 480 by 800
        // pass is forced here before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);

        // Tapping the title row must neither call the listener nor close the sheet, so chosen
        // stays null and the popup stays open.
        list.getChildAt(0).performClick();
        idle();
        assertNull(chosen.get());
        assertTrue(popup.isShowing());

        // The listener gets the bean and its index in the list, so tapping the second row gives
        // "1:举报", and the tap closes the sheet.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("1:举报", chosen.get());
        assertFalse(popup.isShowing());
    }

    @Test
    public void rewardPopupTellsTheBonusAndHidesAZeroOne() {
        Activity activity = screen();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The popup is anchored to the activity's content view, which has to be attached before
        // show() can display it.
        RewardPopup popup = new RewardPopup(content, activity, 1);
        popup.setBonusAmount(125);
        popup.show();
        idle();
        View shown = latestPopup().getContentView();
        TextView bonus = shown.findViewById(R.id.tvBounsInfo);
        assertEquals(View.VISIBLE, bonus.getVisibility());
        // An amount of 125 must show as text containing 12.5. The text is passed as the assert
        // message so a failure prints what was shown.
        assertTrue(bonus.getText().toString(), bonus.getText().toString().contains("12.5"));

        // No idle() comes before the visibility check, so setting the amount to 0 must hide the
        // bonus line at once, even while the popup is open.
        popup.setBonusAmount(0);
        assertEquals(View.GONE, bonus.getVisibility());
        shown.findViewById(R.id.btnSure).performClick();
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void emojiCodesInTextBecomeTheirPictures() {
        // Of the two bracketed codes only the first is expected to be known, so one span is made
        // and the unknown code stays as plain text.
        SpannableString text = new SpannableString("好吃[微笑][不存在]");
        EmojiTextWatcher.addEmojis(app, text, text, 40, 0, null);

        EmoticonSpan[] spans = text.getSpans(0, text.length(), EmoticonSpan.class);
        assertEquals(1, spans.length);
        // The span covers exactly the code: "好吃" fills indices 0 and 1, and "[微笑]" fills the next
        // four characters, 2 to 6 with 6 exclusive.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        assertNotNull(spans[0].getDrawable());
        // The size argument of 40 becomes the drawable's bounds width, so emoji are drawn at the
        // size the caller asks for.
        assertEquals(40, spans[0].getDrawable().getBounds().width());
        assertEquals(Spanned.SPAN_INCLUSIVE_EXCLUSIVE, text.getSpanFlags(spans[0]));
    }

    @Test
    public void pictureBannerCountsPagesAndTellsTapsFromDoubleTaps() {
        AppCompatActivity activity = screen();
        LMBanners banner = new LMBanners(activity);
        // The banner is given a fixed 480 by 480 size, so the pager has room to lay out its pages.
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 480));
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl("http://127.0.0.1/" + name + ".jpg");
            info.setBigImageUrl("http://127.0.0.1/" + name + "_big.jpg");
            pictures.add(info);
        }
        ArrayList<String> taps = new ArrayList<>();
        ArrayList<Integer> pages = new ArrayList<>();
        // as the feeds set up a post's pictures: no loop, no autoplay, a page listener
        banner.setCanLoop(false);
        banner.setAutoPlay(false);
        banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {
            @Override
            public void onWhClick(View view, int position) {
                taps.add("tap " + position);
            }

            @Override
            public void onWhDoubleClick(View view, int position) {
                taps.add("double " + position);
            }
        }), pictures, new LMBanners.OnBannerPageListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        idle();
        // The indicator shows the page number counting from one, then the page count, so the first
        // of three pictures reads "1/3".
        assertEquals("1/3", banner.getTvIndicator().getText().toString());

        // Calling setCurrentItem with smoothScroll false jumps straight to the page. The indicator
        // and the page listener must both follow, and the listener gets the index counting from
        // zero.
        banner.getViewPager().setCurrentItem(1, false);
        idle();
        assertEquals("2/3", banner.getTvIndicator().getText().toString());
        assertEquals(Integer.valueOf(1), pages.get(pages.size() - 1));

        // the page shown is the one at the pager's scroll position
        View page = null;
        // The pager keeps pages beside the current one as children too, so the visible page is the
        // child whose left edge equals the pager's horizontal scroll.
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            View child = banner.getViewPager().getChildAt(i);
            if (child.getLeft() == banner.getViewPager().getScrollX()) {
                page = child;
            }
        }
        // Two clicks with no time between them must count as one double tap. The next 400 ms wait
        // lets any pending single-tap timeout run out without adding a tap.
        page.performClick();
        page.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // A lone click followed by a 400 ms wait has to be reported as a single tap once that
        // delay passes, so the list ends with "tap 1" after "double 1".
        page.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("double 1", "tap 1"), taps);
    }

    @Test
    public void skuChoiceOffersOnlyValuesInStockAndReportsTheSku() {
        AppCompatActivity activity = screen();
        SkuSelectScrollView choice = new SkuSelectScrollView(activity);
        activity.setContentView(choice);
        // The specs are parsed with Gson from lenient JSON: colour is spec 0 with red and blue,
        // and size is spec 1 with S and M. The size index matches the one set by sku().
        List<GoodsSingleDetailsBean.Specs> specs = new Gson().fromJson("[{specId:1,specTitle:'颜色',items:["
                + "{specItemId:11,specItemTitle:'红'},{specItemId:12,specItemTitle:'蓝'}]},"
                + "{specId:2,specTitle:'尺码',items:[{specItemId:21,specItemTitle:'S'},{specItemId:22,specItemTitle:'M'}]}]",
                new TypeToken<List<GoodsSingleDetailsBean.Specs>>() { }.getType());
        // Red with M is the only combination with stock 0, so it is the one that picking red must
        // disable. Blue with M has 3 in stock, so M becomes usable again once the colour is
        // cleared.
        List<Sku> skus = Arrays.asList(sku("1", "红", "S", 1), sku("2", "红", "M", 0), sku("3", "蓝", "S", 2),
                sku("4", "蓝", "M", 3));
        ArrayList<String> told = new ArrayList<>();
        choice.setListener(new SkuSelectListener() {
            @Override
            public void onAttributeSelected(SkuAttribute attribute) {
                told.add("picked " + attribute.getValue());
            }

            @Override
            public void onAttributeUnselected(SkuAttribute attribute) {
                told.add("cleared " + attribute.getKey());
            }

            @Override
            public void onSkuSelected(Sku sku) {
                told.add("sku " + sku.getSkuId());
            }
        });
        choice.setSkuList(skus, specs);

        // Picking red limits the size choices to those with stock alongside red. The view also
        // reports size as the first attribute still unchosen, and the method is spelled
        // getFirstUnelectedAttributeName.
        value(choice, "红").performClick();
        assertFalse("红/M has no stock", value(choice, "M").isEnabled());
        assertTrue(value(choice, "S").isEnabled());
        assertEquals("尺码", choice.getFirstUnelectedAttributeName());
        // Choosing S completes the pair red and S, which reports SKU 1. Clicking red again then
        // deselects it, which reports the colour key as cleared.
        value(choice, "S").performClick();
        value(choice, "红").performClick();

        // Each callback is recorded in order, so this checks that the attribute pick comes before
        // the SKU report and that clearing red gives no SKU.
        assertEquals(Arrays.asList("picked 红", "sku 1", "cleared 颜色"), told);
        assertTrue(value(choice, "M").isEnabled());
    }

    /**
     * Builds an SKU with a colour attribute and a size attribute, using the same spec titles as
     * the parsed specs so the view can match them.
     */
    private static Sku sku(String id, String color, String size, int stock) {
        Sku sku = new Sku();
        sku.setSkuId(id);
        sku.setStock(stock);
        SkuAttribute first = new SkuAttribute();
        first.setSpecTitle("颜色");
        first.setSpecItemTitle(color);
        SkuAttribute second = new SkuAttribute();
        second.setSpecTitle("尺码");
        second.setSpecItemTitle(size);
        // Only the size attribute gets an explicit spec index, 1, its position in the specs list;
        // the colour attribute keeps whatever index SkuAttribute starts with.
        second.setSpecIndex(1);
        sku.setAttributes(Arrays.asList(first, second));
        return sku;
    }

    /** The value button with this text. */
    private static TextView value(ViewGroup group, String text) {
        // Depth-first search: a nested group is searched before the siblings that follow it, the
        // first TextView whose text matches is returned, and null means nothing in the tree
        // matched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView found = value((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** The feed's "find people to follow" card: a follow answered after "change" shows the next five users marks the user followed, not the row's new user. */
    @Test
    public void findFollowMarksTheFollowedUserAfterThePageChanges() {
        // The follow request is sent as this logged-in user.
        loginAs("1001");
        AppCompatActivity activity = screen();
        // Builds ten users with ids 2001 to 2010 and is_followed 0, so the card has enough users
        // to show a second group after the change control is tapped.
        StringBuilder users = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 10; i++) {
            users.append(i == 0 ? "" : ",").append("{\"id\":").append(2001 + i).append(",\"user_name\":\"用户").append(i + 1).append("\",\"is_followed\":0}");
        }
        com.cyrivio.myhome.life.bean.FindFollowTopBean bean = new Gson().fromJson(users.append("]}").toString(),
                com.cyrivio.myhome.life.bean.FindFollowTopBean.class);
        FindFollowView card = new FindFollowView(activity);
        activity.setContentView(card);
        card.bindItems(bean, 0);

        // The follow button on child 1, the row for the first user (id 2001), is tapped, and then
        // the first child of child 11 is tapped before the follow's answer has been handled.
        card.getChildAt(1).findViewById(R.id.btnItemFollow).performClick();
        ((ViewGroup) card.getChildAt(11)).getChildAt(0).performClick();
        // The wait ends once either user 0 or user 5 is marked, so it stops whichever one the
        // answer marks. The asserts below then require that it is user 0.
        waitUntil("the follow's answer", () -> bean.getData().get(0).getIs_followed() != 0 || bean.getData().get(5).getIs_followed() != 0);

        // The request must name the user who was tapped (2001), not the user the row shows after
        // the change.
        assertEquals("2001", server.last("user/new_follow").param("bigshotid"));
        assertEquals(2, bean.getData().get(0).getIs_followed());
        assertEquals(0, bean.getData().get(5).getIs_followed());
        // The row now shows a user who is not followed, so its button must show the add-follow
        // label again.
        assertEquals(app.getString(R.string.btn_add_follow),
                ((TextView) card.getChildAt(1).findViewById(R.id.btnItemFollow)).getText().toString());
    }
}
