/*
 * Adapter for the home screen's list of InvestmentDataInfo items, each drawn with
 * list_item_home_mark. getView reuses a tagged ViewHolder and shows the header text on the first
 * row only. It fills in the rate, name, total and remaining amounts and term, and picks a logo
 * from tit. Tapping a row's info area opens InvestmentDetailActivity with that item if the app
 * reports a login. Otherwise it shows a toast and opens LoginActivity.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.activity.InvestmentDetailActivity;
import com.caltatix.activity.LoginActivity;
import com.caltatix.entity.InvestmentDataInfo;
import com.caltatix.main.SZApplication;
import com.caltatix.util.AbToastUtil;
import com.caltatix.views.Tool;

import java.util.List;

public class HomeMarkAdapter extends ArrayAdapter {

    private List<InvestmentDataInfo> mDatas = null;

    private Context context;

    public HomeMarkAdapter(Context context, int textViewResourceId,
                           List itemList) {
        super(context, textViewResourceId, itemList);
        // The raw list is assumed to hold InvestmentDataInfo. getView casts each element when it
        // reads it, so any other type fails there.
        this.mDatas = itemList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InvestmentDataInfo item = mDatas.get(position);
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_home_mark, null);
            mHolder.tvHomeName = (TextView) convertView
                    .findViewById(R.id.tv_home_name);
            mHolder.ivMarkLogo = (ImageView) convertView.findViewById(R.id.iv_mark_log);
            mHolder.tvHomeApr = (TextView) convertView
                    .findViewById(R.id.tv_home_apr);
            mHolder.tvHomeNameTitle = (TextView) convertView
                    .findViewById(R.id.tv_home_name_title);
            mHolder.tvHomeBorrowingAllAmount = (TextView) convertView
                    .findViewById(R.id.tv_home_borrowing_all_amount);
            mHolder.tvHomeDeadline = (TextView) convertView
                    .findViewById(R.id.tv_home_deadline);
            mHolder.tvHomeDropMoney = (TextView) convertView
                    .findViewById(R.id.tv_home_drop_moneys);
            mHolder.llMarkInfo = (LinearLayout) convertView
                    .findViewById(R.id.ll_mark_infos);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The header is visible on row 0 only. GONE is set explicitly because a recycled view may
        // come from row 0.
        if (position == 0) {
            mHolder.tvHomeName.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvHomeName.setVisibility(View.GONE);
        }
        mHolder.tvHomeApr.setText(item.getApr() + "%");
        mHolder.tvHomeNameTitle.setText(item.getName());
        // Both the total and the remaining amount are formatted by Tool.toDivAccount2 and followed
        // by 元 (yuan).
        mHolder.tvHomeBorrowingAllAmount.setText(Tool.toDivAccount2(String.valueOf(item.getAccount())) + "元");
        mHolder.tvHomeDropMoney.setText(Tool.toDivAccount2(item.getUn_money() + "") + "元");

        // An isday of 1 means the term is counted in days, so a time_limit_day of 30 shows as 30天.
        // Any other isday shows time_limit followed by 个月 (months).
        if (item.getIsday() == 1) {
            mHolder.tvHomeDeadline.setText(item.getTime_limit_day() + "天");
        } else {
            mHolder.tvHomeDeadline.setText(item.getTime_limit() + "个月");
        }

        // A new listener is set on every bind so that the click uses this position's final item,
        // not the item a recycled view was bound to before.
        mHolder.llMarkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the row is tapped, not when it is bound, so logging in
                // later takes effect without a rebind.
                if (SZApplication.mApp.hasLogin()) {
                    Intent intent = new Intent(context,
                            InvestmentDetailActivity.class);
                    intent.putExtra(InvestmentDetailActivity.ITEM_DETAIL, item);
                    context.startActivity(intent);
                } else {
                    AbToastUtil.showToast(context, "您还未登录！");
                    Intent intent = new Intent(context,
                            LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        mHolder.ivMarkLogo.setImageDrawable(null);// a recycled row drops the logo of the row it showed before
        // A tit of 1, 2 or 3 selects one of three logos, and any other value leaves the cleared
        // image blank. Each match decodes a new Bitmap from resources on every bind.
        if(item.getTit() == 1){
            mHolder.ivMarkLogo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.d));
        }else if(item.getTit() == 2)
        {
            mHolder.ivMarkLogo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.q));
        }else if(item.getTit() == 3)
        {
            mHolder.ivMarkLogo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.m));
        }

        return convertView;
    }

    /**
     * Static holder for the child views of one inflated row.
     */
    private static class ViewHolder {
        TextView tvHomeName;
        ImageView ivMarkLogo;
        TextView tvHomeApr;
        TextView tvHomeNameTitle;
        TextView tvHomeBorrowingAllAmount;
        TextView tvHomeDeadline;
        TextView tvHomeDropMoney;
        LinearLayout llMarkInfo;
    }

}
