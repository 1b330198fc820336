/*
 * Turns one repayment installment into PlanAdapter's four texts. Any status other than the string
 * "1", null included, shows as unpaid.
 */
package com.caltatix.adapter;

import android.content.Context;

import com.caltatix.http.entity.BorrowRepay;

/**
 * 待还明细（一笔借款的还款计划）的适配器：每行显示期数、应还时间、应还本息和还款状态。
 */
public class BorrowRepayAdapter extends PlanAdapter<BorrowRepay> {

    public BorrowRepayAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts(BorrowRepay repay) {
        // 0 未还，1 已还
        return new String[]{repay.getOrder(), repay.getRepayment_time(), repay.getRepayment_account(),
                "1".equals(repay.getStatus()) ? "已还" : "未还"};
    }
}
