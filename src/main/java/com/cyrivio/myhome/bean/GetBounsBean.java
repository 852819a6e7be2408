package com.cyrivio.myhome.bean;

/**
 * Reply of user_detail as read for the user's bonus points.
 */
public class GetBounsBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int bonus;

        public int getBonus() {
            return bonus;
        }
    }
}
