/*
 * Builds BuryingActionInfo tracking events for clicks, exposures, searches and orders, and saves
 * them through BuryingManager.saveActionInfo with the application context. The create methods only
 * return a filled object, so a caller must pass it to sendInfo before anything is saved. The send
 * methods build and save in one step. Paths are slash-separated strings with the position written
 * as "p_" plus the number. buildPath and buildPathByIndex produce the four-part
 * page/module/p_N/area form, while the send methods assemble shorter forms inline, and comment and
 * praise events carry their content details on a second BuryingActionInfo nested as the content
 * extra.
 */
package com.cyrivio.myhome.util.burying;

import com.quariza.baselib.base.AppContextHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

public class BuryingActionFactory {

    /**
     * Joins the four parts with slashes and prefixes the position with "p_", so ("home", "banner",
     * 3, "img") gives "home/banner/p_3/img". An empty module leaves a double slash.
     */
    public static String buildPath(String pageName, String module, int position, String area) {
        return pageName + "/" + module + "/" + "p_" + position + "/" + area;
    }

    /**
     * Same layout as buildPath, but the last part is the string resource whose id is passed in
     * index, looked up through ResourceHelper.
     */
    public static String buildPathByIndex(String pageName, String module, int position, int index) {
        return pageName + "/" + module + "/" + "p_" + position + "/" + ResourceHelper.getString(index);
    }

    /**
     * Saves through the application context from AppContextHolder, so it can be called without an
     * Activity at hand.
     */
    public static void sendInfo(BuryingActionInfo info) {
        BuryingManager.saveActionInfo(AppContextHolder.application, info);
    }

