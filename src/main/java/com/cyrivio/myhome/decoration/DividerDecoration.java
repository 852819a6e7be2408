package com.cyrivio.myhome.decoration;

/**
 * A line under each row. Subclasses give each adapter position its divider (colour, thickness,
 * side margins) under one of the three names the screens override; null means no divider. The
 * divider is drawn as a bottom band by SectionDecoration.
 */
public class DividerDecoration extends SectionDecoration {

    public static class DividerInfo {
        public int color;
        /** Thickness in px; height is the same under its other name. */
        public int size;
        public int height;
        /** Extra inset in px from the row's left edge. */
        public int offset;
        int marginLeft;
        int marginRight;

        public void setMargins(int left, int right) {
            this.marginLeft = left;
            this.marginRight = right;
        }
    }

    public static class DividerStyle extends DividerInfo {
    }

    public DividerInfo getDividerInfo(int position) {
        return getDividerStyle(position);
    }

    public DividerInfo getDividerStyle(int position) {
        return getItemDecoration(position);
    }

    public DividerInfo getItemDecoration(int position) {
        return null;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        DividerInfo info = getDividerInfo(position);
        if (info == null) {
            return null;
        }
        SolidSectionStyle style = new SolidSectionStyle();
        style.color = info.color;
        style.bottom = info.size != 0 ? info.size : info.height;
        style.setInsets(info.offset + info.marginLeft, info.marginRight);
        return style;
    }
}
