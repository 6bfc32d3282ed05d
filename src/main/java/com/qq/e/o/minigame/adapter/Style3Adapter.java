/*
 * Shows Gs items as rows with an animated or still main icon, a small icon, a name and a
 * description, and opens HXGameWebActivity when a row is tapped. onBindViewHolder picks the Glide
 * request type from the main icon's URL and loads both icons with their own placeholders. It then
 * sets the text and the click target. The held list is read on every bind, and its size is the
 * item count.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class Style3Adapter extends RecyclerView.Adapter<Style3Adapter.VH> {

    private Context context;
    private List<Gs> dataList;

    public Style3Adapter(Context context, List<Gs> dataList) {
        this.context = context;
        // A null list is swapped for an empty one, so getItemCount is 0 rather than a failure.
        this.dataList = null == dataList ? new ArrayList<Gs>() : dataList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_sub_3, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Gs gs = dataList.get(position);
        // A GIF builder and a drawable builder both fit this one variable.
        RequestBuilder<?> requestBuilder;
        // The suffix test is case-sensitive: "a.gif" takes the GIF branch, while "a.GIF", or a URL
        // with a query after ".gif", falls to the plain load.
        if (gs.getGifIcon().endsWith(".gif")) {
            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result in the
            // disk cache for GIF loads.
            requestBuilder = Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(gs.getGifIcon());
        } else {
            requestBuilder = Glide.with(context).load(gs.getGifIcon());
        }
        // The placeholder is added after the branch, so both request kinds get the same one.
        requestBuilder.placeholder(R.drawable.hxg_bg_icon_gif).into(holder.hxIvIcon);

        Glide.with(context).load(gs.getSmallIcon()).placeholder(R.drawable.hxg_bg_icon_small)
                .into(holder.ivSmallIcon);
        holder.tvName.setText(gs.getGn());
        holder.tvDesc.setText(gs.getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the middle icon, not the GIF or small icon shown in this row.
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
        ImageView ivSmallIcon;
        TextView tvName, tvDesc;
        TextView tvTry;

        public VH(@NonNull View itemView) {
            super(itemView);
            hxIvIcon = itemView.findViewById(R.id.hx_iv_icon);
            ivSmallIcon = itemView.findViewById(R.id.iv_small_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTry = itemView.findViewById(R.id.tv_try);
        }
    }

}
