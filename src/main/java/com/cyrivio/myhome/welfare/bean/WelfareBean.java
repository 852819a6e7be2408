/*
 * Root of the welfare payload that WelfarePresenter parses with Gson: three TopCard entries
 * (inviteFriends, signIn, dryingList) and the list of PromotionCards. Gson maps JSON keys to the
 * field names, which differ from the getter names.
 */
package com.cyrivio.myhome.welfare.bean;

import java.util.ArrayList;

public class WelfareBean {

    private TopCard inviteFriends;
    private TopCard signIn;
    private TopCard dryingList;

    private ArrayList<PromotionCard> welfare;

    public TopCard getInvite() {
        return inviteFriends;
    }

    public TopCard getSign()
    {
        return signIn;
    }

    public TopCard getShow()
    {
        return dryingList;
    }

    public ArrayList<PromotionCard> getWelfare() {
        return welfare;
    }

    public static class TopCard
    {
        private String title;
        private String describe;
        private String position;
        private int isNeed;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Visible only when isNeed is exactly 1.
         */
        public boolean canShow()
        {
            return isNeed==1;
        }
    }
}
