/*
 * Lists winning records, each row showing the prize name, user info and creation time as plain
 * text. The caller's list is kept as given, with null replaced by an empty list, and rows are
 * filled in onBindViewHolder from views the holder caches once.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Winning;

import java.util.ArrayList;
import java.util.List;

public class LuckyListAdapter extends RecyclerView.Adapter<LuckyListAdapter.VH> {

    private Context context;
    private List<Winning> dataList;

    public LuckyListAdapter(Context context, List<Winning> dataList) {
        this.context = context;
        // A null list becomes an empty one, so the count is 0.
        this.dataList = dataList == null ? new ArrayList<Winning>() : dataList;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Winning winning = dataList.get(position);
        holder.tvName.setText(winning.getPrizeName());
        holder.tvUserInfo.setText(winning.getUserInfo());
        holder.tvDate.setText(winning.getCreateTime());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hxg_item_lucky_list, viewGroup, false);
        return new VH(itemView);
    }

    /**
     * Caches the row's three text views, found once at creation, so binding does no lookups.
     */
    static class VH extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvUserInfo;
        TextView tvDate;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUserInfo = itemView.findViewById(R.id.tv_user_info);
            tvDate = itemView.findViewById(R.id.tv_date);

        }
    }
}
