/*
 * Asks for free-form delivery information in one remark field and submits it with the goods id as
 * an exchange request. As with the other exchange dialogs, goods id, currency and name are set
 * through chained setters before the dialog is first shown, since initCenterView reads them during
 * HXBaseDialog.onCreate. Pressing start requires a non-empty remark; then startExchange sends the
 * request and the dialog is dismissed without waiting. Results arrive asynchronously and are
 * reported by toast; on success the returned gold number replaces the static HXGameSDK.goldNumber.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameExchangeReq;
import com.qq.e.o.minigame.data.api.GameExchangeResp;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

/**
 * 兑换弹窗界面
 * 需要填写收货信息
 */
public class ExchangeType3Dialog extends HXBaseDialog {
    /**
     * Shown next to the goods name only; it is not sent to the server.
     */
    private double currency;
    private String goodsName;
    private int goodsId;
    /**
     * Null until initCenterView runs, and getEtRemark depends on it.
     */
    private EditText etRemark;

    public ExchangeType3Dialog(@NonNull Context context) {
        super(context);
    }

    public ExchangeType3Dialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public ExchangeType3Dialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public ExchangeType3Dialog setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    @Override
    protected int getBtnMarginTop() {
        return dp2px(8);
    }

    @Override
    protected int getBtnMarginBottom() {
        return dp2px(8);
    }

    @Override
    protected int getBtnMarginStart() {
        return dp2px(24);
    }

    @Override
    protected int getBtnMarginEnd() {
        return dp2px(24);
    }

    @Override
    protected String getTextTitle() {
        return "商品兑换";
    }

    @Override
    protected String getTextStart() {
        // Non-empty, so HXBaseDialog uses this label instead of its default.
        return "立即提交";
    }

    @Override
    protected String getTextBottom() {
        // Empty bottom text hides the bottom view, so the color below is ignored.
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return -1;
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_exchange_type3, null);
    }

    @Override
    protected void initCenterView(View view) {
        etRemark = view.findViewById(R.id.et_remark);
        TextView tvCurrencyValue = view.findViewById(R.id.tvCurrencyValue);
        TextView tvGoodNameValue = view.findViewById(R.id.tvGoodNameValue);
        // The currency is formatted by Utils.formatDouble before display.
        tvCurrencyValue.setText(Utils.formatDouble(currency));
        tvGoodNameValue.setText(goodsName);
    }

    /**
     * The request carries only the remark as contact data; the name, phone and address setters are
     * not called here.
     */
    private void startExchange() {
        GameExchangeReq gameExchangeReq = new GameExchangeReq();
        gameExchangeReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read via Utils.getString under a fixed key and passed through unchanged.
        gameExchangeReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        //这里将商品id也带上
        gameExchangeReq.setGoodsId(goodsId);
        gameExchangeReq.setContactRemark(getEtRemark());
        gameExchangeReq.setMediaUserId(HXGameSDK.mediaUserId);
        gameExchangeReq.setExtra(HXGameSDK.extra);
        HXGHttpUtils.sendGameExchangeReq(gameExchangeReq, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Parses the body into GameExchangeResp; errorCode 0 means success.
                GameExchangeResp resp = JsonUtil.parseObject(response, GameExchangeResp.class);
                if (resp.getErrorCode() == 0) {
                    // Shared static balance, visible to code outside this dialog.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    ToastUtil.show(context, "兑换成功");
                } else {
                    ToastUtil.show(context, "兑换失败：" + resp.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int code, Throwable error) {
                // Covers failures where no response body is parsed; shows the exception message.
                ToastUtil.show(context, "兑换失败：" + error.getMessage());
            }
        });
    }

    /**
     * Raw text, not trimmed, so a single space counts as filled in.
     */
    public String getEtRemark() {
        return etRemark.getText().toString();
    }

    public ExchangeType3Dialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onStartClicked() {
        // Empty base hook; HXBaseDialog calls clickListener.onStartClick after this returns,
        // whether or not the remark check passed.
        super.onStartClicked();
        //验证收货信息填写了没
        if (getEtRemark().isEmpty()) {
            Toast.makeText(getContext(), "请输入您的收货信息", Toast.LENGTH_SHORT).show();
            return;
        }

        //发起兑换请求
        startExchange();
        // Closes immediately; the outcome appears only as a toast from the callbacks.
        dismiss();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }
}
