package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountOps;

/** The account jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Types the name and password on the login screen and taps login. */
    static LoginActivity logIn(String name, String password) throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.user_edt)).setText(name);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Host.settleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void logInKeepsTheServersSessionAndAWrongPasswordIsRefused() throws Exception {
        String uid = AccountOps.addUser("zhang", "secret1");
        LoginActivity wrong = logIn("zhang", "secret2");
        assertFalse(wrong.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Activity login = logIn("zhang", "secret1");
        assertTrue(login.isFinishing());
        MyApplication app = MyApplication.getInstance(login);
        assertTrue(app.isLogin());
        assertEquals(uid, app.getSessionId());
        assertEquals("zhang", login.getSharedPreferences("login", 0).getString("name", ""));
    }
}
