// Stand-in for the ad SDK, which can't be had here: an interstitial, shown in a dialog as soon as
// it loads; closing the dialog closes the ad.
package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.o.ads.v2.ads.ADListener;
import com.qq.e.o.ads.v2.ads.BaseAD;

public class InterstitialAD extends BaseAD {
    private Dialog dialog;

    public InterstitialAD(Activity activity, ADListener listener, int channel) {
        super(activity, listener, channel);
    }

    public void loadAD() {
        load(() -> {
            listener.onSuccess(channel);
            dialog = new Dialog(activity);
            dialog.setContentView(placeholder(300, 250, v -> listener.onADClicked()));
            dialog.setOnDismissListener(d -> listener.onADClosed());
            dialog.show();
            listener.onADPresent();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