    public static BuryingActionInfo createContentInfo(String pageName, String elementId, String contentType, String path) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1001", "36");
        info.setContentType(contentType);
        info.setContentId(elementId);
        info.setPath(path);
        return info;
    }

    /**
     * The module is empty and the area is the string resource pageSection, so position 2 yields
     * "mall_home//p_2/" followed by that string.
     */
    public static BuryingActionInfo createMallHomeInfo(String elementId, int position, int pageSection) {
        BuryingActionInfo info = new BuryingActionInfo("mall_home", "1001", "11");
        info.setContentType("10");
        info.setContentId(elementId);
        info.setPath(buildPath("mall_home", "", position, ResourceHelper.getString(pageSection)));
        return info;
    }

    /**
     * The path always uses position 0, an empty module and the cd_product_order_process string, so
     * every order event for a page shares one path.
     */
    public static BuryingActionInfo createOrderInfo(String pageName, String action, String elementId) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1003", action);
        info.setContentType("10");
        info.setContentId(elementId);
        info.setPath(buildPathByIndex(pageName, "", 0, R.string.cd_product_order_process));
        return info;
    }

    /**
     * No content id is set here. The order list travels inside a second BuryingActionInfo attached
     * as the content extra.
     */
    public static BuryingActionInfo createOrderListInfo(String pageName, List<OptionSpecBean> orderInfo) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1003", "37");
        info.setContentType("20");

        BuryingActionInfo info2 = new BuryingActionInfo();
        info2.setOrderInfo(orderInfo);
        info.setContentExtra(info2);
        info.setPath(buildPathByIndex(pageName, "", 0, R.string.cd_product_order_process));
        return info;
    }

    /**
     * The actionId argument is stored as the content id, not passed to the constructor.
     */
    public static BuryingActionInfo createSimpleInfo(String pageName, String actionId) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1001", "9");
        info.setContentId(actionId);
        return info;
    }

    public static BuryingActionInfo createInfo10(String pageName, String elementId) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1001", "10");
        info.setContentId(elementId);
        return info;
    }

    public static BuryingActionInfo createInfo11(String pageName, String elementId) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1001", "11");
        info.setContentId(elementId);
        return info;
    }

    /**
     * Only true flags are written, as "1", and a false flag leaves that field unset rather than
     * writing a zero. The event is saved at once and not returned.
     */
    public static void sendSearch(String pageName, String keyword, boolean historyWord, boolean recomendWord, boolean isRelation) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1005", "33");
        BuryingActionInfo info2 = new BuryingActionInfo();
        info2.setKeyword(keyword);
        if (historyWord)
            info2.setIsHistoryWordUsed("1");
        if (recomendWord)
            info2.setIsRecommendWordUsed("1");
        if (isRelation)
            info2.setIs_relation("1");
        info.setContentExtra(info2);
        BuryingManager.saveActionInfo(AppContextHolder.application, info);
    }

    /**
     * Only flag value 1 selects the special branch of sendExposure. Any other value, including 0
     * and negatives, takes the normal one.
     */
    public static void sendExposureByFlag(String pageName, int flag, int position, String type, String id) {
        boolean isSpecial = flag == 1;
        sendExposure(pageName, isSpecial, position, type, id);
    }

    public static void sendExposure(String pageName, boolean isSpecial, int position, String type, String id) {
        BuryingActionInfo info;
        if (isSpecial) {
            info = new BuryingActionInfo(pageName, "1002", "18");
        } else {
            info = new BuryingActionInfo(pageName, "1002", "15");
        }
        // Builds "page//p_N", so the module segment is always empty. Appending the empty string
        // changes nothing.
        StringBuilder xpath = new StringBuilder(pageName);
        xpath.append("//");
        xpath.append("p_").append(position).append("");
        info.setPath(xpath.toString());
        // Only type "1" or "6" attaches the id as content extra. Any other type, or null, sends
        // the event without it.
        if ("1".equals(type)) {
            info.setContentExtra("1", id);
        } else if ("6".equals(type)) {
            info.setContentExtra("6", id);
        }
        sendInfo(info);
    }

    public static void sendCommentClick(String pageName, int position, String type, String id) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1002", "19");
        StringBuilder xpath = new StringBuilder(pageName);
        xpath.append("//");
        xpath.append("p_").append(position).append("");
        info.setPath(xpath.toString());
        if ("1".equals(type)) {
            info.setContentExtra("1", id);
        } else if ("6".equals(type)) {
            info.setContentExtra("6", id);
        }
        sendInfo(info);
    }

    /**
     * Same as sendCommentClick except for the constructor codes and a trailing "/content" segment,
     * giving for example "feed//p_4/content".
     */
    public static void sendContentClick(String pageName, int position, String type, String id) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1001", "11");
        StringBuilder xpath = new StringBuilder(pageName);
        xpath.append("//");
        xpath.append("p_").append(position).append("/content");
        info.setPath(xpath.toString());
        if ("1".equals(type)) {
            info.setContentExtra("1", id);
        } else if ("6".equals(type)) {
            info.setContentExtra("6", id);
        }
        sendInfo(info);
    }

    /**
     * The path has a fixed "litecomment" module, as in "detail/litecomment/p_1".
     */
    public static void sendLiteCommentClick(String pageName, int position, String type, String id, String comment_id) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1002", "19");
        StringBuilder xpath = new StringBuilder(pageName);
        xpath.append("/litecomment/");
        xpath.append("p_").append(position).append("");
        info.setPath(xpath.toString());

        // Content type and id go on the nested object via setContent, and the comment id via
        // setElementContent, rather than on the outer info as in sendCommentClick.
        BuryingActionInfo info2 = new BuryingActionInfo();
        if ("1".equals(type)) {
            info2.setContent("1", id);
        } else if ("6".equals(type)) {
            info2.setContent("6", id);
        }
        info2.setElementContent("4", comment_id);
        info.setContentExtra(info2);
        sendInfo(info);
    }

    /**
     * Mirrors sendLiteCommentClick with the "praise" module and a different element-content code.
     * An unmatched type still sends the comment id.
     */
    public static void sendPraiseClick(String pageName, int position, String type, String id, String comment_id) {
        BuryingActionInfo info = new BuryingActionInfo(pageName, "1002", "11");
        StringBuilder xpath = new StringBuilder(pageName);
        xpath.append("/praise/");
        xpath.append("p_").append(position).append("");
        info.setPath(xpath.toString());

        BuryingActionInfo info2 = new BuryingActionInfo();
        if ("1".equals(type)) {
            info2.setContent("1", id);
        } else if ("6".equals(type)) {
            info2.setContent("6", id);
        }
        info2.setElementContent("14", comment_id);
        info.setContentExtra(info2);
        sendInfo(info);
    }

}
