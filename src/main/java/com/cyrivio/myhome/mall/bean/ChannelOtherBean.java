/*
 * Collects the extra data for the mall page: shortcut channels, quality badges, invite and bonus
 * figures, a notice text and link, bargain and group-buy promotions, Tab618 picture tabs and
 * scattered banner patterns. The Channel, QualityDesc and PatternBanner image getters pass their
 * raw URLs through ImageUrlUtils, either styling them or stripping a suffix. The notice and
 * promotion fields also have setters and can be replaced at any time. The scattered banners are
 * read through getPattern2, getPattern4 and getPattern6, which reduce nested lists to flat ones.
 */
package com.cyrivio.myhome.mall.bean;

import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

/**
 * mall others data
 */

public class ChannelOtherBean {
    private ArrayList<Channel> channel;
    private ArrayList<QualityDesc> quality_desc;
    private OtherData other_data;

    private String noticeDesc;
    private String noticeUrl;
    private MallPromotionBean bargain;
    private MallPromotionBean groupon;
    private Scatters scatters;
    private ArrayList<Tab618> picTab618;

    public ArrayList<QualityDesc> getQualityDesc() {
        return quality_desc;
    }

    public ArrayList<Channel> getChannel() {
        return channel;
    }

    public OtherData getOtherData() {
        return other_data;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public MallPromotionBean getBargain() {
        return bargain;
    }

    public MallPromotionBean getGroupon() {
        return groupon;
    }

    public ArrayList<Tab618> getPicTab618() {
        return picTab618;
    }

    /**
     * Replaces both promotions in one call; passing null for either argument makes getBargain or
     * getGroupon return null afterwards.
     */
    public void setPromotion(MallPromotionBean bargainBean, MallPromotionBean grouponBean) {
        this.bargain = bargainBean;
        this.groupon = grouponBean;
    }

    /**
     * Returns null when scatters is absent; otherwise it returns the flattened list from Scatters,
     * which can itself be null or empty.
     */
    public ArrayList<PatternBanner> getPattern2() {
        return scatters != null ? scatters.getPattern2() : null;
    }

    public ArrayList<PatternBanner> getPattern4() {
        return scatters != null ? scatters.getPattern4() : null;
    }

    public ArrayList<PatternBanner> getPattern6() {
        return scatters != null ? scatters.getPattern6() : null;
    }

    public static class QualityDesc {
        private String desc;
        private String icon;


        /**
         * Returns "" unless ValidationUtils.isNotNullOrPlaceholder accepts icon; an accepted icon
         * comes back passed through ImageUrlUtils.stripStyleSuffix.
         */
        public String getIcon() {
            return ValidationUtils.isNotNullOrPlaceholder(icon) ? ImageUrlUtils.stripStyleSuffix(icon) : "";
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class Channel {
        private String image;
        private String title;
        private String redirect_url;

        /**
         * Applies image style 5 only when ValidationUtils accepts the image; a rejected or missing
         * image yields "".
         */
        public String getImage() {
            return ValidationUtils.isNotNullOrPlaceholder(image) ? ImageUrlUtils.applyImageStyle(image, 5) : "";
        }

        public String getTitle() {
            return title;
        }

        public String getRedirecUrl() {
            return redirect_url;
        }
    }

    /**
     * Invite, gift, sign-in and profile-completion figures kept as plain ints; a figure absent
     * from the parsed data stays 0.
     */
    public static class OtherData {
        private String invite_img;
        private String gift_image;
        private int invite_price;
        private int invite_user;
        private int gift_price;
        private int sign_bonus;
        private int complete_msg_bonus;
        private int complete_msg_price;

        public int getInvite_user() {
            return invite_user;
        }

        public String getInvite_img() {
            return invite_img;
        }

        public int getInvite_price() {
            return invite_price;
        }

        public String getGift_image() {
            return gift_image;
        }

        public int getGiftPrice() {
            return gift_price;
        }

        public int getSignBonus() {
            return sign_bonus;
        }

        public int getCompleteMsgBonus() {
            return complete_msg_bonus;
        }

        public int getCompleteMsgPrice() {
            return complete_msg_price;
        }
    }

    /**
     * Holds the raw banner groups as lists of lists; each getter keeps only the first banner of
     * every non-empty group.
     */
    public static class Scatters {
        private ArrayList<ArrayList<PatternBanner>> pattern2;
        private ArrayList<ArrayList<PatternBanner>> pattern4;
        private ArrayList<ArrayList<PatternBanner>> pattern6;

        /**
         * Flattens pattern2 by taking element 0 of each group and skipping null or empty groups:
         * [[A, B], [], null, [C]] gives [A, C]. A null or empty outer list gives null, while a
         * non-empty one whose groups are all empty gives an empty list, so callers must handle
         * both results.
         */
        public ArrayList<PatternBanner> getPattern2() {
            if (pattern2 != null && pattern2.size() > 0) {
                ArrayList<PatternBanner> patterns = new ArrayList<>();
                for (ArrayList<PatternBanner> first : pattern2) {
                    if (first != null && first.size() > 0) {
                        patterns.add(first.get(0));
                    }
                }
                return patterns;
            } else {
                return null;
            }
        }

        /**
         * Applies the same rule as getPattern2 to pattern4.
         */
        public ArrayList<PatternBanner> getPattern4() {
            if (pattern4 != null && pattern4.size() > 0) {
                ArrayList<PatternBanner> patterns = new ArrayList<>();
                for (ArrayList<PatternBanner> first : pattern4) {
                    if (first != null && first.size() > 0) {
                        patterns.add(first.get(0));
                    }
                }
                return patterns;
            } else {
                return null;
            }
        }

        /**
         * Applies the same rule as getPattern2 to pattern6.
         */
        public ArrayList<PatternBanner> getPattern6() {
            if (pattern6 != null && pattern6.size() > 0) {
                ArrayList<PatternBanner> patterns = new ArrayList<>();
                for (ArrayList<PatternBanner> first : pattern6) {
                    if (first != null && first.size() > 0) {
                        patterns.add(first.get(0));
                    }
                }
                return patterns;
            } else {
                return null;
            }
        }
    }

    /**
     * Describes one banner: a link, a title and subtitle, an id returned by getModuleId, and two
     * separate images.
     */
    public static class PatternBanner {

        private String href;
        private String img_src;
        private String title;
        private String auto_id;
        private String subtitle;
        private String img_new;


        /**
         * Returns img_src passed through ImageUrlUtils.stripStyleSuffix; unlike the Channel image,
         * this one gets no ValidationUtils check first.
         */
        public String getImg() {
            return ImageUrlUtils.stripStyleSuffix(img_src);
        }

        public String getLink() {
            return href;
        }

        public String getModuleId() {
            return auto_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        /**
         * Styles the separate img_new field with style 5, so it can differ from the image returned
         * by getImg.
         */
        public String getLeaderImg() {
            return ImageUrlUtils.applyImageStyle(img_new, 5);
        }

    }


}
