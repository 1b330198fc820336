/*
 * Backs a pop-up pick list: each TypeArrays entry becomes a row showing its value, and the row at
 * selectIndex shows a check image. Callers load rows with addData and move the mark with
 * changeSelected, and both trigger a redraw.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatix.R;
import com.caltatix.entity.TypeArrays;

import java.util.ArrayList;
import java.util.List;

public class PopupListAdapter extends BaseAdapter {
	/**当前选中*/
	public int selectIndex = 0;
	private Context context = null;
	private List<TypeArrays> populist = new ArrayList<TypeArrays>();
	public PopupListAdapter(Context con){
		this.context = con;
	}
	/**
	 * The given list is kept by reference, not copied, and replaces the previous rows entirely.
	 */
	public void addData(List<TypeArrays> list){
		this.populist = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return populist.size();
	}
	@Override
	public Object getItem(int position) {
		return populist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**使用这个方法切换选项*/
	public void changeSelected(int position){ //刷新方法
		// The list is redrawn only when the mark moves; picking the already selected row does
		// nothing.
		if(position != selectIndex){
			selectIndex = position;
			notifyDataSetChanged();
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle;
		ImageView imgGou;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.popup_pull_list_item,null);
		}
		tvTitle = (TextView) convertView.findViewById(R.id.tv_all_deadline);
		imgGou = (ImageView) convertView.findViewById(R.id.iv_all_deadline);
		tvTitle.setText(populist.get(position).getValue());
		// INVISIBLE keeps the image's space, so the row text stays aligned whether or not the row
		// is selected.
		if(selectIndex == position){
			imgGou.setVisibility(View.VISIBLE);
		}else{
			imgGou.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}


}
