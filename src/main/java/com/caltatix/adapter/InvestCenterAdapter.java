/*
 * Adapter for MyInvest records drawn with list_item_personal_invest. Data is appended by AddData
 * and removed by clearData, and each is followed by notifyDataSetChanged. getView reuses the
 * tagged ViewHolder, fills in the name, htime, formatted amount and a completion label, and pads
 * the last row differently from the others.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.MyInvest;
import com.caltatix.views.Tool;

import java.util.ArrayList;
import java.util.List;

public class InvestCenterAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty. getCount, getItem and getView all read positions from this list.
	 */
	private List<MyInvest> list = new ArrayList<MyInvest>();
	private String status = "3";

	public InvestCenterAdapter(Context context, String status) {
		this.context = context;
		this.status = status;
	}

	/**
	 * Adds to the end of the current rows. Clearing first is the caller's job.
	 */
	public void AddData(List<MyInvest> mList) {
		list.addAll(mList);
		notifyDataSetChanged();
	}

	public void clearData() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyInvest mInvest = list.get(position);
		ViewHolder viewHolder;
		// Only a new row is inflated. A recycled row brings its ViewHolder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_personal_invest, null);
			viewHolder.borrowing_listview_title = (TextView) convertView
					.findViewById(R.id.borrowing_listview_title);
			viewHolder.borrowing_listview_date = (TextView) convertView
					.findViewById(R.id.borrowing_listview_date);
			viewHolder.borrowing_listview_money = (TextView) convertView
					.findViewById(R.id.borrowing_listview_money);
			viewHolder.borrowing_listview_status = (TextView) convertView
					.findViewById(R.id.borrowing_listview_status);
			viewHolder.borrowing_listview_detail = (TextView) convertView
					.findViewById(R.id.borrowing_listview_detail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.borrowing_listview_title.setText(mInvest.getBorrow_name());
		String time = mInvest.getHtime();
		viewHolder.borrowing_listview_date.setText(time);
		viewHolder.borrowing_listview_money.setText(Tool.toDivAccount2(mInvest.getMoney()));
		// Completion is shown as 完成 (completed) followed by jindu and a percent sign, so a jindu
		// of 80 displays as 完成80%.
		viewHolder.borrowing_listview_status.setText("完成" + mInvest.getJindu() + "%");
		// Every row has 15dp padding on the left, top and right. Only the last row adds 20dp at
		// the bottom, and padding is reapplied each bind for recycled views.
		if (list.size() > 0 && position == list.size() - 1) {
			convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15),
					Tool.dip2px(context, 15), Tool.dip2px(context, 20));
		} else {
			convertView.setPadding(Tool.dip2px(context, 15), Tool.dip2px(context, 15),
					Tool.dip2px(context, 15), 0);
		}
		return convertView;
	}

	/**
	 * Holds one row's child views so reuse skips findViewById.
	 */
	class ViewHolder {
		TextView borrowing_listview_date;
		TextView borrowing_listview_title;
		TextView borrowing_listview_money;
		TextView borrowing_listview_status;
		TextView borrowing_listview_detail;
	}
}
