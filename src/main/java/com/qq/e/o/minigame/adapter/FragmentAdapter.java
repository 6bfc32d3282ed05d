/*
 * Draws a grid of equal blank cells, sized from the layout manager's width, and hides the cells
 * whose positions appear in the list. The cell count comes from the constructor argument and not
 * from the list, which only marks hidden cells.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.minigame.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends RecyclerView.Adapter<FragmentAdapter.VH> {
    private Context context;
    private GridLayoutManager layoutManager;
    private List<Integer> dataList;
    private int countFragmentNumber;

    public FragmentAdapter(Context context, List<Integer> dataList, GridLayoutManager layoutManager, int countFragmentNumber) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<Integer>() : dataList;
        this.layoutManager = layoutManager;
        this.countFragmentNumber = countFragmentNumber;
    }

    @Override
    public int getItemCount() {
        // The count is fixed by the constructor and does not depend on dataList.
        return countFragmentNumber;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Cell width is the grid width split among the spans; the height divides the same width by
        // the number of rows, then takes off padding and margin on both sides. For example, width
        // 900, 3 spans and 9 cells give a width of 300, h = 900 / 3 = 300, and a height of 300
        // minus twice the left padding and twice the left margin.
        lp.width = layoutManager.getWidth() / layoutManager.getSpanCount();
        int h = layoutManager.getWidth() / (countFragmentNumber / layoutManager.getSpanCount());
        lp.height = h - 2 * holder.itemView.getPaddingLeft() - 2 * ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        // Visibility is reset to visible first, so a reused hidden cell shows again unless its own
        // position is listed.
        holder.itemView.setVisibility(View.VISIBLE);
        // dataList holds 1-based positions of the fragments to hide
        for (int i : dataList) {
            if ((i - 1) == position) {
                holder.itemView.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hxg_item_fragment, viewGroup, false);
        return new VH(itemView);
    }

    static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
