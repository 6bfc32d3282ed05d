/*
 * Renders a list of lucky-draw records, each row showing the prize name, creation time and state
 * text, with a details link for acting on the record. Binding uses the record's state and prize
 * type to decide whether the link is shown and which color the state text takes. Clicking the link
 * opens an exchange dialog that collects contact data for a record in state 0, or an info dialog
 * for any other state. A confirmed exchange dialog calls startExchange, which sends the request
 * and reports the server result only as a toast.
 */
package com.qq.e.o.minigame.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.model.LuckyRecord;
import com.qq.e.o.minigame.dialog.HXBaseDialog;
import com.qq.e.o.minigame.dialog.LuckyInfoDialog;
import com.qq.e.o.minigame.dialog.LuckyType1Dialog;
import com.qq.e.o.minigame.dialog.LuckyType2Dialog;
import com.qq.e.o.minigame.dialog.LuckyType5Dialog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 抽奖记录适配器
 */
public class LuckyRecordAdapter extends RecyclerView.Adapter<LuckyRecordAdapter.VH> {

    /**
     * Used to inflate rows, resolve colors, build dialogs and read stored terminal and user
     * values, so it must be able to host dialogs.
     */
    private Context context;
    /**
     * Never null after construction, because a null list passed to the constructor becomes an
     * empty one and getItemCount then returns 0.
     */
    private List<LuckyRecord> dataList;

