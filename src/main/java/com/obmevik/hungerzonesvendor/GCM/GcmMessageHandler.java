/*
 * Handles each incoming push message. It reads the message, action_code, title and order_id
 * strings from the bundle, stamps them with today's date in dd MMM yyyy form and hands them to
 * createNotification. That method picks the screen a tap should open from the action code. It then
 * prepends the entry to NotificationActivity's static list, loading that list from shared
 * preferences first if it is null, and saves the list back. It forwards the fields to the
 * parsedata listener when one is set and finally posts a system notification.
 */
package com.obmevik.hungerzonesvendor.GCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obmevik.hungerzonesvendor.Activities.MainActivity;
import com.obmevik.hungerzonesvendor.Activities.NotificationActivity;
import com.obmevik.hungerzonesvendor.Activities.OrderDetail;
import com.obmevik.hungerzonesvendor.Models.NotificationModel;
import com.obmevik.hungerzonesvendor.R;
import com.google.android.gms.gcm.GcmListenerService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GcmMessageHandler extends GcmListenerService {
    public static final int MESSAGE_NOTIFICATION_ID = 435345;
    NotificationActivity notificationActivity;
    /**
     * Counter held per service instance and shown as the notification number. It is incremented
     * after each use, so the first notification shows 1.
     */
    private int notificationCount = 1;
    ArrayList<NotificationModel> notificationModelArrayList = new ArrayList<>();
    ArrayList<NotificationModel> notificationModelArrayList1 = new ArrayList<>();

    @Override
    public void onMessageReceived(
            String from,
            Bundle data) {


        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        String dateString = sdf.format(date);

        /*read the notification fields by key*/
        String message = data.getString("message"); /*message*/
        String action_code = data.getString("action_code"); /*action code*/
        String title = data.getString("title");  /*title*/
        String order_id = data.getString("order_id");  /*order id*/

        Log.d("notification message", message + "," + action_code + "," + title + "," + order_id);
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.setAction_Id(action_code);
        notificationModel.setMessage(message);
        notificationModel.setTitle(title);
        notificationModel.setOrder_id(order_id);
        notificationModel.setDate(dateString);
        notificationModelArrayList.add(notificationModel);


/*create your notification*/
        createNotification(action_code, order_id, title, message, dateString);


    }


    /* add data in notification tray*/
    private void createNotification(String action_code, String order_id, String title, String body, String date) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        // Codes "1" and "4" open MainActivity with that ACTION_ID extra, and "3" opens OrderDetail
        // with ORDER_ID and ACTION_ID "3". Code "5" opens NotificationActivity with no extras, and
        // any other code opens MainActivity with no extras. All codes are compared ignoring case.
        if (action_code.equalsIgnoreCase("1")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("ACTION_ID", "1");
        } else if (action_code.equalsIgnoreCase("3")) {
            intent = new Intent(this, OrderDetail.class);
            intent.putExtra("ORDER_ID", order_id);
            intent.putExtra("ACTION_ID", "3");
        } else if (action_code.equalsIgnoreCase("4")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("ACTION_ID", "4");
        } else if (action_code.equalsIgnoreCase("5")) {
            intent = new Intent(this, NotificationActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        if (NotificationActivity.notificationModelArrayList == null)
            NotificationActivity.notificationModelArrayList = NotificationActivity.loadSharedPreferencesLogList();
        // Inserting at index 0 keeps the newest entry first, and saving right after the add keeps
        // the stored copy in step with the in-memory list.
        NotificationActivity.notificationModelArrayList.add(0, new NotificationModel(title, body, action_code, order_id, date));
        NotificationActivity.saveSharedPreferencesLogList(NotificationActivity.notificationModelArrayList);

        if (notificationActivity.parsedata != null) {
            notificationActivity.parsedata.pushparser(title, body, action_code, order_id, date);
        }
        Log.e("mItems", "===" + NotificationActivity.notificationModelArrayList.size());
        // The current time, truncated to int, serves as both the request code and the notification
        // id. Each notification therefore gets its own PendingIntent and tray entry instead of
        // replacing the previous one. FLAG_UPDATE_CURRENT would refresh extras only on a pending
        // intent with the same request code.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setSmallIcon(getNotificationIcon());
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setContentText(body);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        mBuilder.setNumber(notificationCount++);
        // The pattern alternates off and on durations in milliseconds, giving two one-second
        // buzzes separated by one-second pauses.
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);
        Notification noti = mBuilder.build();
        mNotificationManager.notify(notificationId, noti);
    }


    private int getNotificationIcon() {
        // From Lollipop on, the ic_logo mipmap is the small icon; older versions use the launcher
        // icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_logo : R.mipmap.ic_launcher;
    }
}
