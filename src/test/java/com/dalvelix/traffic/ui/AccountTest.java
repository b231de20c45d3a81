/*
 * Runs the account screens through login, registration, password and name changes, gesture lock,
 * avatar, profile, logout and the push switch. AccountOps holds the server-side users. Each test
 * seeds a user with AccountOps.addUser and drives the screens with the static helpers. It then
 * reads the server record back through byLogin, byUid or the SMS map to check what the screens
 * sent. dialogShowing and logIn wrap the waiting for asynchronous replies that most steps need.
 */
package com.dalvelix.traffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountOps;

/** The account jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Types the name and password on the login screen, ticks 记住密码 and taps login. */
    static LoginActivity logIn(String name, String password) throws Exception {
        // Ticks 记住密码 unless the caller says otherwise.
        return logIn(name, password, true);
    }

    static LoginActivity logIn(String name, String password, boolean remember) throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.user_edt)).setText(name);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.remember)).setChecked(remember);
        // Resetting toasts first makes the wait below stop on this attempt's toast, not an earlier
        // one.
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        // The wait's result is ignored: the activity is returned whether it finished, showed a
        // toast or timed out, and callers assert which one happened.
        Host.settleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void logInKeepsTheServersSessionAndAWrongPasswordIsRefused() throws Exception {
        // addUser returns the new user's uid, which a successful login must keep as the session
        // id.
        String uid = AccountOps.addUser("zhang", "secret1");
        LoginActivity wrong = logIn("zhang", "secret2");
        // A refused login leaves the screen open with the error toast.
        assertFalse(wrong.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        Activity login = logIn("zhang", "secret1");
        assertTrue(login.isFinishing());
        MyApplication app = MyApplication.getInstance(login);
        assertTrue(app.isLogin());
        assertEquals(uid, app.getSessionId());
        // With 记住密码 ticked, both the name and the password are stored in the "login" preferences.
        assertEquals("zhang", login.getSharedPreferences("login", 0).getString("name", ""));
        assertEquals("secret1", login.getSharedPreferences("login", 0).getString("password", ""));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static AlertDialog dialogShowing(String message) throws Exception {
        // The message must match exactly, so callers include any trailing newline, as in
        // "密码修改成功，请重新登录\n"; if no such dialog appears in time, the test fails.
        assertTrue(Host.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void registerChecksTheNameSendsTheCodeAndTheNewAccountLogsIn() throws Exception {
        AccountOps.addUser("taken", "x");
        LoginActivity login = Host.launch(LoginActivity.class, null);
        login.findViewById(R.id.regist_btn).performClick();
        Activity regist = Host.follow(login);
        EditText name = (EditText) regist.findViewById(R.id.register_username);
        // Focus moves from the name field to the phone field, and the test expects the name check
        // to happen on that move.
        name.requestFocus();
        type(regist, R.id.register_username, "taken");
        regist.findViewById(R.id.edtPhoneNo).requestFocus();
        dialogShowing("用户名已存在");
        // The taken name is reported both in a dialog and as the field's error.
        assertEquals("用户名已存在", name.getError().toString());

        name.requestFocus();
        type(regist, R.id.register_username, "li");
        regist.findViewById(R.id.edtPhoneNo).requestFocus();
        type(regist, R.id.edtPhoneNo, "13800000001");
        // AccountOps.SMS keeps the code sent to each phone, so the test types the very code that
        // was issued.
        regist.findViewById(R.id.sendmsm).performClick();
        dialogShowing("验证码已发送至13800000001");
        type(regist, R.id.edtVcode, AccountOps.SMS.get("13800000001"));
        type(regist, R.id.edtPassword1, "pw123");
        type(regist, R.id.edtPassword2, "pw123");
        ((android.widget.CheckBox) regist.findViewById(R.id.chkAgree)).setChecked(true);
        regist.findViewById(R.id.btnRegist).performClick();
        // Pressing the positive button is expected to close the registration screen.
        dialogShowing("恭喜您,注册成功.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertTrue(regist.isFinishing());

        assertTrue(logIn("li", "pw123").isFinishing());
        // The phone number typed at registration is stored on the new account.
        assertEquals("13800000001", AccountOps.byLogin("li").phoneNo);
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNewOneLogsIn() throws Exception {
        AccountOps.addUser("wang", "old1");
        // 记住密码 not ticked: no password is kept, so the server checks the old one.
        logIn("wang", "old1", false);
        Activity settings = Host.launch(PersonageSetting.class, null);
        settings.findViewById(R.id.change_password_personal).performClick();
        Activity change = Host.follow(settings);
        type(change, R.id.old_pd, "bad1");
        type(change, R.id.new_pd, "new2");
        type(change, R.id.confrim_pd, "new2");
        change.findViewById(R.id.change_pd_btn).performClick();
        // A wrong old password is refused with a toast, and the screen stays open for another try.
        assertTrue(Host.settleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(change, R.id.old_pd, "old1");
        type(change, R.id.new_pd, "new2");
        type(change, R.id.confrim_pd, "new2");
        change.findViewById(R.id.change_pd_btn).performClick();
        dialogShowing("密码修改成功，请重新登录\n").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        // After the success dialog, the screen moves on to LoginActivity.
        assertTrue(Host.follow(change) instanceof LoginActivity);

        // The old password no longer logs in; the new one does.
        assertFalse(logIn("wang", "old1").isFinishing());
        assertTrue(logIn("wang", "new2").isFinishing());
    }

    @Test
    public void changeUserNameRenamesTheUserOnTheServer() throws Exception {
        String uid = AccountOps.addUser("zhao", "pw");
        logIn("zhao", "pw");
        Activity settings = Host.launch(PersonageSetting.class, null);
        settings.findViewById(R.id.change_username).performClick();
        Activity change = Host.follow(settings);
        // The change screen shows the current name first.
        assertTrue(Host.screen(change).contains("zhao"));
        type(change, R.id.new_name, "zhao2");
        change.findViewById(R.id.change_username_pd_btn).performClick();
        assertTrue(Host.settleUntil(change::isFinishing));
        assertEquals("zhao2", change.getSharedPreferences("login", 0).getString("name", ""));
        // The same uid now answers to the new name, so the account was renamed rather than
        // replaced.
        assertEquals(uid, AccountOps.byLogin("zhao2").uid);
        // The main screen and the user tab show the new name.
        Activity main = StartTest.mainOn(R.id.user_layout);
        assertEquals("zhao2", ((android.widget.TextView) main.findViewById(R.id.txtState)).getText().toString());
        assertTrue(Host.screen(main).contains("用户名: zhao2"));
    }

    /** Draws a pattern through the given cells (row * 3 + column) with the finger. */
    static void draw(Activity screen, int viewId, int... cells) {
        android.view.View view = screen.findViewById(viewId);
        // Each cell of the 3 by 3 grid is a third of the view's width. Cell c's centre is ((c % 3
        // + 0.5) * cell, (c / 3 + 0.5) * cell), so cell 5 on a 300-pixel view is at (250, 150).
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * cell;
            float y = (cells[i] / 3 + 0.5f) * cell;
            // The first point presses down and the rest move; each event's time is the point's
            // index.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, action, x, y, 0));
        }
        // Lifting the finger after the last point ends the pattern.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, cells.length, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gestureLockMadeInSettingsUnlocksTheMainScreenAndAWrongOneIsRefused() throws Exception {
        AccountOps.addUser("sun", "pw");
        logIn("sun", "pw");
        Activity settings = Host.launch(PersonageSetting.class, null);
        settings.findViewById(R.id.gestures_layout).performClick();
        Activity guide = Host.follow(settings);
        guide.findViewById(R.id.gesturepwd_guide_btn).performClick();
        Activity create = Host.follow(guide);
        // The same pattern is drawn twice, each time followed by right_btn: first to set it, then
        // to confirm it.
        draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 5);
        create.findViewById(R.id.right_btn).performClick();
        draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 5);
        create.findViewById(R.id.right_btn).performClick();
        assertTrue(create.isFinishing());

        // Logging out here means only the unlock screen can restore the login.
        MyApplication.getInstance(create).setLogin(false);
        Activity unlock = Host.launch(com.dalvelix.traffic.engine.passwd.UnlockGesturePasswordActivity.class, null);
        draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 3, 6, 7);
        // A wrong pattern reports the attempts left and keeps the user logged out.
        assertTrue(Host.screen(unlock).contains("密码错误，还可以再输入4次"));
        assertFalse(MyApplication.getInstance(unlock).isLogin());
        draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertTrue(MyApplication.getInstance(unlock).isLogin());

        unlock = Host.launch(com.dalvelix.traffic.engine.passwd.UnlockGesturePasswordActivity.class, null);
        // The forget link leads to the login screen.
        unlock.findViewById(R.id.gesturepwd_unlock_forget).performClick();
        assertTrue(Host.follow(unlock) instanceof LoginActivity);
    }

    @Test
    public void newAvatarIsUploadedSetOnTheServerAndShown() throws Exception {
        String uid = AccountOps.addUser("zhou", "pw");
        logIn("zhou", "pw");
        // Code that checks the external storage state finds it mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity settings = Host.launch(PersonageSetting.class, null);
        settings.findViewById(R.id.personage_user_icon).performClick();
        Host.settle(100);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File photo = new java.io.File(output.getPath());
        // Creates the output directory if needed, then writes the 40 by 40 JPEG the camera would
        // return.
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data; the screen then starts CropImageActivity, whose
        // result gives the photo's path under "PATH".
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);
        android.content.Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new android.content.Intent().putExtra("PATH", photo.getPath()));

        // Waits until the server holds an avatar URL, then checks that the same value reaches the
        // "headpic" preference and the icon view.
        assertTrue(Host.settleUntil(() -> AccountOps.byUid(uid).avatar.length() > 0));
        String avatar = AccountOps.byUid(uid).avatar;
        assertTrue(Host.settleUntil(() -> avatar.equals(settings.getSharedPreferences("login", 0).getString("headpic", ""))));
        assertEquals(avatar, ((com.android.volley.toolbox.NetworkImageView) settings.findViewById(R.id.personage_user_icon)).getImageURL());
    }

    @Test
    public void profileComesFromTheServerAndIsSavedBack() throws Exception {
        String uid = AccountOps.addUser("wu", "pw");
        // The card number is set on the server record before login, so the profile must load it
        // from there.
        AccountOps.byUid(uid).cardNo = "320100199001011234";
        logIn("wu", "pw");
        // The user tab's header opens the personal settings, whose 个人资料 opens the profile.
        Activity settings = StartTest.fromMain(R.id.user_layout, R.id.txt_userinfo);
        settings.findViewById(R.id.txt_userinfo).performClick();
        Activity profile = Host.follow(settings);
        EditText card = (EditText) profile.findViewById(R.id.edtID);
        // The profile shows the card number with its last three characters masked:
        // "320100199001011234" becomes "320100199001011***".
        assertTrue(Host.settleUntil(() -> "320100199001011***".equals(card.getText().toString())));
        // The edtName field shows the uid, not the login name.
        assertEquals(uid, ((EditText) profile.findViewById(R.id.edtName)).getText().toString());
        type(profile, R.id.edtNickName, "小吴");
        ((android.widget.Spinner) profile.findViewById(R.id.spnSex)).setSelection(1);
        profile.findViewById(R.id.save_btn).performClick();
        dialogShowing("资料保存成功");
        assertEquals("小吴", AccountOps.byUid(uid).nickName);
        // Spinner position 1 is saved as sex "2".
        assertEquals("2", AccountOps.byUid(uid).sex);
        // Saving with the masked field shown leaves the stored full card number unchanged.
        assertEquals("320100199001011234", AccountOps.byUid(uid).cardNo);
    }

    @Test
    public void logOutFromTheMeTabClearsTheLoginAndOpensLogin() throws Exception {
        AccountOps.addUser("qian", "pw");
        logIn("qian", "pw");
        android.support.v4.app.FragmentActivity main = Host.launch(MainActivity.class, null);
        main.findViewById(R.id.user_layout).performClick();
        Host.settle(200);
        // The user tab shows SettingFragment in R.id.content, and the exit button is on that
        // screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingFragment);
        main.findViewById(R.id.exit).performClick();
        dialogShowing("您确定要退出登入吗？\n").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertFalse(MyApplication.getInstance(main).isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a touch down and up at (5, 5) instead of calling performClick, so the view receives
     * real touch events.
     */
    static void tap(android.view.View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void pushSwitchStopsPushAndIsKeptForTheNextVisit() throws Exception {
        Activity settings = Host.launch(PersonageSetting.class, null);
        // Push is on before the switch is touched.
        assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
        tap(settings.findViewById(R.id.wiperswitch_receive_message));
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
        // Turning the switch off also turns off notification display.
        assertFalse(com.dalvelix.traffic.push.Utils.isShowNotification(settings));

        // The next visit shows it off, so a tap turns it back on.
        settings = Host.launch(PersonageSetting.class, null);
        tap(settings.findViewById(R.id.wiperswitch_receive_message));
        // The second tap turns both push and notifications back on.
        assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
        assertTrue(com.dalvelix.traffic.push.Utils.isShowNotification(settings));
    }
}
