/*
 * Shows chat message notifications that open ChatActivity for the sender. showNotification builds
 * the notification through setChannelNotification, which attaches a PendingIntent from setIntent
 * carrying the sender id. It posts the notification through a NotificationManager cached in a
 * static field. On Android 8.0 and later it first registers the "channel_1" channel that the
 * builder refers to. Posting always uses id 1, so a new message replaces the previous notification
 * rather than adding another.
 */
package com.garsabex.decoration_company.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;

/**
 * 消息通知util类
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * Static, so shared by all instances: the first getManager call fills it and later instances
     * reuse it.
     */
    private static NotificationManager manager;
    /**
     * Each constructor call overwrites this static with its base, so builders and intents use the
     * context of the most recently created instance.
     */
    private static Context context;
    private static String channelId = "channel_1";
    private static String channelName = "系统消息";

    public NotificationUtils(Context base) {
        super(base);
        context = base;
    }

    /**
     * 创建通知渠道
     */
    public void createNotificationChannel() {
        // NotificationChannel exists only from API 26, and showNotification calls this method only
        // on that path. Creating a channel whose id already exists does not add a second channel.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        getManager().createNotificationChannel(channel);
    }

    //获取NotificationManager对象
    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 设置Notification内容
     */
    public NotificationCompat.Builder setChannelNotification(String title, String content, String fromUserId) {
            // setPriority applies on versions before 8.0; from 8.0 the channel's
            // IMPORTANCE_DEFAULT decides how the notification is shown. setAutoCancel removes the
            // notification once it is tapped.
            return new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(setIntent(fromUserId))
                    .setSmallIcon(R.mipmap.logo)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true);
    }

    /**
     * 显示消息通知
     */
    public void showNotification(String title, String content, String fromUserId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification notification = setChannelNotification(title, content,fromUserId).build();
            if(manager==null){
                // Both branches post the same way. The null check only makes sure the manager is
                // fetched first, which getManager already does by itself.
                getManager().notify(1, notification);
            }else{
                manager.notify(1, notification);
            }
        } else {
            // 创建通道
            createNotificationChannel();
            Notification notification = setChannelNotification(title, content,fromUserId).build();
            if(manager==null){
                getManager().notify(1, notification);
            }else{
                manager.notify(1, notification);
            }
        }
    }

    /**
     * 设置意图
     *
     * @return
     */

    private PendingIntent setIntent(String fromUserId) {
        //创建启动activity的Intent对象
        Intent intent = new Intent(context,  ChatActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens the chat of the latest sender. For example, after messages from
        // users 7 and 9 the intent carries userId "9".
        intent.putExtra("userId",fromUserId);
        //FLAG_UPDATE_CURRENT：已存在时更新其中的Intent数据
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * 清空所有通知
     */
    public void clearNotification() {
        // If no manager was ever fetched, nothing is cancelled; otherwise every notification this
        // app posted is removed.
        if(manager!=null){
            manager.cancelAll();
        }
    }


}
