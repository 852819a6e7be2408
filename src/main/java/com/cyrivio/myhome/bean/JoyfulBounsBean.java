package com.cyrivio.myhome.bean;

/**
 * Reply of an order evaluation: the bonus points it earned.
 */
public class JoyfulBounsBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int reward_bonus;

        public int getReward_bonus() {
            return reward_bonus;
        }
    }
}
