/*
 * Lists exchange records, each row showing the goods name, a contact field picked by goods type, a
 * colored state name and a details link that opens a dialog for that record. Rows are inflated
 * once per holder and refilled in onBindViewHolder, which sets the text, visibility, color and
 * listener on every bind so that reused rows show no stale values. The caller's list is used as
 * given, with null replaced by an empty list.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.ExchangeRecord;
import com.qq.e.o.minigame.dialog.ExchangeInfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录列表
 *
 */
public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.VH> {

    private Context context;
    private List<ExchangeRecord> dataList;

    public ExchangeRecordAdapter(Context context, List<ExchangeRecord> dataList) {
        this.context = context;
        // A null list becomes an empty one, giving a count of 0.
        this.dataList = dataList == null ? new ArrayList<ExchangeRecord>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final ExchangeRecord record = dataList.get(position);
        holder.tvName.setText(record.getGoodsName());
        // Goods type 1 shows the contact phone, type 2 the contact address, and any other value,
        // including 0, shows the remark.
        if (record.getGoodsType() == 1) {
            holder.tvInfo.setText(record.getContactPhone());
        } else if (2 == record.getGoodsType()) {
            holder.tvInfo.setText(record.getContactAddress());
        } else {
            holder.tvInfo.setText(record.getContactRemark());
        }
        // State 1 hides the details link and is in orange. Any other state shows it, with state 2
        // in blue and every other value in red.
        if (record.getState() == 1) {
            holder.tvDetails.setVisibility(View.GONE);
            holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_f57c00));
        } else {
            holder.tvDetails.setVisibility(View.VISIBLE);
            if (2 == record.getState()) {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_1166ff));
            } else {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_ff2a2a));
            }
        }

        holder.tvState.setText(record.getStateName());
        // A new listener is set on each bind so it captures this position's record; the dialog is
        // built with the adapter's context and gets the record before show is called.
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeInfoDialog dialog = new ExchangeInfoDialog(context);
                dialog.setEntity(record);
                dialog.show();
            }
        });

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hxg_item_exchange_record, viewGroup, false);
        return new VH(itemView);
    }

    /**
     * Holds the row's four text views, looked up once when the row is created.
     */
    static class VH extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvInfo;
        TextView tvState;
        TextView tvDetails;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvState = itemView.findViewById(R.id.tv_state);
            tvDetails = itemView.findViewById(R.id.tv_details);

        }
    }
}
