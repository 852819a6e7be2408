/*
 * Stores tracking data on event views as view tags and turns those tags into a BuryingActionInfo
 * when a view is clicked. The set methods write page, module, position, action and content tags,
 * but only on the seven Event view types. Any other view is reported to ErrorReporter and left
 * untagged. trackClick reads the tags back, fills gaps with defaults and with the view's class
 * name and id, builds a page/module/position/description path and saves the event through
 * BuryingManager.
 */
package com.cyrivio.myhome.util.burying;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.event.EventEditText;
import com.cyrivio.myhome.view.event.EventFrameLayout;
import com.cyrivio.myhome.view.event.EventImageView;
import com.cyrivio.myhome.view.event.EventLinearLayout;
import com.cyrivio.myhome.view.event.EventRelativeLayout;
import com.cyrivio.myhome.view.event.EventTextView;
import com.cyrivio.myhome.view.event.EventView;

import java.util.List;

public class BuryingViewTagger {

  /**
   * Every setter relies on this check. A plain View or any other widget class fails it.
   */
  private static boolean isEventView(View view) {
    return view instanceof EventImageView
        || view instanceof EventTextView
        || view instanceof EventView
        || view instanceof EventEditText
        || (view instanceof EventFrameLayout
        || view instanceof EventLinearLayout
        || view instanceof EventRelativeLayout);
  }

  public static void setAction(View view, String actionType, String actionId) {
    if (view == null) {
      return;
    }
    if (isEventView(view)) {
      // Values that fail ValidationUtils.isNotNullOrPlaceholder are skipped, so an earlier tag
      // stays in place rather than being cleared.
      if (ValidationUtils.isNotNullOrPlaceholder(actionType)) {
        view.setTag(R.id.action_type, actionType);
      }
      if (ValidationUtils.isNotNullOrPlaceholder(actionId)) {
        view.setTag(R.id.action_id, actionId);
      }
    } else {
      ErrorReporter.report("catch", "setAction->Invalid View " + view.getClass().getSimpleName());
    }
  }

  public static void setPage(View view, String page) {
    // Unlike the other setters, this one rejects only null. Any non-null string, including an
    // empty one, is written.
    if (view == null || page == null) {
      return;
    }
    if (isEventView(view)) {
      view.setTag(R.id.xpath_page, page);
    } else {
      ErrorReporter.report("catch", "setPage->Invalid View " + view.getClass().getSimpleName());
    }
  }

  public static void setPagePosition(View view, String pageValue, String positionValue) {
    if (view == null) {
      return;
    }
    if (isEventView(view)) {
      if (ValidationUtils.isNotNullOrPlaceholder(pageValue)) {
        view.setTag(R.id.xpath_page, pageValue);
      }
      if (ValidationUtils.isNotNullOrPlaceholder(positionValue)) {
        view.setTag(R.id.xpath_position, positionValue);
      }
    } else {
      ErrorReporter.report("catch", "setPagePosition->Invalid View " + view.getClass().getSimpleName());
    }
  }

  public static void setPagePositionIndex(View view, String pageValue, int positionIndex) {
    if (view == null) {
      return;
    }
    // Builds the position as "p_" plus the index, the same form BuryingActionFactory uses, so
    // index 3 is tagged "p_3".
    String positionValue = "p_" + positionIndex;
    setPagePosition(view, pageValue, positionValue);
  }

  public static void setPageModulePosition(View view,
      String pageValue, String moduleValue, String positionValue) {
    if (view == null) {
      return;
    }
    if (isEventView(view)) {
      if (ValidationUtils.isNotNullOrPlaceholder(pageValue)) {
        view.setTag(R.id.xpath_page, pageValue);
      }
      if (ValidationUtils.isNotNullOrPlaceholder(moduleValue)) {
        view.setTag(R.id.xpath_module, moduleValue);
      }
      if (ValidationUtils.isNotNullOrPlaceholder(positionValue)) {
        view.setTag(R.id.xpath_position, positionValue);
      }
    } else {
      ErrorReporter.report("catch", "setPageModulePosition->Invalid View " + view.getClass().getSimpleName());
    }
  }

  public static void setPageModulePositionIndex(View view,
      String pageValue, String moduleValue, int positionIndex) {
    if (view == null) {
      return;
    }
    String positionValue = "p_" + positionIndex;
    setPageModulePosition(view, pageValue, moduleValue, positionValue);
  }

