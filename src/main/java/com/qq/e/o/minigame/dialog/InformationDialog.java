/*
 * Shows a titled message with one button; both the button and the close icon dismiss it. Message
 * and button text must be set before the dialog is first shown, because initView reads them during
 * onCreate.
 */
package com.qq.e.o.minigame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.R;

/**
 * 提示弹窗界面
 */
public class InformationDialog extends HXBaseDialog {
    private String msgText;
    private String btnText;

    public InformationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getBtnMarginTop() {
        // These are raw pixels not passed through dp2px, so on-screen size varies with density,
        // unlike in the exchange dialogs.
        return 16;
    }

    @Override
    protected int getBtnMarginBottom() {
        return 48;
    }

    @Override
    protected int getBtnMarginStart() {
        return 96;
    }

    @Override
    protected int getBtnMarginEnd() {
        return 96;
    }

    @Override
    protected String getTextTitle() {
        return "温馨提示";
    }

    @Override
    protected String getTextStart() {
        // A null or empty btnText makes HXBaseDialog fall back to its default label.
        return this.btnText;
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
        return getLayoutInflater().inflate(R.layout.hxg_dialog_information, null);
    }

    @Override
    protected void initCenterView(View view) {
        TextView text = view.findViewById(R.id.tv_center);
        // A null msgText leaves the centre text empty.
        text.setText(this.msgText);
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    /**
     * Unlike the exchange dialogs, this setter returns void, so it cannot be chained.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
    }

    @Override
    public void onStartClicked() {
        super.onStartClicked();
        // Dismisses first; any clickListener is notified afterwards by HXBaseDialog.
        dismiss();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        dismiss();
    }
}
