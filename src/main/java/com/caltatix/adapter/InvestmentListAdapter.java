/*
 * Adapter for the investment list, binding InvestmentDataInfo items into
 * list_item_investment_list. Data grows through addData and is emptied by clearData, and each is
 * followed by notifyDataSetChanged. getView first stores the row's ViewHolder in the shared
 * mHolder field, and disableButton relies on that field to grey out the status button of the row
 * being bound. The status button's text and enabled state follow the item's status string and its
 * jindu progress.
 */
package com.caltatix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.view.progress.SAHorizontalProgressBar;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class InvestmentListAdapter extends BaseAdapter {

    private List<InvestmentDataInfo> item = new ArrayList<InvestmentDataInfo>();

    private LayoutInflater layoutInflater = null;
    private int maxPosition = -1;

    private Context context;

    /**
     * Shared by getView and disableButton. disableButton acts on whichever row getView bound last, so
     * it is only valid inside getView after mHolder is assigned.
     */
    ViewHolder mHolder;

    public InvestmentListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the current rows and redraws. A null list throws from addAll.
     */
    public void addData(List<InvestmentDataInfo> mlist) {
        item.addAll(mlist);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (item != null) {
            item.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor") @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both branches leave mHolder pointing at this row's holder, which the status code below
        // and disableButton depend on.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_investment_list, null);
            mHolder.tvInvestmentName = (TextView) convertView.findViewById(R.id.tv_investment_name);
            mHolder.ivInvestmentLogo = (ImageView) convertView.findViewById(R.id.iv_investment_logo);
            mHolder.tvInvestmentApr = (TextView) convertView.findViewById(R.id.tv_investment_apr);
            mHolder.tvInvestmentMoney = (TextView) convertView.findViewById(R.id.tv_investment_money);
            mHolder.tvInvestmentType = (TextView) convertView.findViewById(R.id.tv_investment_type);
            mHolder.progressRedBar = (SAHorizontalProgressBar) convertView.findViewById(R.id.progressRedBar);
            mHolder.tvAchieveApr = (TextView) convertView.findViewById(R.id.tv_achieve_apr);
            mHolder.tv_investment_times = (TextView) convertView.findViewById(R.id.tv_investment_times);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The cast drops any fractional part of jindu, so a value of 99.6 animates to 99.
        int progress = (int) item.get(position).getJindu();
        if (progress < 100 && progress > maxPosition) {
            mHolder.progressRedBar.setAnimProgress(progress);
        } else {
            mHolder.progressRedBar.setAnimProgress(progress);
        }
        // A tit value of 1, 2 or 3 selects one of three logos. Any other value sets no image in
        // this method, so the logo stays cleared.
        int bidKind = item.get(position).getTit();
        mHolder.ivInvestmentLogo.setImageDrawable(null);
        if (bidKind == 1) {
            mHolder.ivInvestmentLogo.setImageResource(R.drawable.d);
        } else if (bidKind == 2) {
            mHolder.ivInvestmentLogo.setImageResource(R.drawable.q);
        } else if (bidKind == 3) {
            mHolder.ivInvestmentLogo.setImageResource(R.drawable.m);
        }
        mHolder.ivInvestmentLogo.setVisibility(View.VISIBLE);
        Log.e("------","-----"+item.get(position).getRepayment_yesaccount());
        // The status string selects the button label: 3 is repaid or repaying, 1 is open or
        // waiting for review, 5 is cancelled by the user, and 4 is failed review. Any other status
        // matches no branch, so a recycled view keeps its previous label, enabled state and
        // background. A null status throws here.
        if (item.get(position).getStatus().equals("3")) {
            // The loan counts as fully repaid (已还款) when repayment_account equals
            // repayment_yesaccount under equals(). Otherwise it shows 回款中 (repayment in progress).
            // Both cases disable the button.
            if (item.get(position).getRepayment_account().equals(item.get(position).getRepayment_yesaccount())) {
                mHolder.tvInvestmentType.setText("已还款");
                disableButton();
            } else {
                mHolder.tvInvestmentType.setText("回款中");
                disableButton();
            }

        } else if (item.get(position).getStatus().equals("1")) {
            // While progress is below 100 the button reads 投标 (bid) and stays active. At 100 or
            // more it reads 等待复审 (awaiting review) and is disabled.
            if (item.get(position).getJindu() < 100) {
                mHolder.tvInvestmentType.setText("投标");
                // Enabled state and background are set explicitly because a recycled view may have
                // been disabled by disableButton.
                mHolder.tvInvestmentType.setEnabled(true);
                mHolder.tvInvestmentType.setBackgroundResource(R.drawable.btn_indication_background);
            } else {
                mHolder.tvInvestmentType.setText("等待复审");
                disableButton();
            }
        } else if (item.get(position).getStatus().equals("5")) {
            mHolder.tvInvestmentType.setText("用户取消");
            disableButton();
        } else if (item.get(position).getStatus().equals("4")) {
            mHolder.tvInvestmentType.setText("复审失败");
            disableButton();
        }

        mHolder.tvInvestmentName.setText(item.get(position).getName());
        mHolder.tv_investment_times.setText(item.get(position).getLimit());
        // Forces the term onto one centred line, cutting overflow with an ellipsis at the end.
        mHolder.tv_investment_times.setSingleLine(true);
        mHolder.tv_investment_times.setEllipsize(TextUtils.TruncateAt.END);
        mHolder.tv_investment_times.setLines(1);
        mHolder.tv_investment_times.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mHolder.tvInvestmentApr.setText(item.get(position).getApr() + "%");
        // The account is converted to a String and formatted by Tool.toDivAccount2, while jindu is
        // shown raw with a percent sign.
        mHolder.tvInvestmentMoney.setText(Tool.toDivAccount2(String.valueOf(item.get(position).getAccount())));
        mHolder.tvAchieveApr.setText(item.get(position).getJindu() + "%");
        return convertView;
    }

    // Disables the status button and shows it greyed out.
    private void disableButton() {
        mHolder.tvInvestmentType.setEnabled(false);
        mHolder.tvInvestmentType.setBackgroundResource(R.drawable.btn_xiao_gray_background);
    }

    /**
     * Holds the child views of one inflated row. mHolder points at the one being bound.
     */
    private class ViewHolder {
        TextView tvInvestmentName;
        ImageView ivInvestmentLogo;
        TextView tvInvestmentApr;
        TextView tvInvestmentMoney;
        TextView tvAchieveApr;
        TextView tvInvestmentType;
        TextView tv_investment_times;
        SAHorizontalProgressBar progressRedBar;
    }

}
