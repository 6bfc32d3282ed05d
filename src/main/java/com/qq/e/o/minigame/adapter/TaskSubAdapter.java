/*
 * Shows a list of task rules as RecyclerView cards in one of two layouts, picked by which
 * constructor built the adapter. The per-game layout draws a percentage progress bar from the pass
 * count, score and play seconds given at construction. The daily layout draws a "done/needed" text
 * from today's play seconds and video count. Each bind derives progress from the rule's condition
 * type and number, then shows the start, claim or received button by the rule's state. Claiming
 * sends a completion request; on success it updates the shared gold count, marks the rule state 2
 * and rebinds just that row.
 */
package com.qq.e.o.minigame.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.minigame.HXActivityManager;
import com.qq.e.o.minigame.HXGameManager;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameDailyCompleteReq;
import com.qq.e.o.minigame.data.api.GameDailyCompleteResp;
import com.qq.e.o.minigame.data.api.GameDataReportReq;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.minigame.interfaces.GameRewardVideoCallback;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each row is drawn from the same Rule list, but the layout is fixed per adapter instance rather
 * than per item.
 */
public class TaskSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Rule> dataList;
    /**
     * Set once by the constructor and never changed, so every row of one adapter uses the same
     * layout and holder class.
     */
    private int taskType;

    // 关联打开游戏
    private String gameUrl; //游戏地址
    private String gameIcon; //游戏图标
    private int gameId; //游戏ID

    //累计任务参数
    private int passNumber;//闯关次数
    private double score;//分数
    private int duration;//游戏时长，单位秒


    //首页部分任务
    private int todayDuration;//今日游戏时长，单位秒
    private int todayWatchVideoNumber;//今日观看视频次数

    /**
     * Daily-task constructor: the per-game fields keep their defaults (null or 0), which the
     * TaskSub2 binding never reads.
     */
    public TaskSubAdapter(Context context, List<Rule> dataList, int todayDuration, int todayWatchVideoNumber) {
        this.context = context;
        // A null list becomes an empty one so getItemCount and get never see null; a non-null list
        // is kept by reference, so the caller's later edits show after a notify call.
        this.dataList = dataList == null ? new ArrayList<Rule>() : dataList;
        this.taskType = TASK_SUB_2;
        this.todayDuration = todayDuration;
        this.todayWatchVideoNumber = todayWatchVideoNumber;
    }

    /**
     * Per-game constructor: today's duration and video count stay 0 and are only read by the daily
     * layout.
     */
    public TaskSubAdapter(Context context, List<Rule> dataList, String gameUrl, String gameIcon, int gameId, int passNumber, double score, int duration) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<Rule>() : dataList;
        this.taskType = TASK_SUB_1;
        this.gameUrl = gameUrl;
        this.gameIcon = gameIcon;
        this.gameId = gameId;
        this.passNumber = passNumber;
        this.score = score;
        this.duration = duration;
    }

    /**
     * These constants are also the view type values that onCreateViewHolder switches on.
     */
    public final static int TASK_SUB_1 = 1;
    public final static int TASK_SUB_2 = 2;

    @Override
    public int getItemViewType(int position) {
        // Position is ignored; any taskType other than TASK_SUB_1 maps to TASK_SUB_2.
        return taskType == TASK_SUB_1 ? TASK_SUB_1 : TASK_SUB_2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so the holder class always matches taskType.
        if (TASK_SUB_1 == viewType) {
            View itemView = inflater.inflate(R.layout.hxg_item_sub_task_1, parent, false);
            holder = new TaskSub1(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.hxg_item_sub_task_2, parent, false);
            holder = new TaskSub2(itemView);
        }
        return holder;
    }

    /**
     * 领取任务奖励
     */
    private void getTaskReward(final int ruleId, final double rewardGold, final Rule rule) {
        // Builds the completion request from terminal info, the stored user id, the rule id and
        // reward, and the SDK-wide media user id and extra.
        GameDailyCompleteReq req = new GameDailyCompleteReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read through Utils.getString under a fixed key; the ad report below reads
        // the same key.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRuleId(ruleId);
        req.setRewardGold(rewardGold);
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);
        // The request is asynchronous; the row only changes when a reply reports error code 0.
        HXGHttpUtils.sendGameDailyCompleteReq(req, new HXGHttpUtilsCallback() {

            @Override
            public void onSuccess(int statusCode, String string) {
                GameDailyCompleteResp resp = JsonUtil.parseObject(string, GameDailyCompleteResp.class);
                if (resp.getErrorCode() == 0) {
                    HXGameSDK.goldNumber = resp.getGoldNumber();//更新金币数
                    // State 2 selects the "received" branch on the next bind; indexOf finds this
                    // rule object in the list to locate its row.
                    rule.setState(2);
                    // Only this row is rebound, so its buttons switch to the received view without
                    // redrawing the list.
                    notifyItemChanged(dataList.indexOf(rule));
                    ToastUtil.show(context, "领取成功");
                } else {
                    ToastUtil.show(context, "领取失败：" + resp.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int statusCode, Throwable throwable) {
                // On a transport failure the rule state is left as is, so the claim button stays
                // visible for another try.
                ToastUtil.show(context, "领取失败：" + throwable.getMessage());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // These values are captured by the click listeners below, so each listener acts on the
        // rule of the row it was bound for.
        final Rule rule = dataList.get(position);
        final int ruleId = rule.getRuleId();
        final double ruleReward = rule.getRuleReward();//任务奖励
        // The reward shown with a leading plus sign, using Utils.formatDouble for the number.
        final String taskReward = String.format(Locale.getDefault(), "+%s", Utils.formatDouble(ruleReward));
        final int conditionType = rule.getRuleConditionType();
        final int state = rule.getState();
        // Defaults stay empty or zero when a condition type matches no branch.
        int taskProgress = 0;
        String taskName = "";
        String taskCondition = "";
        String progress = "";
        // The condition number is truncated to int, e.g. 30.7 becomes 30, and that value is used
        // in every text and percentage below.
        final int conditionNumber = (int) rule.getRuleConditionNumber();

        if (holder instanceof TaskSub1) {

            if (1 == conditionType) {
                //游戏时长，单位秒
                taskCondition = String.format(Locale.getDefault(), "玩满%d秒即可领取奖励", conditionNumber);
                // Clamped to 100 above the target, otherwise an integer percent rounded down: 45 s
                // of a 60 s target gives 4500/60 = 75; exactly 60 s gives 100.
                taskProgress = duration > conditionNumber ? 100 : duration * 100 / conditionNumber;
            } else if (3 == conditionType) {
                //游戏时长，单位分钟
                taskCondition = String.format(Locale.getDefault(), "玩满%d分钟即可领取奖励", conditionNumber);
                // Minutes are turned into seconds before comparing: a 2-minute target is 120 s, so
                // 90 s played gives 9000/120 = 75.
                taskProgress = duration > conditionNumber * 60 ? 100 : duration * 100 / (conditionNumber * 60);
            } else if (2 == conditionType) {
                //累计闯关
                taskCondition = String.format(Locale.getDefault(), "玩通%d关即可领取奖励", conditionNumber);
                // Same integer percent on passes: 3 of 5 levels gives 300/5 = 60.
                taskProgress = passNumber > conditionNumber ? 100 : passNumber * 100 / conditionNumber;
            } else {
                //累计分数
                taskCondition = String.format(Locale.getDefault(), "得%d分即可领取奖励", conditionNumber);
                // Score is a double, so the ratio is computed in floating point then truncated:
                // 37.5 of 50 gives 0.75*100 = 75.
                taskProgress = score > conditionNumber ? 100 : (int) (score / conditionNumber * 100.00);
            }

            final TaskSub1 holder1 = (TaskSub1) holder;
            holder1.taskCondition.setText(taskCondition);
            holder1.taskReward.setText(taskReward);
            // Listeners are set on every bind because holders are recycled; setting them each time
            // replaces any listener left from another rule.
            holder1.taskStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the game page with the URL, id and icon given to the per-game
                    // constructor and an empty third argument.
                    HXGameWebActivity.actionStart(context, gameUrl, gameId, "", gameIcon);
                }
            });
            holder1.taskGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTaskReward(ruleId, ruleReward, rule);
                }
            });
            // The computed percentage is shown only for state 0; state 1 and any other state
            // always show a full bar.
            if (state == 0) {
                //未开始
                holder1.taskStart.setVisibility(View.VISIBLE);
                holder1.taskGet.setVisibility(View.GONE);
                holder1.taskReceived.setVisibility(View.GONE);
                holder1.taskProgress.setProgress(taskProgress);
                holder1.taskProgressNum.setText(String.format(Locale.getDefault(), "%d%%", taskProgress));
            } else if (1 == state) {
                //待领取
                holder1.taskStart.setVisibility(View.GONE);
                holder1.taskGet.setVisibility(View.VISIBLE);
                holder1.taskReceived.setVisibility(View.GONE);
                holder1.taskProgress.setProgress(100);
                holder1.taskProgressNum.setText("100%");
            } else {
                //已领取
                holder1.taskStart.setVisibility(View.GONE);
                holder1.taskGet.setVisibility(View.GONE);
                holder1.taskReceived.setVisibility(View.VISIBLE);
                holder1.taskProgress.setProgress(100);
                holder1.taskProgressNum.setText("100%");
            }

        } else if (holder instanceof TaskSub2) {
            // Daily progress is shown as text rather than a bar, with the done count highlighted
            // through an HTML font tag.
            if (1 == conditionType) { //今日游戏时长，单位秒
                taskCondition = String.format(Locale.getDefault(), "玩任意游戏满%d秒领奖", conditionNumber);
                taskName = String.format(Locale.getDefault(), "玩游戏满%d秒", conditionNumber);
                // Math.min caps the done count at the target: 400 s played against a 300 s target
                // shows 300/300.
                progress = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", Math.min(todayDuration, conditionNumber), conditionNumber);
            } else if (3 == conditionType) { //今日游戏时长，单位分钟
                taskCondition = String.format(Locale.getDefault(), "玩任意游戏满%d分钟领奖", conditionNumber);
                taskName = String.format(Locale.getDefault(), "玩游戏满%d分钟", conditionNumber);
                // Integer division drops partial minutes: 150 s counts as 2 minutes.
                progress = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", Math.min(todayDuration / 60, conditionNumber), conditionNumber);
            } else if (5 == conditionType) { // 观看视频次数
                taskName = "观看视频得奖励";
                taskCondition = String.format(Locale.getDefault(), "观看视频满%d次可领奖", conditionNumber);
                progress = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", Math.min(todayWatchVideoNumber, conditionNumber), conditionNumber);
            } else {
                // For other condition types the name and condition stay empty and progress reads 0
                // out of the target.
                progress = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", 0, conditionNumber);
            }
            final TaskSub2 holder2 = (TaskSub2) holder;
            holder2.taskName.setText(taskName);
            holder2.taskCondition.setText(taskCondition);
            holder2.taskReward.setText(taskReward);
            holder2.taskStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video tasks play a rewarded ad in place; other tasks send the user toward
                    // the game list.
                    if (5 == conditionType) {
                        // The cast requires the adapter's context to be an Activity; the trailing
                        // 2 is passed through unchanged.
                        HXGameManager.getInstance().loadAndShowRewardAD((Activity) context, new GameRewardVideoCallback() {

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onReward() {

                                // 上报一次视频观看
                                GameDataReportReq req = new GameDataReportReq();
                                // The application context is used for the report, so it does not
                                // depend on the Activity outliving the ad.
                                req.setTerminalInfo(TInfoUtil.getTInfo(context.getApplicationContext()));
                                req.setUserId(Utils.getString(context.getApplicationContext(), "aHhfZ2FtZV91c2VyX2lk"));
                                req.setGameId(-1);
                                req.setWatchVideoNumber(1);

                                HXGHttpUtils.sendGameDataReportReq(req, new HXGHttpUtilsCallback() {

                                    @Override
                                    public void onSuccess(int statusCode, String string) {
                                    }

                                    @Override
                                    public void onFailed(int statusCode, Throwable throwable) {

                                    }
                                });
                            }

                            @Override
                            public void onClicked() {


                            }

                            @Override
                            public void onADShow() {


                            }

                            @Override
                            public void onADClosed() {

                            }

                            @Override
                            public void onFailed(int errCode, AdError adError) {

                            }
                        }, 2);
                    } else {
                        // If the home activity is in the tracked stack it is brought up with the
                        // task entrance value; otherwise every tracked activity is finished.
                        if (HXActivityManager.getInstance().containsActivity(HXGameHomeActivity.class)) {
                            //goto home
                            HXGameHomeActivity.actionStart(context, "游戏首页", HXGameHomeActivity.GAME_HOME_ENTRANCE_TASK);
                        } else {
                            HXActivityManager.getInstance().finishAllActivity();
                        }
                    }
                }
            });
            holder2.taskGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTaskReward(ruleId, ruleReward, rule);
                }
            });
            // State 0 keeps the progress computed above; states 1 and any other state replace it
            // with target/target.
            if (state == 0) {
                //未开始
                holder2.taskStart.setVisibility(View.VISIBLE);
                holder2.taskGet.setVisibility(View.GONE);
                holder2.taskReceived.setVisibility(View.GONE);
            } else if (1 == state) {
                //待领取
                holder2.taskStart.setVisibility(View.GONE);
                holder2.taskGet.setVisibility(View.VISIBLE);
                holder2.taskReceived.setVisibility(View.GONE);
                progress = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", conditionNumber, conditionNumber);
            } else {
                //已领取
                holder2.taskStart.setVisibility(View.GONE);
                holder2.taskGet.setVisibility(View.GONE);
                holder2.taskReceived.setVisibility(View.VISIBLE);
                progress = String.format(Locale.getDefault(), "进度 <font color=\"#1166FF\">%d</font>/%d", conditionNumber, conditionNumber);
            }
            //显示进度
            holder2.taskProgress.setText(Html.fromHtml(progress));
        }
    }

    @Override
    public int getItemCount() {
        // Rows match the list size; an empty or null list gives no rows.
        return dataList.size();
    }

    /**
     * Holds the views of the per-game layout, looked up once when the holder is created so binds
     * reuse them.
     */
    static class TaskSub1 extends RecyclerView.ViewHolder {
        TextView taskCondition;
        TextView taskReward;
        ProgressBar taskProgress;
        TextView taskProgressNum;
        TextView taskStart;
        TextView taskGet;
        TextView taskReceived;

        public TaskSub1(View itemView) {
            super(itemView);
            taskCondition = itemView.findViewById(R.id.task_condition);
            taskReward = itemView.findViewById(R.id.task_reward);
            taskProgress = itemView.findViewById(R.id.task_progress);
            taskProgressNum = itemView.findViewById(R.id.task_progress_num);
            taskStart = itemView.findViewById(R.id.task_start);
            taskGet = itemView.findViewById(R.id.task_get);
            taskReceived = itemView.findViewById(R.id.task_received);
        }
    }

    /**
     * Holds the views of the daily layout; its taskProgress is a TextView that takes the HTML
     * progress text, not a ProgressBar.
     */
    static class TaskSub2 extends RecyclerView.ViewHolder {

        TextView taskName;
        TextView taskReward;
        TextView taskCondition;
        TextView taskProgress;
        TextView taskStart;
        TextView taskGet;
        TextView taskReceived;

        public TaskSub2(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.task_name);
            taskReward = itemView.findViewById(R.id.task_reward);
            taskCondition = itemView.findViewById(R.id.task_condition);
            taskProgress = itemView.findViewById(R.id.task_progress);
            taskStart = itemView.findViewById(R.id.task_start);
            taskGet = itemView.findViewById(R.id.task_get);
            taskReceived = itemView.findViewById(R.id.task_received);
        }
    }
}
