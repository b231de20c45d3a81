package com.dalvelix.traffic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.android.dataframework.DataFramework;
import com.dalvelix.traffic.Host;
import com.dalvelix.traffic.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the cars and persons tests share: a logged-in user, photos, dialogs and the server's state. */
final class CarJobs {

    private CarJobs() {
    }

    /** Logs a new user in the way LoginActivity leaves it (token known to the server, uid as session). */
    @SuppressWarnings("unchecked")
    static String logIn(Context context) throws Exception {
        standin.StandInServer.start();
        String uid;
        try {
            Method addUser = Class.forName("standin.AccountOps").getDeclaredMethod("addUser", String.class, String.class);
            addUser.setAccessible(true);
            uid = (String) addUser.invoke(null, "car" + System.nanoTime(), "secret");
        } catch (NoSuchMethodException e) {
            uid = String.valueOf(System.nanoTime() % 1000000); // until AccountOps has addUser
        }
        MyApplication app = MyApplication.getInstance(context);
        ((Map<String, String>) server("JsonOps", "SESSIONS")).put(app.getToken(), uid);
        app.setSessionId(uid);
        app.setLogin(true);
        DataFramework.getInstance().open(context, "com.dalvelix.traffic");
        return uid;
    }

    @SuppressWarnings("unchecked")
    static <T> T server(String type, String field) throws Exception {
        Field f = Class.forName("standin." + type).getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    /** Picks a photo from the album for the given NetworkImageView, as the user would, and waits for its upload. */
    static void pickPhoto(Activity activity, int photo) throws Exception {
        activity.findViewById(photo).performClick();
        Host.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle(600);
    }

    /** Clicks a row's child view (delete, default) in the list. */
    static void clickInRow(ListView list, int row, int child) throws Exception {
        list.getAdapter().getView(row, null, list).findViewById(child).performClick();
        Host.settle(300);
    }

    static void confirm() throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(600);
    }
}
