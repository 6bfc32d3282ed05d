/*
 * Builds the home feed from sections, each drawn in one of six layouts chosen by the section's
 * style value. getItemViewType returns that style, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder picks a branch by holder class to fill in the title, a nested
 * list adapter over the first few games and, for some styles, a more link that opens the full
 * list. Style 6 rows show a native ad view taken from the SDK's shared list instead, cycling
 * through that list with the index field.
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

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameMoreActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Hxms> dataList;
    /**
     * Position in the SDK's native ad list of the ad shown last; it is shared by all style 6 rows
     * and moves on with each such bind, not with each adapter position.
     */
    private int index;

    public HomeAdapter(Context context, List<Hxms> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<Hxms>() : dataList;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw style value becomes the view type, so any value outside 1 to 5 reaches the style
        // 6 layout in onCreateViewHolder.
        return dataList.get(position).getStyle();
    }

    /**
     * View type values matching the section styles; onCreateViewHolder compares the incoming type
     * against these.
     */
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Hxms hxms = dataList.get(position);
        final List<Gs> gsList = hxms.getGs();
        final String name = hxms.getMn();
        // Each nested list is capped with Math.min against dataCount, so subList never reaches
        // past the end of the games list.
        final int dataCount = gsList.size();
        if (holder instanceof Style1Holder) {
            Style1Holder holder1 = (Style1Holder) holder;
            holder1.itemName.setText(name);
            // Style 1 shows at most 8 games, while its more link passes the whole list and the
            // section name.
            int shownCount = Math.min(dataCount, 8);
            // A new nested adapter is set on every bind, so a reused row shows this section's
            // games and not those it showed before.
            holder1.rvSub1.setAdapter(new Style1Adapter(context, gsList.subList(0, shownCount)));
            holder1.itemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HXGameMoreActivity.actionStart(context, gsList, name);
                }
            });
        } else if (holder instanceof Style2Holder) {
            Style2Holder holder2 = (Style2Holder) holder;
            holder2.itemName.setText(name);

            int topCount = Math.min(dataCount, 3);
            // The upper list shows the first three games at most.
            holder2.rvSub21.setAdapter(new Style21Adapter(context, gsList.subList(0, topCount)));

            // The lower list is only filled when there are more than 3 games, else emptied, as a
            // recycled row may hold another section's games. It takes games from index 3 up to
            // index 10, at most 8; for example, 9 games give indexes 3 to 8.
            if (dataCount <= 3) {
                holder2.rvSub22.setAdapter(null);
                return;
            }
            int bottomCount = Math.min(dataCount, 11);
            holder2.rvSub22.setAdapter(new Style22Adapter(context, gsList.subList(3, bottomCount)));
        } else if (holder instanceof Style3Holder) {
            Style3Holder holder3 = (Style3Holder) holder;
            holder3.itemName.setText(name);
            // Style 3 shows at most three games and has no more link.
            int shownCount = Math.min(dataCount, 3);
            holder3.rvSub3.setAdapter(new Style3Adapter(context, gsList.subList(0, shownCount)));

        } else if (holder instanceof Style4Holder) {
            Style4Holder holder4 = (Style4Holder) holder;
            holder4.itemName.setText(name);
            // Styles 4 and 5 both show at most 9 games, and their more links pass the full list.
            int shownCount = Math.min(dataCount, 9);
            holder4.rvSub4.setAdapter(new Style4Adapter(context, gsList.subList(0, shownCount)));
            holder4.itemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HXGameMoreActivity.actionStart(context, gsList, name);
                }
            });
        } else if (holder instanceof Style5Holder) {
            Style5Holder holder5 = (Style5Holder) holder;
            holder5.itemName.setText(name);
            int shownCount = Math.min(dataCount, 9);
            holder5.rvSub5.setAdapter(new Style5Adapter(context, gsList.subList(0, shownCount)));
            holder5.itemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HXGameMoreActivity.actionStart(context, gsList, name);
                }
            });
        } else {
            if (holder instanceof Style6Holder) {
                // cycle through the preloaded native ad views
                index++;
                // The index is raised before use, so with three ad views the binds show index 1,
                // then 2, then 0, then 1 again; with a single view it is always 0.
                if (index >= HXGameSDK.getInstance().nativeAdViews.size()) {
                    index = 0;
                }
                View nativeView = HXGameSDK.getInstance().nativeAdViews.get(index);

                // A view can have only one parent, so the ad is first detached from whatever row
                // held it before; without this, addView would throw.
                if (nativeView != null) {
                    ViewGroup parent = (ViewGroup) nativeView.getParent();
                    if (parent != null) {
                        parent.removeView(nativeView);
                    }
                }
                Style6Holder holder6 = (Style6Holder) holder;
                // Clearing the container removes the ad placed earlier in this reused row before
                // the current one is added.
                holder6.nativeContainer.removeAllViews();
                holder6.nativeContainer.addView(nativeView);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types 1 to 5 get their own layouts; every other type falls through to the style 6 ad
        // layout.
        RecyclerView.ViewHolder holder;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (STYLE_1 == i) {
            itemView = inflater.inflate(R.layout.hxg_item_type_1, viewGroup, false);
            holder = new Style1Holder(itemView);
        } else if (STYLE_2 == i) {
            itemView = inflater.inflate(R.layout.hxg_item_type_2, viewGroup, false);
            holder = new Style2Holder(itemView);
        } else if (STYLE_3 == i) {
            itemView = inflater.inflate(R.layout.hxg_item_type_3, viewGroup, false);
            holder = new Style3Holder(itemView);
        } else if (STYLE_4 == i) {
            itemView = inflater.inflate(R.layout.hxg_item_type_4, viewGroup, false);
            holder = new Style4Holder(itemView);
        } else if (STYLE_5 == i) {
            itemView = inflater.inflate(R.layout.hxg_item_type_5, viewGroup, false);
            holder = new Style5Holder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.hxg_item_type_6, viewGroup, false);
            holder = new Style6Holder(itemView);
        }
        return holder;
    }

    /**
     * Holds the title, the more link and the nested game list for style 1 rows.
     */
    static class Style1Holder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemMore;
        RecyclerView rvSub1;

        public Style1Holder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            itemMore = itemView.findViewById(R.id.item_more);
            rvSub1 = itemView.findViewById(R.id.rv_sub_1);
        }
    }

    /**
     * Holds the title and the two nested lists of style 2 rows: the top three games, and the
     * following ones below.
     */
    static class Style2Holder extends RecyclerView.ViewHolder {
        TextView itemName;
        RecyclerView rvSub21;
        RecyclerView rvSub22;

        public Style2Holder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            rvSub21 = itemView.findViewById(R.id.rv_sub_2_1);
            rvSub22 = itemView.findViewById(R.id.rv_sub_2_2);
        }
    }

    static class Style3Holder extends RecyclerView.ViewHolder {

        TextView itemName;
        RecyclerView rvSub3;

        public Style3Holder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            rvSub3 = itemView.findViewById(R.id.rv_sub_3);
        }
    }

    static class Style4Holder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemMore;
        RecyclerView rvSub4;

        public Style4Holder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            itemMore = itemView.findViewById(R.id.item_more);
            rvSub4 = itemView.findViewById(R.id.rv_sub_4);
        }
    }

    static class Style5Holder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemMore;
        RecyclerView rvSub5;

        public Style5Holder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            itemMore = itemView.findViewById(R.id.item_more);
            rvSub5 = itemView.findViewById(R.id.rv_sub_5);
        }
    }

    /**
     * Holds the frame into which a shared native ad view is moved when the row is bound.
     */
    static class Style6Holder extends RecyclerView.ViewHolder {
        FrameLayout nativeContainer;

        public Style6Holder(View itemView) {
            super(itemView);
            nativeContainer = itemView.findViewById(R.id.native_container);
        }
    }
}