  /**
   * The view must not be null, since its context is read before any check.
   */
  public static void trackClick(View view) {
    LogUtil.info("performClick true");
    StringBuilder xpath = new StringBuilder();
    Object pageTag;
    String xpathPageValue;
    Context viewContext = view.getContext();
    // A BaseActivity with no fragments, or with only a single SupportRequestManagerFragment,
    // supplies its burying page name. With other fragments, the view's xpath_page tag is used if
    // it is a String, else the activity's class name. Other contexts use their own class name, so
    // the xpath_page tag only matters in activities that have other fragments.
    if (viewContext instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) viewContext;
      //处理activity只含有一个SupportRequestManagerFragment的情况
      int size = baseActivity.getSupportFragmentManager().getFragments().size();
      if (size > 0) {
        List<Fragment> fragments = baseActivity.getSupportFragmentManager().getFragments();
        if ((size == 1) && "SupportRequestManagerFragment".equals(
            fragments.get(0).getClass().getSimpleName())) {
          xpathPageValue = baseActivity.getBuryingPageName();
        } else {
          pageTag = view.getTag(R.id.xpath_page);
          if (pageTag instanceof String) {
            xpathPageValue = pageTag.toString();
          } else {
            xpathPageValue = baseActivity.getClass().getSimpleName();
          }
        }
      } else {
        xpathPageValue = baseActivity.getBuryingPageName();
      }
    } else {
      xpathPageValue = viewContext.getClass().getSimpleName();
    }
    // Missing module or position tags still add a slash, keeping four segments. Page "Home", no
    // module, position "p_2" and an EventImageView with id 123 and no description give
    // "Home//p_2/EventImageView[123]".
    xpath.append(xpathPageValue).append("/");
    Object tag = view.getTag(R.id.xpath_module);
    if (tag != null) {
      xpath.append(tag.toString()).append("/");
    } else {
      xpath.append("/");
    }
    Object tag2 = view.getTag(R.id.xpath_position);
    if (tag2 != null) {
      xpath.append(tag2.toString()).append("/");
    } else {
      xpath.append("/");
    }
    CharSequence tag3 = view.getContentDescription();
    if (tag3 == null) {
      tag3 = view.getClass().getSimpleName() + "[" + view.getId() + "]";
    }
    xpath.append(tag3.toString());
    LogUtil.info("xpath=" + xpath.toString());
    pageTag = view.getTag(R.id.action_type);
    String actionTypeValue;
    if (pageTag != null) {
      actionTypeValue = pageTag.toString();
    } else {
      // Without tags, the event uses "1001" and "11", the same pair that
      // BuryingActionFactory.createInfo11 uses.
      actionTypeValue = "1001";
    }
    pageTag = view.getTag(R.id.action_id);
    String actionIdValue;
    if (pageTag != null) {
      actionIdValue = pageTag.toString();
    } else {
      actionIdValue = "11";
    }
    BuryingActionInfo actionInfo = new BuryingActionInfo(xpathPageValue, actionTypeValue, actionIdValue);
    actionInfo.setPath(xpath.toString());
    // Text views report their text as element content. Other views report the description or the
    // class-name fallback built above.
    if (view instanceof EventTextView) {
      Object tag4 = ((EventTextView) view).getText();
      if (tag4 != null) {
        actionInfo.setElementContent(tag4.toString());
      } else {
        actionInfo.setElementContent(tag3.toString());
      }
    } else {
      actionInfo.setElementContent(tag3.toString());
    }
    // These tags come from setContentExtra and become the content type and id.
    Object pageContentType = view.getTag(R.id.page_content_type);
    if (pageContentType != null) {
      actionInfo.setContentType(pageContentType.toString());
    }
    Object pageContentId = view.getTag(R.id.page_content_id);
    if (pageContentId != null) {
      actionInfo.setContentId(pageContentId.toString());
    }
    // These tags come from setExtraContent, and the content extra is added only when both are
    // present.
    Object extType = view.getTag(R.id.content_ext_type);
    Object extId = view.getTag(R.id.content_ext_id);
    if (extType != null && extId != null) {
      actionInfo.setContentExtra(extType.toString(), extId.toString());
    }
    // Saved with the view's own context, unlike BuryingActionFactory, which uses the application
    // context.
    BuryingManager.saveActionInfo(viewContext, actionInfo);
  }

  /**
   * Both values must be non-empty; otherwise nothing is written and no error is reported.
   */
  public static void setContentExtra(View view, String type, String id) {
    if (view == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
      return;
    }
    if (isEventView(view)) {
      view.setTag(R.id.page_content_type, type);
      view.setTag(R.id.page_content_id, id);
    } else {
      ErrorReporter.report("catch", "setContentExtra->Invalid View " + view.getClass().getSimpleName());
    }
  }

  /**
   * Writes the ext tags that trackClick turns into a content extra, separate from the content type
   * and id set by setContentExtra.
   */
  public static void setExtraContent(View view, String type, String id) {
    if (view == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
      return;
    }
    if (isEventView(view)) {
      view.setTag(R.id.content_ext_type, type);
      view.setTag(R.id.content_ext_id, id);
    } else {
      ErrorReporter.report("catch", "setContentExtra->Invalid View " + view.getClass().getSimpleName());
    }
  }


}
