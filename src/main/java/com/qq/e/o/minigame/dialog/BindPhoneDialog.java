/*
 * Dialog that signs a user in by phone number. The centre view collects a number and an SMS code;
 * tapping the code button validates the number and requests a code, and the start button sends the
 * bind request and closes the dialog. Once the server accepts a code request, a 60-second
 * countdown on the code button blocks repeat requests. On a successful bind, the returned user id,
 * the phone and the gold count are written to HXGameSDK's static fields, and the id is also stored
 * locally.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameBindPhoneReq;
import com.qq.e.o.minigame.data.api.GameBindPhoneResp;
import com.qq.e.o.minigame.data.api.GameVerifyCodeReq;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

public class BindPhoneDialog extends HXBaseDialog {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;

    /**
     * Set only after the server accepts a code request; dismiss cancels it and resets the button.
     */
    private CountDownTimer countDownTimer;

    /**
     * Returns this so setup calls can be chained before the dialog is shown.
     */
    public BindPhoneDialog setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
    }

    private void getVerifyCode() {
        // Disabled before sending so repeated taps cannot fire parallel code requests; every
        // failure path below re-enables it.
        tvGetCode.setEnabled(false);
        GameVerifyCodeReq codeReq = new GameVerifyCodeReq();
        codeReq.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        codeReq.setMobile(getEtPhone().trim());
        HXGHttpUtils.sendGameVerifyCodeReq(codeReq, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int code, Throwable e) {
                tvGetCode.setEnabled(true);
                ToastUtil.show(getContext(), "获取验证码失败:" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String body) {
                // Runs on the main thread because HXGHttpUtils posts callbacks there, so views can
                // be touched directly. An error code of 0 means the code request was accepted.
                BaseResp resp = JsonUtil.parseObject(body, BaseResp.class);
                if (resp.getErrorCode() == 0) {
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows whole seconds left, so a tick with 59,400 ms remaining
                            // displays 59.
                            tvGetCode.setText(String.format(Locale.getDefault(), "%d", (int) (millisUntilFinished / 1000)));
                        }

                        @Override
                        public void onFinish() {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText("获取验证码");
                        }
                    }.start();
                } else {
                    tvGetCode.setEnabled(true);
                    ToastUtil.show(getContext(), "获取验证码失败:" + resp.getErrorMessage());
                }
            }
        });
    }

    private void bindingPhone() {
        GameBindPhoneReq req = new GameBindPhoneReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        // The user id is read under the same stored key it is saved under on a successful bind, so
        // a later bind sends the id from the previous one.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setMobile(getEtPhone().trim());
        req.setCode(getEtCode().trim());
        HXGHttpUtils.sendGameBindPhoneReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int code, Throwable e) {
                ToastUtil.show(getContext(), "登录失败 :" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String body) {
                GameBindPhoneResp resp = JsonUtil.parseObject(body, GameBindPhoneResp.class);
                if (resp.getErrorCode() == 0) {
                    // The phone is read again from the field here, after the dialog has been
                    // dismissed, so it reflects the field's text when the reply arrives.
                    HXGameSDK.phone = getEtPhone().trim();
                    HXGameSDK.userId = resp.getUserId();
                    Utils.setString(context, "aHhfZ2FtZV91c2VyX2lk", resp.getUserId());
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    ToastUtil.show(getContext(), "登录成功");
                } else {
                    ToastUtil.show(getContext(), "登录失败:" + resp.getErrorMessage());
                }
            }
        });
    }


    @Override
    protected String getTextTitle() {
        return "登录账号";
    }

    @Override
    protected String getTextBottom() {
        return "";
    }

    @Override
    protected int getTextBottomColor() {
        return Color.WHITE;
    }

    @Override
    protected String getTextStart() {
        return "立即登录";
    }

    @Override
    protected View getCenterView() {
        return getLayoutInflater().inflate(R.layout.hxg_dialog_bind_phone, null);
    }

    @Override
    protected int getBtnMarginTop() {
        return 36;
    }

    @Override
    protected int getBtnMarginBottom() {
        return 36;
    }

    @Override
    protected int getBtnMarginStart() {
        return 36;
    }

    @Override
    protected int getBtnMarginEnd() {
        return 36;
    }

    @Override
    protected void initCenterView(View layout) {
        etPhone = layout.findViewById(R.id.et_phone);
        etCode = layout.findViewById(R.id.et_code);
        tvGetCode = layout.findViewById(R.id.tv_get_code);
        // The number must be non-empty and pass Utils.isPhoneNumber before any request is made;
        // the raw text is checked here, while the request sends it trimmed.
        tvGetCode.setEnabled(true);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getEtPhone())) {
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isPhoneNumber(getEtPhone())) {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode();
            }
        });
    }

    private void getCode() {
        getVerifyCode();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }

    @Override
    public void onStartClicked() {
        super.onStartClicked();
        // The bind request is sent and the dialog closed at once; the result only appears as a
        // toast when the reply arrives.
        bindingPhone();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Calling onFinish after cancel restores the button's label and enabled state, because
        // cancel alone would leave the countdown text on the button.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.onFinish();
            this.countDownTimer = null;
        }
    }

    /**
     * Returns the untrimmed text; callers trim it where it is sent.
     */
    private String getEtPhone() {
        return etPhone.getText().toString();
    }

    private String getEtCode() {
        return etCode.getText().toString();
    }
}
