package com.sytatro.quanliao.ui.main.mine.pay.bean;

import java.util.List;

/**
 * One page of the funds detail.
 */
public class BalanceBean {
    private List<BalanceListBean> list;

    public List<BalanceListBean> getList() {
        return list;
    }

    /**
     * One change of the balance: is_add "1" money in, "0" money out; type picks the icon and label.
     */
    public static class BalanceListBean {
        private String is_add;
        private String amount;
        private String desc;
        private String add_time;
        private int type;

        public String getIs_add() {
            return is_add;
        }

        public String getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getType() {
            return type;
        }
    }
}
