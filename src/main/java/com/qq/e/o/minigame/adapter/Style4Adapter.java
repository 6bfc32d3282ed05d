/*
 * Binds each Gs item to a row with a rounded middle icon, a name, a type label and a description,
 * and starts HXGameWebActivity for the item when the row is tapped. The list given to the
 * constructor is held and read by position on each bind, and its size is the item count.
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

public class Style4Adapter extends RecyclerView.Adapter<Style4Adapter.VH> {

    private Context context;
    private List<Gs> dataList;

    public Style4Adapter(Context context, List<Gs> dataList) {
        this.context = context;
        // Null input becomes an empty list, so the adapter shows no rows instead of failing.
        this.dataList = null == dataList ? new ArrayList<Gs>() : dataList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_sub_4, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Gs gs = dataList.get(position);
        Glide.with(context).load(gs.getMiddleIcon()).placeholder(R.drawable.hxg_bg_icon_middle)
                .into(holder.hxIvIcon);
        holder.tvName.setText(gs.getGn());
        // The type text is the item's getGt value followed by 类; the default locale is passed, but
        // %s does not change with locale.
        holder.tvType.setText(String.format(Locale.getDefault(),"%s类",gs.getGt()));
        holder.tvDesc.setText(gs.getDescription());
        // Reset on each bind since holders are recycled; the final gs captured here makes a reused
        // row open its current item.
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
        TextView tvName, tvType, tvDesc;
        TextView tvTry;

        public VH(@NonNull View itemView) {
            super(itemView);
            hxIvIcon = itemView.findViewById(R.id.hx_iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTry = itemView.findViewById(R.id.tv_try);
        }
    }

}
