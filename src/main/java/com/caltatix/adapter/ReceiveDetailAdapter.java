/*
 * Turns one return installment into PlanAdapter's four texts. Only the string status "1" shows as
 * received; everything else, null included, shows as pending.
 */
package com.caltatix.adapter;

import android.content.Context;

import com.caltatix.entity.BorrowInfo;

/**
 * 领取记录（一笔投资的回款计划）的适配器：每行显示期数、应收时间、应收本息和回款状态。
 */
public class ReceiveDetailAdapter extends PlanAdapter<BorrowInfo> {

    public ReceiveDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts(BorrowInfo info) {
        // 0 待收，1 已收
        return new String[]{info.getOrder(), info.getRepay_time(), info.getRepay_account(),
                "1".equals(info.getStatus()) ? "已收" : "待收"};
    }
}
