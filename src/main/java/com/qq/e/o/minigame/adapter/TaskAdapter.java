/*
 * Lists tasks in two row kinds, each holding a nested list of rules drawn by TaskSubAdapter.
 * getItemViewType maps type 1 to a game-task row and every other type to a plain row;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Game rows show
 * the game's icon, name and a completed-of-total count, and pass the game's URL, middle icon, id,
 * pass number, score and duration to the nested adapter. Plain rows pass the today duration and
 * today video count fixed at construction.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.minigame.data.model.Task;
import com.qq.e.o.minigame.data.model.TaskGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TASK_TYPE_1 = 1;    //游戏类型任务
    /**
     * Any task type other than 1 is bound with this value and the second layout.
     */
    public static final int TASK_TYPE_2 = 2;

    private Context context;
    private List<Task> dataList;

    //今日时长跟今日观看视频个数
    private int todayDuration;
    private int todayWatchVideoNumber;

    public TaskAdapter(Context context, List<Task> dataList, int todayDuration,
                       int todayWatchVideoNumber) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0.
        this.dataList = null == dataList ? new ArrayList<Task>() : dataList;
        this.todayDuration = todayDuration;
        this.todayWatchVideoNumber = todayWatchVideoNumber;
    }

    @Override
    public int getItemViewType(int position) {
        // Task types are collapsed to two view types, so a task of type 3 is drawn as TASK_TYPE_2.
        return (dataList.get(position).getType() == TASK_TYPE_1) ? TASK_TYPE_1 : TASK_TYPE_2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (TASK_TYPE_1 == viewType) {
            View v = inflater.inflate(R.layout.hxg_item_task_1, parent, false);
            holder = new TaskType1(v);
        } else {
            View v = inflater.inflate(R.layout.hxg_item_task_2, parent, false);
            holder = new TaskType2(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both row kinds read the rule list, so every task needs a task game with a rule list,
        // even a type 2 task whose row shows neither the count nor the game.
        TaskGame taskGame = dataList.get(position).getTaskGame();
        List<Rule> ruleList = taskGame.getRuleList();
        //当前完成的任务数量
        int completeCount = 0;
        for (Rule rule : ruleList) {
            // Any nonzero state counts as complete, so claimable and received rules both count:
            // states 0, 1 and 2 give 2 of 3.
            if (rule.getState() != 0) {
                completeCount += 1;
            }
        }
        if (holder instanceof TaskType1) {
            Glide.with(context).load(taskGame.getGameSmallIcon()).placeholder(R.drawable.hxg_bg_icon_small)
                    .into(((TaskType1) holder).ivSmallIcon);

            ((TaskType1) holder).tvName.setText(taskGame.getGameName());
            String tips = String.format(Locale.getDefault(), "任务数（<font color=\"#1166FF" +
                    "\">%d</font>/%d）", completeCount, ruleList.size());
            ((TaskType1) holder).tvProgress.setText(Html.fromHtml(tips));

            // A fresh nested adapter is built on every bind, so a recycled row never shows the
            // previous task's rules.
            TaskSubAdapter adapter = new TaskSubAdapter(context, ruleList, taskGame.getGameUrl(),
                    taskGame.getGameMiddleIcon(), taskGame.getGameId(), taskGame.getPassNumber(),
                    taskGame.getScore(), taskGame.getDuration());
            ((TaskType1) holder).rvTaskSub.setAdapter(adapter);
        } else if (holder instanceof TaskType2) {
            // This constructor variant takes the adapter-wide counters instead of per-game data,
            // so all type 2 rows see the same values.
            TaskSubAdapter adapter = new TaskSubAdapter(context, ruleList,
                    todayDuration, todayWatchVideoNumber);
            ((TaskType2) holder).rvTaskSub.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class TaskType1 extends RecyclerView.ViewHolder {
        ImageView ivSmallIcon;
        TextView tvName, tvProgress;
        RecyclerView rvTaskSub;

        public TaskType1(View itemView) {
            super(itemView);
            ivSmallIcon = itemView.findViewById(R.id.iv_small_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            rvTaskSub = itemView.findViewById(R.id.task_sub);
        }
    }

    static class TaskType2 extends RecyclerView.ViewHolder {
        RecyclerView rvTaskSub;

        public TaskType2(View itemView) {
            super(itemView);
            rvTaskSub = itemView.findViewById(R.id.task_sub);
        }
    }

}