    public LuckyRecordAdapter(Context context, List<LuckyRecord> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    //提交兑换
    private void startExchange(int recordId, String mobileNO, String contactName, String contactAddress, String otherInfo) {
        // Builds the exchange request for one record. Each contact argument must be non-null, and
        // an empty string leaves that field unset, so a type 1 prize sends only the phone and a
        // type 5 prize only the remark.
        GameLuckyExchangeReq req = new GameLuckyExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is the value Utils.getString returns for this key.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRecordId(recordId);
        if (!mobileNO.isEmpty()) req.setContactPhone(mobileNO);
        if (!contactName.isEmpty()) req.setContactName(contactName);
        if (!contactAddress.isEmpty()) req.setContactAddress(contactAddress);
        if (!otherInfo.isEmpty()) req.setContactRemark(otherInfo);

        // The call is asynchronous, and neither branch changes dataList or rebinds rows, so the
        // shown state stays as bound until the list is reloaded.
        HXGHttpUtils.sendGameLuckyExchangeReq(req, new HXGHttpUtilsCallback() {

            @Override
            public void onSuccess(int what, String response) {
                BaseResp baseResp = JsonUtil.parseObject(response, BaseResp.class);
                // An error code of 0 counts as success; any other code shows the server's error
                // message after the failure prefix.
                if (baseResp.getErrorCode() == 0) {
                    ToastUtil.show(context, "兑换成功");
                } else {
                    ToastUtil.show(context, "兑换失败：" + baseResp.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what, Throwable exception) {
                // Transport failures show the exception message after the same prefix used for
                // server-side errors.
                ToastUtil.show(context, "兑换失败：" + exception.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // These values are read once and captured by the click listener below, so a click acts on
        // the record bound at that moment. The listener is replaced on every bind, so a recycled
        // row never acts on an earlier record.
        LuckyRecord record = dataList.get(position);
        int recordId = record.getRecordId();
        String prizeName = record.getPrizeName();
        int state = record.getState();
        int prizeType = record.getPrizeType();
        holder.tvName.setText(prizeName);
        holder.tvDate.setText(record.getCreateTime());
        // State 1 and prize types 3 and 4 get no details link and the 545454 color. For example,
        // state 0 with type 4 hides the link, so no dialog can be opened from that row.
        if (state == 1 || prizeType == 3 || prizeType == 4) {
            holder.tvDetails.setVisibility(View.GONE);
            holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_545454));
        } else {
            holder.tvDetails.setVisibility(View.VISIBLE);
            // The remaining cases pick a color by state: 3 uses ff2a2a, 2 uses 1166ff, and any
            // other state, including 0, uses e13ef9.
            if (3 == state) {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_ff2a2a));
            } else if (2 == state) {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_1166ff));
            } else {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_e13ef9));
            }
        }
        holder.tvState.setText(record.getStateName());
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXBaseDialog hxDialog;
                // Only state 0 leads to an exchange dialog; every other state that reaches this
                // point opens the read-only info dialog.
                if (state == 0) {
                    if (prizeType == 1) {
                        LuckyType1Dialog luckyType1Dialog = new LuckyType1Dialog(context);
                        luckyType1Dialog.setPrizeName(prizeName);
                        luckyType1Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onCloseClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onStartClick(Dialog dialog) {
                                //填写手机号
                                String etPhone = luckyType1Dialog.getEtPhone();
                                // The phone is checked before any request is sent. On failure the
                                // toast appears and the dialog stays open so the number can be
                                // corrected.
                                if (etPhone.isEmpty() || !Utils.isPhoneNumber(etPhone)) {
                                    ToastUtil.show(context, "请输入正确的手机号码");
                                    return;
                                }
                                // The request call returns before the response arrives, so the
                                // dialog closes without waiting for the result.
                                startExchange(recordId, etPhone, "", "", "");
                                dialog.dismiss();
                            }
                        });
                        hxDialog = luckyType1Dialog;
                    } else if (prizeType == 2) {
                        LuckyType2Dialog luckyType2Dialog = new LuckyType2Dialog(context);
                        luckyType2Dialog.setPrizeName(prizeName);
                        luckyType2Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onCloseClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onStartClick(Dialog dialog) {
                                //填写快递信息
                                String etName = luckyType2Dialog.getEtName();
                                String etPhone = luckyType2Dialog.getEtPhone();
                                String etAddress = luckyType2Dialog.getEtAddress();
                                // Fields are checked in the order name, phone, address, and each
                                // click reports only the first missing or invalid one.
                                if (etName.isEmpty()) {
                                    ToastUtil.show(context, "请输入您的姓名");
                                    return;
                                }
                                if (etPhone.isEmpty() || !Utils.isPhoneNumber(etPhone)) {
                                    ToastUtil.show(context, "请输入正确的手机号码");
                                    return;
                                }
                                if (etAddress.isEmpty()) {
                                    ToastUtil.show(context, "请输入您的地址");
                                    return;
                                }
                                startExchange(recordId, etPhone, etName, etAddress, "");
                                dialog.dismiss();
                            }
                        });
                        hxDialog = luckyType2Dialog;
                    } else if (prizeType == 5) {
                        LuckyType5Dialog luckyType5Dialog = new LuckyType5Dialog(context);
                        luckyType5Dialog.setPrizeName(prizeName);
                        luckyType5Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onCloseClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onStartClick(Dialog dialog) {
                                //填写收货信息
                                String etRemark = luckyType5Dialog.getEtRemark();
                                // Only emptiness is checked here. The remark is sent as the
                                // contact remark with every other contact field left unset.
                                if (etRemark.isEmpty()  ) {
                                    ToastUtil.show(context, "请输入您的收货信息");
                                    return;
                                }
                                startExchange(recordId, "", "", "", etRemark);
                                dialog.dismiss();
                            }
                        });
                        hxDialog = luckyType5Dialog;
                    } else {
                        // Prize types other than 1, 2 and 5 have no exchange dialog, so clicking a
                        // state 0 record of such a type does nothing.
                        return;
                    }
                    // With cancel disabled, the back key and outside touches do not close the
                    // exchange dialogs, so onCloseClick or a successful confirm is the only way
                    // out.
                    hxDialog.setCancelable(false);
                } else {
                    // 查看信息弹窗
                    LuckyInfoDialog infoDialog = new LuckyInfoDialog(context);
                    // The info dialog receives the whole record and keeps the default cancel
                    // behaviour.
                    infoDialog.setEntity(record);
                    hxDialog = infoDialog;
                }
                hxDialog.show();
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_lucky_record, parent, false);
        return new VH(view);
    }

    /**
     * Looks up the row's four text views once per holder so that binding does not search the
     * layout again.
     */
    static class VH extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvDate;
        TextView tvState;
        /**
         * The clickable link; onBindViewHolder sets its visibility and click listener on every
         * bind.
         */
        TextView tvDetails;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvState = itemView.findViewById(R.id.tv_state);
            tvDetails = itemView.findViewById(R.id.tv_details);
        }
    }

}
