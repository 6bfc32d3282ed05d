/*
 * Tests the phone-binding dialog that the home activity opens from its right-hand title button,
 * against the test game server. One test binds a number with the verify code the server recorded,
 * then checks the static HXGameSDK fields and that the same button now leads to the personal
 * activity with the masked number. The other test checks that the dialog refuses an empty number,
 * a malformed number and a wrong code. Each test sets HXGameSDK.phone before opening the home, so
 * every run starts with no bound number.
 */
package com.qq.e.o.minigame.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.activity.HXGamePersonalActivity;
import com.qq.e.o.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneDialogTest extends GameTestBase {
    private static final String PHONE = "13812345678";

    /**
     * Waits until the home shows its title text and has stored a value under this key before
     * clicking. This makes the click happen after the home's start-up work. The latest dialog must
     * then be a showing BindPhoneDialog.
     */
    private Dialog openFromHome(HXGameHomeActivity home) {
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("个人中心")
                && Utils.getString(home, "aHhfZ2FtZV91c2VyX2lk") != null);
        home.findViewById(R.id.tv_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindPhoneDialog && dialog.isShowing());
        return dialog;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void bindingKeepsUserAndOpensPersonalCenter() {
        HXGameSDK.phone = ""; // as at start: the home's init learns that none is bound
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        Dialog dialog = openFromHome(home);
        type(dialog, R.id.et_phone, PHONE);
        TextView getCode = dialog.findViewById(R.id.tv_get_code);
        // The code request makes the button count down. Waiting until its text is only digits,
        // with the button disabled, shows that the request went through.
        getCode.performClick();
        waitFor(() -> getCode.getText().toString().matches("\\d+"));
        assertFalse(getCode.isEnabled());
        // The code is read from the test server, which keeps the last one it issued for each
        // number.
        type(dialog, R.id.et_code, server.lastVerifyCode(PHONE));
        dialog.findViewById(R.id.tv_start).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, HXGameSDK.phone);
        // The bind keeps the user the home already had, so the stored value and HXGameSDK.userId
        // match.
        assertEquals(Utils.getString(home, "aHhfZ2FtZV91c2VyX2lk"), HXGameSDK.userId);
        assertEquals(100d, HXGameSDK.goldNumber, 0);

        // With a number now bound, the same button opens the personal activity instead of the
        // dialog.
        home.findViewById(R.id.tv_right_text).performClick();
        HXGamePersonalActivity personal = next(home, HXGamePersonalActivity.class);
        // The number appears masked: "13812345678" keeps "138" and "5678", with four stars in
        // between.
        waitFor(() -> texts(personal.getWindow().getDecorView()).contains("138****5678"));
        assertTrue(texts(personal.getWindow().getDecorView()).contains("金币：100"));
    }

    @Test
    public void badNumberOrCodeIsRefused() {
        HXGameSDK.phone = "";
        Dialog dialog = openFromHome(open(HXGameHomeActivity.class, null));
        // Back does not close the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_phone, "12345678901");
        dialog.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Neither refused number reached the server: it logged no request with the code it answers
        // by issuing a verify code.
        assertTrue(server.received(101012).isEmpty());

        type(dialog, R.id.et_phone, PHONE);
        dialog.findViewById(R.id.tv_get_code).performClick();
        // Waiting for the server to store a code makes sure the code request has finished before
        // the wrong code is sent.
        waitFor(() -> server.lastVerifyCode(PHONE) != null);
        // "x" cannot match the server's four-digit code, so the bind is refused.
        type(dialog, R.id.et_code, "x");
        dialog.findViewById(R.id.tv_start).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"));
        assertNull(HXGameSDK.phone);
    }
}
