/*
 * Shows Gs items as rows with a large rounded icon, a name and a count of players, and starts
 * HXGameWebActivity when a row is tapped. Each bind reads the item at that position from the held
 * list, loads the big icon through Glide and formats the count.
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
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Style5Adapter extends RecyclerView.Adapter<Style5Adapter.VH> {

    private Context context;
    private List<Gs> dataList;

    public Style5Adapter(Context context, List<Gs> dataList) {
        this.context = context;
        // A null list is replaced by an empty one, so the item count is 0.
        this.dataList = null == dataList ? new ArrayList<Gs>() : dataList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_sub_5, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Gs gs = dataList.get(position);
        Glide.with(context).load(gs.getBigIcon()).placeholder(R.drawable.hxg_bg_icon_big)
                .into(holder.hxIvIcon);
        holder.tvName.setText(gs.getGn());
        // %d needs an integer count; a count of 120 becomes "120人在玩", with digits following the
        // default locale.
        String peopleText = String.format(Locale.getDefault(), "%d人在玩",gs.getGun());
        holder.tvPeople.setText(peopleText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the middle icon, even though this row displays the big one.
                HXGameWebActivity.actionStart(context,gs.getGu(), gs.getGd(), gs.getGjs(), gs.getMiddleIcon());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        HXRoundImageView hxIvIcon;
        TextView tvName, tvPeople;

        public VH(@NonNull View itemView) {
            super(itemView);
            hxIvIcon = itemView.findViewById(R.id.hx_iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPeople = itemView.findViewById(R.id.tv_people);
        }
    }

}
