/*
 * Fills a list of games with an icon, a name and a corner badge on the first item only; tapping a
 * row starts the game web activity with that game's fields. Icons load through Glide, with a
 * placeholder shown until the image arrives. As in the other adapters, the caller's list is used
 * directly and null becomes an empty list.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.VH> {
    private Context context;
    private List<Gs> dataList;

    public ExitAdapter(Context context, List<Gs> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<Gs>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Gs gs = dataList.get(position);
        // Glide ties the request to the target view, so a reused row's earlier load is replaced by
        // this one, and the placeholder fills the view in the meantime.
        Glide.with(context).load(gs.getBigIcon()).placeholder(R.drawable.hxg_bg_icon_big).into(holder.hxIvIcon);
        holder.tvName.setText(gs.getGn());
        // Only position 0 gets the corner badge; the else branch hides it again on a row reused
        // from position 0.
        if (position == 0) {
            holder.flCorner.setVisibility(View.VISIBLE);
        } else {
            holder.flCorner.setVisibility(View.GONE);
        }

        // The listener captures this row's game, so a tap passes gu, gd, gjs and the middle icon
        // of the item shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameWebActivity.actionStart(context, gs.getGu(), gs.getGd(), gs.getGjs(), gs.getMiddleIcon());
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hxg_item_exit, viewGroup, false);
        return new VH(itemView);
    }

    /**
     * Caches the icon, corner frame and text views, found once per inflated row.
     */
    static class VH extends RecyclerView.ViewHolder {

        HXRoundImageView hxIvIcon;
        FrameLayout flCorner;
        TextView tvName;
        TextView tvGo;

        public VH(@NonNull View itemView) {
            super(itemView);
            hxIvIcon = itemView.findViewById(R.id.hx_iv_icon);
            flCorner = itemView.findViewById(R.id.fl_corner);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGo = itemView.findViewById(R.id.tv_go);
        }
    }
}
