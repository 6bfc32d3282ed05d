/*
 * Shows goods that can be exchanged for coins, each with a background image, a name and a coin
 * price; tapping a row opens the exchange activity for that item. Backgrounds come from a fixed
 * table of ten drawables, indexed by position for the first ten rows and picked at random after
 * that. The caller's list is used as given, with null replaced by an empty list.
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

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameExchangeActivity;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.VH> {
    private Context context;
    private List<Goods> dataList;
    /**
     * Ten backgrounds; both the position index and the random index used in onBindViewHolder stay
     * within 0 to 9 to match this length.
     */
    private Integer[] goodsRes = {R.drawable.hxg_bg_goods_1, R.drawable.hxg_bg_goods_2,
            R.drawable.hxg_bg_goods_3, R.drawable.hxg_bg_goods_4, R.drawable.hxg_bg_goods_5,
            R.drawable.hxg_bg_goods_6, R.drawable.hxg_bg_goods_7, R.drawable.hxg_bg_goods_8,
            R.drawable.hxg_bg_goods_9, R.drawable.hxg_bg_goods_10
    };

    public GoodsAdapter(Context context, List<Goods> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<Goods>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Goods goods = dataList.get(position);
        // Positions 0 to 9 always get their own drawable; from position 10 on, a new Random draws
        // an index from 0 to 9 on every bind, so such a row may show a different background each
        // time it is bound again.
        if (position < 10) {
            holder.ivGoodsBg.setImageResource(goodsRes[position]);
        } else {
            Random random = new Random();
            int index = random.nextInt(10);
            holder.ivGoodsBg.setImageResource(goodsRes[index]);
        }
        holder.tvExchangeName.setText(goods.getGoodsName());
        // The exchange gold is turned into a Double, formatted by Utils and followed by the coin
        // word, using the default locale.
        holder.tvExchangeValue.setText(String.format(Locale.getDefault(), "%s金币", Utils.formatDouble(Double.valueOf(goods.getExchangeGold()))));
        // The listener captures this row's goods item, so a tap opens the exchange activity for
        // the item shown even after rows are reused.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameExchangeActivity.actionStart(context, goods);
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hxg_item_goods, viewGroup, false);
        return new VH(itemView);
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView ivGoodsBg;
        TextView tvExchangeName;
        TextView tvExchangeValue;
        TextView tvExchange;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivGoodsBg = itemView.findViewById(R.id.iv_goods_bg);
            tvExchangeName = itemView.findViewById(R.id.tv_exchange_name);
            tvExchangeValue = itemView.findViewById(R.id.tv_exchange_value);
            tvExchange = itemView.findViewById(R.id.tv_exchange);

        }
    }
}
