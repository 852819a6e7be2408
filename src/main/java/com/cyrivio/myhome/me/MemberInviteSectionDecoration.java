/*
 * Gives every row of the member invite list the same solid section style, with a 10 dp bottom gap.
 */
package com.cyrivio.myhome.me;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class MemberInviteSectionDecoration extends SectionDecoration {

    final MemberInviteActivity activity;

    MemberInviteSectionDecoration(MemberInviteActivity memberInviteActivity) {
        this.activity=memberInviteActivity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
        SectionDecoration.SolidSectionStyle solidSectionStyle = new SectionDecoration.SolidSectionStyle();
        // The 10 dp gap is converted to pixels with the activity's context, so its pixel size
        // follows screen density. A new style object is built for each position.
        solidSectionStyle.bottom = DensityUtil.dpToPx(activity.context, 10.0f);
        solidSectionStyle.color = 0;
        return solidSectionStyle;
    }
}
