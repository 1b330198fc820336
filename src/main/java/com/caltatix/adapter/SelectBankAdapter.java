/*
 * Backs the bank picker. The caller's BankCard list gives the row count and the names, while a
 * fixed array of drawables supplies the icons. Rows are recycled through a ViewHolder in the tag,
 * and getItem returns the BankCard itself so a click handler needs no cast.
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
import com.caltatix.entity.BankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank picker list. Each row shows an icon and the card's name.
 */
public class SelectBankAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, null included.
     */
    private List<BankCard> data = new ArrayList<BankCard>();

    // Icons in the same order as the bank list
    private int[] bankIcon = {R.drawable.bankicon2, R.drawable.bankicon1,
            R.drawable.bankicon3, R.drawable.bankicon4,
            R.drawable.bankicon7, R.drawable.bankicon14,
            R.drawable.bankicon8, R.drawable.bankicon35,
            R.drawable.bankicon11, R.drawable.bankicon10,
            R.drawable.bankicon15, R.drawable.bankicon13,
            R.drawable.bankicon27, R.drawable.bankicon23,
            R.drawable.bankicon9};

    public SelectBankAdapter(Context context, List<BankCard> data) {
        this.context = context;
        // Keeps the caller's list. A null list counts as empty in getCount.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public BankCard getItem(int position) {
        // Narrows Object to BankCard, so callers get the card without casting; the position
        // follows the same order as the icons.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Icon and name views are found once per inflated row; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_select_bank_item, null);
            mHolder.ivBankIcon = (ImageView) convertView.findViewById(R.id.select_bank_item_iv_icon);
            mHolder.tvBankName = (TextView) convertView.findViewById(R.id.select_bank_item_tv_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Icons are matched by position, not by card. data must follow the icon order and hold at
        // most 15 entries, or the lookup runs past the array.
        mHolder.ivBankIcon.setImageResource(bankIcon[position]);
        // Both values are set on every bind, so a recycled row never keeps the previous row's icon
        // or name.
        mHolder.tvBankName.setText(data.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivBankIcon;
        private TextView tvBankName;
    }
}
