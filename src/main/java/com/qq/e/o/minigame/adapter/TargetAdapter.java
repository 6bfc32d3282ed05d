/*
 * Lists challenge rules, each showing a reward, a pass-level condition, the player's progress
 * against it and one of three status labels, and lets a claimable rule be redeemed.
 * onBindViewHolder chooses the label from the rule's state and wires the claim label to
 * getTaskReward. getTaskReward sends a completion request through HXGHttpUtils; on a zero error
 * code it stores the returned gold count in HXGameSDK.goldNumber, marks the rule received and
 * redraws that row. passNumber is set once in the constructor and used for every row's progress.
 */
package com.qq.e.o.minigame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameChallengeCompleteReq;
import com.qq.e.o.minigame.data.api.GameChallengeCompleteResp;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.VH> {

    private Context context;
    private List<Rule> dataList;
    private int passNumber;

    public TargetAdapter(Context context, List<Rule> dataList, int passNumber) {
        this.context = context;
        // Null rules become an empty list, so no rows are shown.
        this.dataList = null == dataList ? new ArrayList<Rule>() : dataList;
        this.passNumber = passNumber;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_target, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final Rule rule = dataList.get(position);
        final int ruleId = rule.getRuleId();
        final double ruleReward = rule.getRuleReward();
        // The condition is cast to int so it fits the %d formats below; any fractional part is
        // dropped.
        int condition = (int) rule.getRuleConditionNumber();

        holder.targetReward.setText(String.format(Locale.getDefault(), "+%s",
                Utils.formatDouble(ruleReward)));
        holder.targetCondition.setText(String.format(Locale.getDefault(),"达到%d关",condition));
        // The HTML colors only the pass count, so with passNumber 3 and a condition of 5 the row
        // reads 3/5 with the 3 in blue.
        String tips = String.format(Locale.getDefault(), "<font color=\"#1166FF\">%d</font>/%d",
                passNumber, condition);
        holder.targetProgress.setText(Html.fromHtml(tips));

        // Exactly one of the three labels is visible: state 0 shows start, 1 shows the claim
        // label, and any other value, 2 included, shows received.
        switch (rule.getState()) {
            case 0:
                holder.targetStart.setVisibility(View.VISIBLE);
                holder.targetGet.setVisibility(View.GONE);
                holder.targetReceived.setVisibility(View.GONE);
                break;
            case 1:
                holder.targetStart.setVisibility(View.GONE);
                holder.targetGet.setVisibility(View.VISIBLE);
                holder.targetReceived.setVisibility(View.GONE);
                break;
            default:
                holder.targetStart.setVisibility(View.GONE);
                holder.targetGet.setVisibility(View.GONE);
                holder.targetReceived.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is set on every bind whatever the state, but the claim label is visible
        // only in state 1; it captures this row's rule, so a tap claims the rule shown.
        holder.targetGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTaskReward(ruleId, ruleReward, rule);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Sends the claim for one rule. On success the rule becomes received and its row is redrawn,
     * and the global gold count takes the server's value.
     */
    private void getTaskReward(int ruleId, double ruleReward, final Rule rule) {
        // The request carries the device info, the user id stored under a fixed key, the rule id
        // and its reward, and the SDK-wide media user id and extra value.
        GameChallengeCompleteReq req = new GameChallengeCompleteReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRuleId(ruleId);
        req.setRewardGold(ruleReward);
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);

        HXGHttpUtils.sendGameChallengeCompleteReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int code, Throwable throwable) {
                // On a request failure only a toast appears; the rule keeps its state and the
                // claim label stays visible.
                ToastUtil.show(context, "领取失败：" + throwable.getMessage());
            }

            @Override
            public void onSuccess(int code, String content) {
                GameChallengeCompleteResp resp = JsonUtil.parseObject(content,
                        GameChallengeCompleteResp.class);
                // Only errorCode 0 counts as success.
                if (resp.getErrorCode() == 0) {
                    // The server's gold count replaces the global value rather than the reward
                    // being added locally.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    rule.setState(2);
                    // The row is found again by indexOf at response time instead of using the
                    // bound position, since rows may have moved while the request was pending;
                    // indexOf matches by equals.
                    notifyItemChanged(dataList.indexOf(rule));
                } else {
                    // A nonzero error code leaves the rule's state as is and shows the server's
                    // message.
                    ToastUtil.show(context, "领取失败：" + resp.getErrorMessage());
                }
            }
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView targetName, targetReward;
        TextView targetCondition, targetProgress;
        TextView targetStart, targetGet, targetReceived;

        public VH(@NonNull View itemView) {
            super(itemView);
            targetName = itemView.findViewById(R.id.target_name);
            targetReward = itemView.findViewById(R.id.target_reward);
            targetCondition = itemView.findViewById(R.id.target_condition);
            targetProgress = itemView.findViewById(R.id.target_progress);
            targetStart = itemView.findViewById(R.id.target_start);
            targetGet = itemView.findViewById(R.id.target_get);
            targetReceived = itemView.findViewById(R.id.target_received);
        }
    }

}
