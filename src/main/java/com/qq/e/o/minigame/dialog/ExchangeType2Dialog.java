/*
 * Collects name, phone number and delivery address for redeeming a goods item, validates them and
 * submits an exchange request. Setters for goods id, currency and name must be called before the
 * first show, as initCenterView reads them when HXBaseDialog.onCreate builds the layout.
 * onStartClicked checks the three fields in the order name, phone, address, stopping at the first
 * failure with a toast. When all pass, startExchange sends the request and the dialog is dismissed
 * at once. The asynchronous callbacks report the outcome by toast and, when errorCode is 0, store
 * the returned gold number in the static HXGameSDK.goldNumber.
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
 * 需要姓名、手机号，收货地址
 */
public class ExchangeType2Dialog extends HXBaseDialog {
    /**
     * Display-only value; unlike goodsId it is not sent with the request.
     */
    private double currency;
    private int goodsId;
    private String goodsName;
    /**
     * The three input fields are null until initCenterView runs, so the getters below work only
     * after the dialog has been created.
     */
    private EditText etPhone;
    private EditText etName;
    private EditText etAddress;

    public ExchangeType2Dialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this so setters can be chained before show().
     */
    public ExchangeType2Dialog setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public ExchangeType2Dialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public ExchangeType2Dialog setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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
        return "立即提交";
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return -1;
    }

    @Override
    protected View getCenterView() {
        // Inflated without a parent; HXBaseDialog adds the returned view to its centre container
        // and then passes it to initCenterView.
        return getLayoutInflater().inflate(R.layout.hxg_dialog_exchange_type2, null);
    }

    @Override
    protected void initCenterView(View view) {
        etName = view.findViewById(R.id.et_name);
        etPhone = view.findViewById(R.id.et_phone);
        etAddress = view.findViewById(R.id.et_address);
        TextView tvCurrencyValue = view.findViewById(R.id.tvCurrencyValue);
        TextView tvGoodNameValue = view.findViewById(R.id.tvGoodNameValue);
        tvCurrencyValue.setText(Utils.formatDouble(currency));
        tvGoodNameValue.setText(goodsName);
    }

    /**
     * Returns the raw text with no trimming, so whitespace-only input passes the isEmpty check in
     * onStartClicked.
     */
    public String getEtAddress() {
        return etAddress.getText().toString();
    }

    public String getEtName() {
        return etName.getText().toString();
    }

    private void startExchange() {
        GameExchangeReq gameExchangeReq = new GameExchangeReq();
        gameExchangeReq.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id comes from Utils.getString with a fixed key and is forwarded as is.
        gameExchangeReq.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        //这里将商品id也带上
        gameExchangeReq.setGoodsId(goodsId);
        // All three contact fields go into the same GameExchangeReq type that the other exchange
        // dialogs fill only partly.
        gameExchangeReq.setContactName(getEtName());
        gameExchangeReq.setContactPhone(getEtPhone());
        gameExchangeReq.setContactAddress(getEtAddress());
        gameExchangeReq.setMediaUserId(HXGameSDK.mediaUserId);
        gameExchangeReq.setExtra(HXGameSDK.extra);
        HXGHttpUtils.sendGameExchangeReq(gameExchangeReq, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String response) {
                GameExchangeResp resp = JsonUtil.parseObject(response, GameExchangeResp.class);
                // A non-zero errorCode is a rejection by the server; its message is appended to
                // the failure text.
                if (resp.getErrorCode() == 0) {
                    // Writes the returned balance into shared static state in HXGameSDK.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    ToastUtil.show(context, "兑换成功");
                } else {
                    ToastUtil.show(context, "兑换失败：" + resp.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int code, Throwable error) {
                // Network or transport failure; only the exception message is shown.
                ToastUtil.show(context, "兑换失败：" + error.getMessage());
            }
        });
    }

    public String getEtPhone() {
        return etPhone.getText().toString();
    }

    public ExchangeType2Dialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onStartClicked() {
        // Calls the empty base hook; clickListener.onStartClick is still invoked by HXBaseDialog
        // after this method, even when a check below returns early.
        super.onStartClicked();
        //验证姓名、手机号码和收货地址
        if (getEtName().isEmpty()) {
            Toast.makeText(getContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isPhoneNumber(getEtPhone())) {
            Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getEtAddress().isEmpty()) {
            Toast.makeText(getContext(), "请输入您的收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        //发起兑换请求
        startExchange();
        // The dialog closes before the response arrives; the callbacks above use only the stored
        // context.
        dismiss();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        // Closing sends nothing; the base class then calls clickListener.onCloseClick if one is
        // set.
        dismiss();
    }
}
