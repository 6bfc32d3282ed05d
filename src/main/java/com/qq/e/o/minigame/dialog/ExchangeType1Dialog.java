/*
 * Shows a phone-number form for redeeming one goods item, then submits an exchange request to the
 * server. The caller sets goods id, currency and name through the chained setters before the
 * dialog is first shown, because initCenterView copies currency and name into the layout when
 * HXBaseDialog.onCreate runs. When the start button is pressed, onStartClicked checks the phone
 * number, sends the request via startExchange and dismisses at once. The response is handled later
 * in callbacks that show a toast and, on success, write the new gold balance into the static
 * HXGameSDK.goldNumber.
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
 * 需要手机号
 */
public class ExchangeType1Dialog extends HXBaseDialog {
    /**
     * Shown as text only; it is not put into the exchange request.
     */
    private double currency;
    private int goodsId;
    private String goodsName;
    private EditText etPhone;

    public ExchangeType1Dialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this so the caller can configure the dialog in one chained expression before show().
     */
    public ExchangeType1Dialog setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public ExchangeType1Dialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public ExchangeType1Dialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    @Override
    protected int getBtnMarginTop() {
        // Button margins are given in dp and converted to pixels; see dp2px in HXBaseDialog for
        // the rounding.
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
        return "确认充值";
    }

    @Override
    protected String getTextBottom() {
        // An empty string makes HXBaseDialog hide the bottom text view, so the -1 color below is
        // never applied.
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return -1;
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_exchange_type1, null);
    }

    @Override
    protected void initCenterView(View view) {
        // etPhone stays null until this runs, so getEtPhone must not be called before the dialog
        // is created.
        etPhone = view.findViewById(R.id.et_phone);
        TextView tvCurrencyValue = view.findViewById(R.id.tvCurrencyValue);
        TextView tvGoodNameValue = view.findViewById(R.id.tvGoodNameValue);
        tvCurrencyValue.setText(Utils.formatDouble(currency));
        tvGoodNameValue.setText(goodsName);
    }

    /**
     * Builds the request from device info, the stored user id, the goods id, the typed phone
     * number and the static SDK media fields, then sends it asynchronously.
     */
    private void startExchange() {
        GameExchangeReq gameExchangeReq = new GameExchangeReq();
        gameExchangeReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read through Utils.getString with a fixed key, and whatever it returns is
        // passed on unchanged.
        gameExchangeReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        //这里将商品id也带上
        gameExchangeReq.setGoodsId(goodsId);
        gameExchangeReq.setContactPhone(getEtPhone());
        gameExchangeReq.setMediaUserId(HXGameSDK.mediaUserId);
        gameExchangeReq.setExtra(HXGameSDK.extra);
        HXGHttpUtils.sendGameExchangeReq(gameExchangeReq, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // errorCode 0 means success; any other value shows the server's message after the
                // failure prefix.
                GameExchangeResp resp = JsonUtil.parseObject(response, GameExchangeResp.class);
                if (resp.getErrorCode() == 0) {
                    // Updates the static balance in HXGameSDK, which is shared state outside this
                    // dialog.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    ToastUtil.show(context, "兑换成功");
                } else {
                    ToastUtil.show(context, "兑换失败：" + resp.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int code, Throwable error) {
                // Failure without a parsed response: the toast text is the exception message, and
                // a null message is concatenated as "null".
                ToastUtil.show(context, "兑换失败：" + error.getMessage());
            }
        });
    }

    public String getEtPhone() {
        return etPhone.getText().toString();
    }


    public ExchangeType1Dialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onStartClicked() {
        // The base hook is empty; HXBaseDialog notifies clickListener after this method returns,
        // whether validation passed or not.
        super.onStartClicked();
        //验证手机号码
        if (!Utils.isPhoneNumber(getEtPhone())) {
            Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        //发起兑换请求
        startExchange();
        // Dismissed right after sending, so the result is reported only by toast, not in this
        // dialog.
        dismiss();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }
}
