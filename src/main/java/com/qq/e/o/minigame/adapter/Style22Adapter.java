/*
 * Shows a list of Gs items as numbered rows, each with a rounded middle icon loaded through Glide,
 * a name, a type label and a description, and opens HXGameWebActivity for an item when its row is
 * tapped. The adapter keeps the list it is given and reads it on every bind. onCreateViewHolder
 * only inflates the row layout, while onBindViewHolder fills each recycled VH from the item at
 * that position.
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

public class Style22Adapter extends RecyclerView.Adapter<Style22Adapter.VH> {

    private Context context;
    private List<Gs> dataList;

    public Style22Adapter(Context context, List<Gs> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and no bind runs, instead of
        // size() failing.
        this.dataList = null == dataList ? new ArrayList<Gs>() : dataList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_sub_2_2, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Gs gs = dataList.get(position);
        Glide.with(context).load(gs.getMiddleIcon()).placeholder(R.drawable.hxg_bg_icon_middle)
                .into(holder.hxIvIcon);
        // The shown number is position plus 4, padded to two digits, so position 0 reads "04" and
        // position 7 reads "11"; from position 96 on it grows to three digits.
        holder.tvIndex.setText(String.format(Locale.getDefault(),"%02d",position + 4));
        holder.tvName.setText(gs.getGn());
        holder.tvType.setText(String.format(Locale.getDefault(),"%s类",gs.getGt()));
        holder.tvDesc.setText(gs.getDescription());
        // The listener is replaced on every bind because holders are reused; it closes over this
        // bind's gs, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        TextView tvIndex;
        TextView tvName, tvType;
        TextView tvDesc, tvTry;

        public VH(@NonNull View itemView) {
            super(itemView);
            hxIvIcon = itemView.findViewById(R.id.hx_iv_icon);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTry = itemView.findViewById(R.id.tv_try);
        }
    }

}
