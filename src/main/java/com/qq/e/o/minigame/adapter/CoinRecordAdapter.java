/*
 * Shows a list of coin records, one row each with type name, description, signed coin amount and
 * creation time. The adapter keeps the caller's list as given, replacing only null with an empty
 * list, so getItemCount and onBindViewHolder read that list directly and any change to it needs a
 * notify call to be shown.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.CoinRecord;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordAdapter extends RecyclerView.Adapter<CoinRecordAdapter.VH> {

    private Context context;
    private List<CoinRecord> dataList;

    public CoinRecordAdapter(Context context, List<CoinRecord> dataList) {
        this.context = context;
        // A null list becomes an empty one, so the count is 0 and no row is ever bound.
        this.dataList = dataList == null ? new ArrayList<CoinRecord>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CoinRecord record = dataList.get(position);
        holder.itemName.setText(record.getTypeName());
        holder.itemDesc.setText(record.getDescription());
        double coin = record.getGold();
        String content = Utils.formatDouble(coin);
        // Only a strictly positive amount gets a leading plus and the first color; zero and
        // negative amounts keep the formatted text as it is and use the second color. For example,
        // gold 5 shows a plus before its formatted value, while gold 0 shows none.
        if (coin > 0) {
            holder.itemCoin.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_ff2a2a));
            content = "+" + content;
        } else {
            // A color is set in this branch too, so a reused row never keeps the color of a
            // positive amount it showed before.
            holder.itemCoin.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_1166ff));
        }
        holder.itemCoin.setText(content);
        holder.itemDate.setText(record.getCreateTime());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hxg_item_coin_record, viewGroup, false);
        return new VH(itemView);
    }

    /**
     * Caches the row's four text views, found once when the row is inflated, so binding does no
     * lookups.
     */
    static class VH extends RecyclerView.ViewHolder {

        TextView itemName;
        TextView itemDesc;
        TextView itemCoin;
        TextView itemDate;

        public VH(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            itemDesc = itemView.findViewById(R.id.item_desc);
            itemCoin = itemView.findViewById(R.id.item_coin);
            itemDate = itemView.findViewById(R.id.item_date);

        }
    }
}
