// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the pager adapter of an EmoticonsFuncView. It
// shows every page of every PageSetEntity in turn; a page is a grid of emoticons, and a tap on one
// inserts its text into the edit text the keyboard serves.
package sj.keyboard.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonsFuncView;

public class PageSetAdapter extends PagerAdapter {
    private final ArrayList<PageSetEntity> pageSetEntityList = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        pageSetEntityList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    /** The pager position of the set's first page, or -1 when the set is not here. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int position = 0;
        for (PageSetEntity set : pageSetEntityList) {
            if (set == pageSetEntity) {
                return position;
            }
            position += set.getPageCount();
        }
        return -1;
    }

    /** The set that shows at the pager position. */
    public PageSetEntity getPageSetAt(int position) {
        for (PageSetEntity set : pageSetEntityList) {
            if (position < set.getPageCount()) {
                return set;
            }
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : pageSetEntityList) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageSetEntity set = getPageSetAt(position);
        View page = createPage(container.getContext(), set, position - getPageSetStartPosition(set));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View createPage(Context context, PageSetEntity set, int pageInSet) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        List<EmoticonEntity> emoticons = set.getPage(pageInSet);
        LinearLayout row = null;
        for (int i = 0; i < emoticons.size(); i++) {
            if (i % set.getColumns() == 0) {
                row = new LinearLayout(context);
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            row.addView(createCell(context, emoticons.get(i)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (row != null) {
            for (int i = row.getChildCount(); i < set.getColumns(); i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        return page;
    }

    private View createCell(Context context, final EmoticonEntity emoticon) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.DKGRAY);
        cell.setContentDescription(emoticon.getContent());
        String name = ImageBase.Scheme.DRAWABLE.crop(emoticon.getIconUri());
        Drawable drawable = name == null ? null : EmoticonFilter.getDrawable(context, name);
        if (drawable != null) {
            cell.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            cell.setText(emoticon.getContent());
        }
        cell.setOnClickListener(v -> EmoticonsFuncView.insertEmoticon(v, emoticon));
        return cell;
    }
}
