/*
 * Draws a fixed strip of eight sign-in markers, filled for days already signed and empty for the
 * rest, based only on the count in pos. It keeps no list. pos is public, and a new value shows
 * only after the rows are bound again.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.o.minigame.R;

/**
 * @des 连续签到
 */
public class SignedAdapter extends RecyclerView.Adapter<SignedAdapter.VH> {

    public Context context;
    /**
     * The number of leading markers shown as signed. For example, pos 3 fills positions 0, 1 and
     * 2; 0 leaves all eight empty, and any value of 8 or more fills all eight.
     */
    public int pos;//<pos 已签到 反之为未签到

    public SignedAdapter(Context context, int pos) {
        this.context = context;
        this.pos = pos;
    }

    @Override
    public int getItemCount() {
        // The count stays at eight whatever pos holds.
        return 8;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The comparison is strict, so the marker at index pos itself is the first unsigned one.
        if (position < pos) {
            //已签到
            holder.imgItem.setImageResource(R.drawable.hxg_icon_signed_small);
        } else {
            //未签到
            holder.imgItem.setImageResource(R.drawable.hxg_icon_unsigned_small);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.hxg_item_signed, parent, false));
    }

    public static class VH extends RecyclerView.ViewHolder {
        public ImageView imgItem;

        public VH(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.item_img);
        }
    }

}
