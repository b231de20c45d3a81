/*
 * Screen that asks the user to draw the saved gesture pattern before the app can be used. onResume
 * sends the user to the gesture setup guide when no pattern is saved. Otherwise the
 * LockPatternView listener checks each drawn pattern: a match marks the app as logged in and
 * finishes with result 0, and a miss counts as a failure. After five counted failures, a delayed
 * runnable disables the view and shows a thirty-second countdown in the header text. The "forget"
 * link goes through the login screen and the back key finishes directly, so the caller gets result
 * 0 or 1.
 */
package com.dalvelix.traffic.engine.passwd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.LoginActivity;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.view.LockPatternView;

import java.util.List;

public class UnlockGesturePasswordActivity extends Activity {


    private TextView mHeadTextView;
    private LockPatternView mLockPatternView;
    /**
     * Counts wrong patterns of four or more cells; it goes back to 0 only when the lockout
     * countdown finishes.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    /**
     * Kept so onDestroy can cancel a running lockout countdown.
     */
    private CountDownTimer mCountdownTimer = null;
    private Handler mHandler = new Handler();


    private Toast mToast;

    /**
     * Reuses one Toast so quick successive messages replace its text instead of queuing new
     * toasts.
     */
    private void showToast(CharSequence message) {

        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    private Animation mShakeAnim;

    public void onCreate(Bundle savedInstanceState) {

        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The title-bar request above has to come before setContentView, or Android rejects the
        // feature request.
        setContentView(R.layout.gesturepassword_unlock);

        mLockPatternView = (LockPatternView)this.findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);

        mHeadTextView = (TextView)findViewById(R.id.gesturepwd_unlock_text);

        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(mForgetGestureListener);
    }


    View.OnClickListener mForgetGestureListener = new View.OnClickListener() {

        public void onClick(View v) {

            // Stores a "forget_gesture" flag in the "login" preferences and opens the login screen
            // with request code 10; onActivityResult then closes this screen with the login
            // outcome.
            SharedPreferences lSharedCount = getSharedPreferences("login", 0);
            SharedPreferences.Editor mEditor = lSharedCount.edit();

            mEditor.putBoolean("forget_gesture", true);
            mEditor.commit();

            Intent intent = new Intent(UnlockGesturePasswordActivity.this, LoginActivity.class);
            intent.putExtra("forget_gesture", true);
            startActivityForResult(intent, 10);
        }
    };

    @Override
    protected void onResume() {

        super.onResume();

        // Checked on every resume, not only at creation, so a screen with no saved pattern to
        // compare against always hands off to the guide.
        if(!MyApplication.getInstance(this).getLockPatternUtils().savedPatternExists()) {

            startActivity(new Intent(this, GuideGesturePasswordActivity.class));
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the pending lockout and the lockout timer so they do not update views after the
        // activity is gone.
        mHandler.removeCallbacks(attemptLockout);
        if(mCountdownTimer != null)
            mCountdownTimer.cancel();
    }

    /**
     * Posted two seconds after a wrong pattern to wipe the drawing; it is removed when a new
     * drawing starts or the pattern is cleared, so it cannot erase fresh input.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };


    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener
            = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }


        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            if(pattern != null) {

                if(MyApplication.getInstance(UnlockGesturePasswordActivity.this).getLockPatternUtils().checkPattern(pattern)) {//校验成功

                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    MyApplication.getInstance(UnlockGesturePasswordActivity.this).setLogin(true);

                    // Result 0 means unlocked; the back key and a failed login return 1 instead.
                    setResult(0);
                    finish();
                } else { //校验失败

                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than four cells only get a toast and never count toward the
                    // lockout.
                    if (pattern.size() >= 4) {

                        mFailedPatternAttemptsSinceLastTimeout++;
                        // Example: the third counted failure gives retry 2 and the header shows
                        // two tries left; the fifth gives 0 and also shows the toast about waiting
                        // thirty seconds.
                        int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                        if (retry >= 0) {
                            if (retry == 0)
                                showToast("您已5次输错密码，请30秒后再试");
                            mHeadTextView.setText("密码错误，还可以再输入" + retry + "次");
                            mHeadTextView.setTextColor(Color.RED);
                            mHeadTextView.startAnimation(mShakeAnim);
                        }

                    } else {

                        showToast("输入长度不够，请重试");
                    }

                    // At five failures the lockout runs two seconds later in place of the pattern
                    // clear; removing it first keeps only one lockout pending.
                    if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                        mHandler.removeCallbacks(attemptLockout);
                        mHandler.postDelayed(attemptLockout, 2000);
                    } else {
                        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                    }
                }
            }

        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

        private void patternInProgress() {}
    };


    /**
     * Locks the pattern view and counts down before input is allowed again.
     */
    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {

            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // The first tick reports about 30001 ms, so (30001/1000)-1 shows 29 seconds. Once
            // fewer than 2000 ms remain the value reaches 0, and the prompt text and white color
            // return before onFinish re-enables the view.
            mCountdownTimer = new CountDownTimer(30001, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    final int secondsRemaining = (int)(millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }
                @Override
                public void onFinish() {
                    mLockPatternView.setEnabled(true);
                    // Resetting here gives the user a fresh five attempts after each lockout.
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with result 1, which the caller treats as not unlocked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the login screen's result through: 0 stays 0 (unlocked), any other code becomes
        // 1, and this screen finishes either way.
        if (requestCode == 10)
        {

            if(resultCode == 0)
            {
                setResult(0);

            }
            else
            {
                setResult(1);
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
