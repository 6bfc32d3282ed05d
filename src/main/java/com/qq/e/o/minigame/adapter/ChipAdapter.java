/*
 * Shows one row per prize Fragment, each with an icon, a name, a collected/needed count and a
 * nested grid of fragment numbers. The exchange button appears only when collected is at least
 * needed. Tapping it opens one of three input dialogs, chosen by prize type 1, 2 or 5. Once the
 * input passes the checks, the row is shown as 0/need with the button hidden, and startExchange
 * sends the request. If the server returns an error or the request fails, every row is rebound
 * from the unchanged data list.
 */
package com.qq.e.o.minigame.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.model.Fragment;
import com.qq.e.o.minigame.dialog.HXBaseDialog;
import com.qq.e.o.minigame.dialog.LuckyExchangeType1Dialog;
import com.qq.e.o.minigame.dialog.LuckyExchangeType2Dialog;
import com.qq.e.o.minigame.dialog.LuckyExchangeType3Dialog;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 碎片Adapter
 */
public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.VH> {
    /**
     * The list is kept by reference and never modified here, which is why notifyDataSetChanged
     * brings back the earlier counts.
     */
    private List<Fragment> dataList;
    private Context context;

    public ChipAdapter(Context context, List<Fragment> list) {
        this.context = context;
        this.dataList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        Fragment fragment = dataList.get(position);

        // These values are captured by the click listener below, so the dialog uses the values
        // from bind time.
        int id = fragment.getPrizeId(); // id
        int type = fragment.getPrizeType(); // 奖品类型
        String prizeName = fragment.getPrizeName(); // 奖品名称
        List<Integer> list = fragment.getFragmentNoList(); // 所有碎片号
        int has = fragment.getOwnFragmentNumber(); // 已经获得碎片数量
        int need = fragment.getCountFragmentNumber(); // 需要碎片数量

        // 设置数据
        Glide.with(context).load(fragment.getPrizeIcon()).placeholder(R.drawable.hxg_bg_item_lucky).into(holder.ivPrizeIcon);
        holder.tvPrizeName.setText(prizeName);
        // With has 3 and need 9, this shows a blue 3 followed by /9.
        String fragmentText = String.format(Locale.getDefault(), "已收集碎片：<font color=\"#1166FF\">%d</font>/%d", has, need);
        holder.tvPrizeFragment.setText(Html.fromHtml(fragmentText));
        // With 9/9 the button is visible; with 8/9 it is gone.
        if (has < need) {
            holder.exchangeStart.setVisibility(View.GONE);
        } else {
            holder.exchangeStart.setVisibility(View.VISIBLE);
        }

        holder.exchangeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HXBaseDialog exchangeDialog;
                // The prize type picks the dialog. Any type other than 1, 2 or 5 returns before a
                // dialog exists, so the click does nothing.
                if (type == 1) {
                    final LuckyExchangeType1Dialog dialog = new LuckyExchangeType1Dialog(context);
                    exchangeDialog = dialog;
                    // The prize name and the needed fragment count are passed to the dialog.
                    dialog.setGoodsName(prizeName).setCurrency(need);
                    dialog.setOnDialogClickListener(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog clickedDialog) {
                            // The input is read from the typed dialog captured above, while
                            // clickedDialog is the instance that gets dismissed.
                            String phone = dialog.getEtPhone();
                            // An empty number, or one Utils.isPhoneNumber rejects, shows a toast
                            // and leaves the dialog open.
                            if (phone.isEmpty() || !Utils.isPhoneNumber(phone)) {
                                ToastUtil.show(context, "请输入正确的手机号码");
                                return;
                            }
                            // The row shows 0 collected before the server replies; a failure
                            // rebinds it from the list.
                            holder.exchangeStart.setVisibility(View.GONE);
                            String text = String.format(Locale.getDefault(), "已收集碎片：<font color=\"#1166FF\">%d</font>/%d", 0, fragment.getCountFragmentNumber());
                            holder.tvPrizeFragment.setText(Html.fromHtml(text));
                            // Empty strings mark unused fields, which startExchange leaves unset.
                            startExchange(id, phone, "", "", "");
                            clickedDialog.dismiss();
                        }
                    });
                } else if (type == 2) {
                    final LuckyExchangeType2Dialog dialog = new LuckyExchangeType2Dialog(context);
                    exchangeDialog = dialog;
                    dialog.setGoodsName(prizeName).setCurrency(need);
                    dialog.setOnDialogClickListener(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog clickedDialog) {
                            String name = dialog.getEtName();
                            String phone = dialog.getEtPhone();
                            String address = dialog.getEtAddress();
                            // The checks run in order name, phone, address, and the first failure
                            // stops with a toast while the dialog stays open.
                            if (name.isEmpty()) {
                                ToastUtil.show(context, "请输入您的姓名");
                                return;
                            }
                            if (phone.isEmpty() || !Utils.isPhoneNumber(phone)) {
                                ToastUtil.show(context, "请输入正确的手机号码");
                                return;
                            }
                            if (address.isEmpty()) {
                                ToastUtil.show(context, "请输入您的收货地址");
                                return;
                            }
                            // The row shows 0 collected before the server replies; a failure
                            // rebinds it from the list.
                            holder.exchangeStart.setVisibility(View.GONE);
                            String text = String.format(Locale.getDefault(), "已收集碎片：<font color=\"#1166FF\">%d</font>/%d", 0, fragment.getCountFragmentNumber());
                            holder.tvPrizeFragment.setText(Html.fromHtml(text));
                            startExchange(id, phone, name, address, "");
                            clickedDialog.dismiss();
                        }
                    });
                } else if (type == 5) {
                    final LuckyExchangeType3Dialog dialog = new LuckyExchangeType3Dialog(context);
                    exchangeDialog = dialog;
                    dialog.setGoodsName(prizeName).setCurrency(need);
                    dialog.setOnDialogClickListener(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog clickedDialog) {
                            // Type 5 needs only a non-empty remark.
                            String remark = dialog.getEtRemark();
                            if (remark.isEmpty()) {
                                ToastUtil.show(context, "请输入收货信息");
                                return;
                            }
                            // The row shows 0 collected before the server replies; a failure
                            // rebinds it from the list.
                            holder.exchangeStart.setVisibility(View.GONE);
                            String text = String.format(Locale.getDefault(), "已收集碎片：<font color=\"#1166FF\">%d</font>/%d", 0, fragment.getCountFragmentNumber());
                            holder.tvPrizeFragment.setText(Html.fromHtml(text));
                            startExchange(id, "", "", "", remark);
                            clickedDialog.dismiss();
                        }
                    });
                } else {
                    return;
                }

                // Not cancelable, so only the close or start handlers can dismiss it.
                exchangeDialog.setCancelable(false);
                exchangeDialog.show();

            }
        });

        // The grid is roughly square: need 9 gives ceil(3.0) = 3 columns, and need 10 gives
        // ceil(3.16) = 4.
        int spanCount = (int) Math.ceil(Math.sqrt(need));
        // 设置碎片列表
        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        holder.rvFragment.setLayoutManager(layoutManager);
        // Each bind creates a fresh FragmentAdapter with the row's fragment numbers, its grid
        // manager and the needed count.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(context, list, layoutManager, need);
        holder.rvFragment.setAdapter(fragmentAdapter);

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hxg_item_chip, parent, false);
        return new VH(view);
    }

    /**
     * 发起提交兑换申请
     *
     * @param phone 电话
     * @param name  名称
     */
    private void startExchange(int id, String phone, String name, String address, String remark) {
        // Builds the exchange request from the device info, the stored user id and the prize id.
        final GameLuckyExchangeReq req = new GameLuckyExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read through Utils.getString under this constant key.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setPrizeId(id);
        // Only non-empty contact fields are set, so each prize type sends just the fields its
        // dialog collected.
        if (!phone.isEmpty()) {
            req.setContactPhone(phone);
        }
        if (!name.isEmpty()) {
            req.setContactName(name);
        }
        if (!address.isEmpty()) {
            req.setContactAddress(address);
        }
        if (!remark.isEmpty()) {
            req.setContactRemark(remark);
        }

        HXGHttpUtils.sendGameLuckyExchangeReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int type, String body) {
                // An error code of 0 means success, and the row keeps its 0/need display.
                BaseResp resp = JsonUtil.parseObject(body, BaseResp.class);
                if (resp.getErrorCode() == 0) {
                    ToastUtil.show(context, "兑换成功");
                } else {
                    ToastUtil.show(context, "兑换失败：" + resp.getErrorMessage());
                    // nothing was exchanged: the rows show the fragments they still hold
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int type, Throwable error) {
                // On a network or request failure, the throwable's message is shown and the rows
                // are rebound from the unchanged list.
                ToastUtil.show(context, "兑换失败：" + error.getMessage());
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Holds the views of one hxg_item_chip row, found once when the holder is created.
     */
    static class VH extends RecyclerView.ViewHolder {
        HXRoundImageView ivPrizeIcon;
        RecyclerView rvFragment;
        TextView tvPrizeName;
        TextView tvPrizeFragment;
        TextView exchangeStart;
        TextView exchangeDisabled;

        public VH(@NonNull View view) {
            super(view);
            ivPrizeIcon = view.findViewById(R.id.iv_prize_icon);
            rvFragment = view.findViewById(R.id.rv_fragment);
            tvPrizeName = view.findViewById(R.id.tv_prize_name);
            tvPrizeFragment = view.findViewById(R.id.tv_prize_fragment);
            exchangeStart = view.findViewById(R.id.exchange_start);
            exchangeDisabled = view.findViewById(R.id.exchange_disabled);
        }
    }

}
