/*
 * Holds one member row of a group list, and also a placeholder row, because its item type tells a
 * multi-type list adapter whether the entry is a user, a "more" entry or a tab. Role and type
 * numbers become a display title and permission flags. setOperate must run before isCanOperate
 * returns anything but its default false.
 */
package com.cyrivio.myhome.group.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ResourceHelper;

public class GroupUserBean implements MultiItemEntity {

    /**
     * Left at 0, which equals GROUP_USER, when the name/role/type constructor is used.
     */
    private int itemType;

    public final static int GROUP_USER = 0;
    public final static int GROUP_MORE = 1;
    public final static int GROUP_TAB = 2;

    private String iUserId;
    private String sUserName;
    private String sUserSign;
    private String sAvatar;
    private int iUserRole;
    private int iUserType;
    private String iApplyEnterTime;

    private int iCurrentUser;

    private boolean bCanOperate;

    private int user_type;
    private int is_brand;

    @Override
    public int getItemType() {
        return itemType;
    }

    public GroupUserBean(String userName, int userRole, int userType) {
        this.sUserName = userName;
        this.iUserRole = userRole;
        this.iUserType = userType;
    }

    public GroupUserBean(int itemType) {
        this.itemType = itemType;
    }

    public GroupUserBean(int itemType, String userName) {
        this.itemType = itemType;
        this.sUserName = userName;
    }

    public String getUserId() {
        return iUserId;
    }

    public String getUserName() {
        return sUserName;
    }

    public String getUserSign() {
        return sUserSign;
    }

    public String getAvatar() {
        return sAvatar;
    }

    /**
     * Prefers iUserType and falls back to user_type only when iUserType is zero or negative. For
     * example, iUserType 0 with user_type 3 returns 3.
     */
    public int getUserType() {
        if (iUserType > 0) {
            return iUserType;
        } else {
            return user_type;
        }
    }

    public int getBrandLevel() {
        return is_brand;
    }

    public String getApplyEnterTime() {
        return iApplyEnterTime;
    }

    public int getUserRole() {
        return iUserRole;
    }

    /**
     * Maps roles 1, 2 and 4 to their localized titles; role 3 or any other value yields an empty
     * string.
     */
    public String getUserRoleTitle() {
        if (1 == getUserRole()) {
            return ResourceHelper.getString(R.string.text_group_owner);
        } else if (2 == getUserRole()) {
            return ResourceHelper.getString(R.string.text_group_partner);
        } else if (4 == getUserRole()) {
            return ResourceHelper.getString(R.string.text_group_guest);
        }
        return "";
    }

    // 专辑中的操作权限
    public void setOperate(int operate) {
        // With operate 1, every role except 1 may operate; with operate 2, only roles 3 and 4 may;
        // any other operate value denies. For example, role 2 gets true for operate 1 but false
        // for operate 2.
        if (operate == 1) {
            if (iUserRole == 1) {
                bCanOperate = false;
            } else {
                bCanOperate = true;
            }
        } else if (operate == 2) {
            if (iUserRole == 3 || iUserRole == 4) {
                bCanOperate = true;
            } else {
                bCanOperate = false;
            }
        } else {
            bCanOperate = false;
        }
    }

    public boolean isCanOperate() {
        return bCanOperate;
    }

    /**
     * Returns false for any operate value other than 1, whatever the role.
     */
    public boolean isCanCancel(int operate) {
        // 成员角色为合伙人或嘉宾时可撤销
        return operate == 1 && (iUserRole == 2 || iUserRole == 4);
    }
}
