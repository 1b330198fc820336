/*
 * Adapter that shows investor records (TenderList) as rows of username, time and formatted amount.
 * getView inflates list_item_deposits_history only when no recycled view is passed in, and
 * otherwise reuses the ViewHolder stored in that view's tag.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.TenderList;
import com.caltatix.views.Tool;

import java.util.List;

/**
 * ArrayAdapter over TenderList rows. Count and items are read from the field tenders, which holds the
 * list given to the constructor.
 */
public class DepositsHistoryAdapter extends ArrayAdapter {

	private LayoutInflater layoutInflater = null;

	private List<TenderList> tenders = null;

	public DepositsHistoryAdapter(Context context, int textViewResourceId,
			List itemList) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		// The raw List is assumed to hold TenderList. Any other element type fails with a
		// ClassCastException when getView reads it.
		this.tenders = itemList;
	}

	@Override
	public int getCount() {
		return tenders.size();
	}

	@Override
	public Object getItem(int position) {
		return tenders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		TenderList tender = tenders.get(position);
		// Child views are looked up once per inflated row and kept in the tag for later reuse.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.list_item_deposits_history, null);
			holder = new ViewHolder();
			holder.tvInvestor = (TextView) convertView
					.findViewById(R.id.tv_investor);
			holder.tvInvestorTimes = (TextView) convertView
					.findViewById(R.id.tv_investor_times);
			holder.tvInvestorMoneys = (TextView) convertView
					.findViewById(R.id.tv_investor_moneys);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvInvestor.setText(tender.getUsername());
		
		holder.tvInvestorTimes.setText(tender.getAddtime());
		// The numeric account is converted to a String before Tool.toDivAccount2 formats it for
		// display.
		holder.tvInvestorMoneys.setText(Tool.toDivAccount2(String.valueOf(tender.getAccount())));
		return convertView;
	}

	/**
	 * Static, so each holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		private TextView tvInvestor;
		private TextView tvInvestorTimes;
		private TextView tvInvestorMoneys;
	}

}
