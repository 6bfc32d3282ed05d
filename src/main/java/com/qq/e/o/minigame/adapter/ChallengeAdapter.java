/*
 * Binds a list of TaskGame items into rows showing a big icon, a name and a formatted reward
 * count. Tapping a row opens HXGameDetailsActivity for that item. A null list is shown as an empty
 * list.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameDetailsActivity;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.VH> {
    private List<TaskGame> dataList;
    private Context context;

    public ChallengeAdapter(Context context, List<TaskGame> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0. A non-null list is kept by
        // reference, so changes to it appear after a notify call.
        this.dataList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final TaskGame taskGame = dataList.get(position);

        // The placeholder drawable shows until Glide finishes loading the icon.
        Glide.with(context).load(taskGame.getGameBigIcon()).placeholder(R.drawable.hxg_bg_icon_big).into(holder.hxIvIcon);
        holder.tvName.setText(taskGame.getGameName());
        // The reward count is turned into a Double before Utils.formatDouble formats it.
        holder.tvCoin.setText(Utils.formatDouble(Double.valueOf(taskGame.getTaskRewardCount())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final taskGame captured at bind time is the item that opens.
                HXGameDetailsActivity.actionStart(context, taskGame);
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_challenge, parent, false);
        return new VH(view);
    }

    static class VH extends RecyclerView.ViewHolder {
        HXRoundImageView hxIvIcon;
        TextView tvName;
        TextView tvCoin;

        public VH(@NonNull View view) {
            super(view);
            hxIvIcon = view.findViewById(R.id.hx_iv_icon);
            tvName = view.findViewById(R.id.tv_name);
            tvCoin = view.findViewById(R.id.tv_coin);
        }
    }

}
