/*
 * Lists games with a big icon, a name and a player count, and marks the first three positions with
 * the index text 01 to 03 and a matching corner image. A tap opens the game web activity with the
 * game's values and its middle icon, not the big icon shown in the row. A null list becomes empty.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @des 游戏子项（前三项带序号和角标）
 */
public class Style21Adapter extends RecyclerView.Adapter<Style21Adapter.VH> {

    private Context context;
    private List<Gs> dataList;

    public Style21Adapter(Context context, List<Gs> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Gs gs = dataList.get(position);
        // Loads the big icon and its own placeholder, where the other game lists load the middle
        // icon.
        Glide.with(context).load(gs.getBigIcon()).placeholder(R.drawable.hxg_bg_icon_big).into(holder.hxIvIcon);

        // Only positions 0, 1 and 2 set the index and corner views. From position 3 on these two
        // views keep whatever the layout or an earlier bind of the same holder left in them.
        if (position == 0) {
            holder.tvIndex.setText("01");
            holder.ivCorner.setImageResource(R.drawable.hxg_icon_corner_1);
        } else if (1 == position) {
            holder.tvIndex.setText("02");
            holder.ivCorner.setImageResource(R.drawable.hxg_icon_corner_2);
        } else if (2 == position) {
            holder.tvIndex.setText("03");
            holder.ivCorner.setImageResource(R.drawable.hxg_icon_corner_3);
        }

        holder.tvName.setText(gs.getGn());

        // Uses the same truncating division as the plain game list, so 123456 players becomes 12,
        // shown as 12万人在玩.
        String people = String.format(Locale.getDefault(), "%d万人在玩", gs.getGun() / 10000);
        holder.tvPeople.setText(people);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The middle icon is passed even though the row displays the big one.
                HXGameWebActivity.actionStart(context, gs.getGu(), gs.getGd(), gs.getGjs(), gs.getMiddleIcon());
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_sub_2_1, parent, false);
        return new VH(view);
    }

    /**
     * Looks up the six views of the ranked item layout once per holder.
     */
    static class VH extends RecyclerView.ViewHolder {
        HXRoundImageView hxIvIcon;
        ImageView ivCorner;
        TextView tvIndex;
        TextView tvName;
        TextView tvPeople;
        TextView tvTry;

        public VH(@NonNull View itemView) {
            super(itemView);
            hxIvIcon = itemView.findViewById(R.id.hx_iv_icon);
            ivCorner = itemView.findViewById(R.id.iv_corner);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPeople = itemView.findViewById(R.id.tv_people);
            tvTry = itemView.findViewById(R.id.tv_try);
        }
    }

}
