/*
 * Tracks one cacheable item by type and id, and limits repeat posts by elapsed time. setPost
 * compares a new timestamp String with the stored currentTime and sets isPost. setPostEnd clears
 * that flag. equals and hashCode look only at id and type, so changing currentTime or isPost does
 * not move the object within a hash set.
 */
package com.cyrivio.myhome.life.bean;

import android.text.TextUtils;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;

public class CacheRefreshRecommendBean {
    private int type;
    private String id;
    private String currentTime;

    /**
     * An empty or null id hashes as the decimal text of type alone. Otherwise the two String
     * hashes are summed. For example, type 3 and id "a" give "3".hashCode() of 51 plus 97, a total
     * of 148.
     */
    public int hashCode() {
        if (TextUtils.isEmpty(id))
            return new String(type + "").hashCode();
        return id.hashCode() + new String(type + "").hashCode();
    }

    public boolean equals(Object object) {
        CacheRefreshRecommendBean compareObject = (CacheRefreshRecommendBean) object;
        if (compareObject.getId().equals(id) && compareObject.getType() == type)
            return true;
        else
            return false;
    }

    private boolean isPost;

    public boolean isPost() {
        return this.isPost;
    }

    public void setPostEnd() {
        this.isPost = false;
    }

    /**
     * When the Strings are equal, a post is allowed and currentTime is not advanced. Otherwise
     * both are parsed as millisecond longs and the gap is integer-divided by 1000. For example, a
     * stored 1000000 and a new 1019999 give 19, so there is no post. A new 1020000 gives 20, so it
     * posts and 1020000 becomes the stored time. An earlier cTime gives a negative gap and no
     * post. A parse failure is reported and also blocks the post.
     */
    public void setPost(String cTime) {
        if (cTime.equals(currentTime)) {
            isPost = true;
        } else {
            try {
                if (ValidationUtils.isNotNullOrPlaceholder(cTime) && ValidationUtils.isNotNullOrPlaceholder(currentTime)) {
                    // only post again once at least 20 seconds have passed
                    Long l = (Long.parseLong(cTime) - Long.parseLong(currentTime)) / 1000;
                    if (l >= 20) {
                        isPost = true;
                        currentTime = cTime;
                    }else {
                        isPost = false;
                    }
                } else {
                    isPost = false;
                }
            }catch (Exception e) {
                ErrorReporter.reportWithTag("catch", e, "setPost");
                isPost = false;
            }

        }
    }


    public CacheRefreshRecommendBean(int type, String id,String currentTime) {
        this.type = type;
        this.id = id;
        this.currentTime = currentTime;
    }

    public CacheRefreshRecommendBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
