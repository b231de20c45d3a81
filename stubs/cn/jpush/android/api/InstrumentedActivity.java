/* Stand-in for the JPush SDK's InstrumentedActivity (an Activity with JPush's statistics hooks): a plain Activity. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
