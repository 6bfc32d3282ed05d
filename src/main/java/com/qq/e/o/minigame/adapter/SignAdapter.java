/*
 * Shows one cell per sign-in day from a list of Sign records. Each cell switches between an
 * unsigned look that shows the reward and a signed look. Both views exist in every cell and
 * binding makes exactly one visible, so a recycled cell never shows both.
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
import com.qq.e.o.minigame.data.model.Sign;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @des 签到
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.VH> {

    private Context context;
    private List<Sign> dataList;

    public SignAdapter(Context context, List<Sign> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Sign sign = dataList.get(position);
        // State 0 counts as not signed, and any other value shows the signed view. The reward text
        // is Utils.formatDouble's output with a plus sign in front, so a formatted value of "5"
        // shows as "+5".
        if (sign.getState() == 0) {
            holder.itemUnsigned.setVisibility(View.VISIBLE);
            holder.itemSigned.setVisibility(View.GONE);
            String signReward = Utils.formatDouble(sign.getSignReward());
            holder.itemUnsigned.setText(String.format(Locale.getDefault(), "+%s", signReward));
        } else {
            // Each branch sets both visibilities because a recycled holder may still carry the
            // visibility left by the other state.
            holder.itemUnsigned.setVisibility(View.GONE);
            holder.itemSigned.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_sign, parent, false);
        return new VH(view);
    }

    static class VH extends RecyclerView.ViewHolder {

        /**
         * Holds the reward text and is visible only for unsigned days; itemSigned is shown instead
         * for signed days.
         */
        TextView itemUnsigned;
        TextView itemSigned;

        public VH(@NonNull View itemView) {
            super(itemView);
            itemUnsigned = itemView.findViewById(R.id.item_unsigned);
            itemSigned = itemView.findViewById(R.id.item_signed);
        }
    }

}
