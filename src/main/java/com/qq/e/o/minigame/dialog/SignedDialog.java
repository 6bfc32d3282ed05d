/*
 * Shows a sign-in result dialog. Callers set the consecutive-day count, the coin amount and an
 * optional close listener through chained setters, then show it. On first show, onCreate inflates
 * the layout and initView copies the stored values into the views once, so values set after that
 * are not displayed. The close icon notifies the listener first and then dismisses.
 */
package com.qq.e.o.minigame.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.SignedAdapter;
import com.qq.e.o.utils.Utils;

public class SignedDialog extends Dialog {

    private int signedDays = 0;
    private double currency = 0;

    private OnDialogClickListener clickListener;

    public SignedDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    /**
     * Needs the content view that onCreate sets. Before that, findViewById returns null and the
     * setText calls fail.
     */
    @SuppressLint("SetTextI18n")
    public void initView() {
        ImageView imgClose = findViewById(R.id.img_close);
        TextView tvCurrency = findViewById(R.id.tv_get_currency);
        TextView tvSignedDays = findViewById(R.id.tv_signed_days);
        RecyclerView rvSigned = findViewById(R.id.rv_signed);
        tvSignedDays.setText("已连续签到" + signedDays + "天");
        // The amount is formatted by Utils.formatDouble and wrapped in a font tag, so
        // Html.fromHtml renders the "+" and the number in red after the label.
        tvCurrency.setText(Html.fromHtml("获得金币\t<font color=\"#ff2a2a\">+" + Utils.formatDouble(currency) + "</font>"));

        // The adapter gets the same day count that the header text shows.
        rvSigned.setAdapter(new SignedAdapter(getContext(), signedDays));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog is dismissed either way, after the
                // callback runs.
                if (clickListener != null) {
                    clickListener.onCloseClick(SignedDialog.this);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_dialog_signed);
        initView();
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public SignedDialog setCurrency(double currency) {
        this.currency = currency;
        return this;
    }

    public SignedDialog setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public SignedDialog setSignedDays(int signedDays) {
        this.signedDays = signedDays;
        return this;
    }

    public interface OnDialogClickListener {
        void onCloseClick(Dialog dialog);
    }
}
