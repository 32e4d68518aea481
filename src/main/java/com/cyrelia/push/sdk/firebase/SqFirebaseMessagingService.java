/*
 * Receives push messages, shows them as system notifications and acts on taps. onMessageReceived
 * reports receipt and calls sendNotification, which requires a notification payload and
 * notification permission, then picks a tap target: a browser or app-scheme intent from the
 * message data, otherwise the app's launch intent carrying the whole message. An optional large
 * image is downloaded on a worker thread before the notification is posted under a fixed channel
 * and id, with display or failure reported. When an activity resumes, notifyActivityResume reads
 * either the stored message or the system-supplied message id from its intent, consumes that
 * extra, and shows a web-view popup or starts the browser intent. PushData parses click action,
 * url and scheme for both the receiving and the opening side.
 */
package com.cyrelia.push.sdk.firebase;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sq.sdk.tool.util.AppUtils;
import com.sq.sdk.tool.util.ThreadHelper;
import com.sq.tool.logger.SQLog;
import com.cyrelia.common.exception.BuglessAction;
import com.cyrelia.common.exception.BuglessActionType;
import com.cyrelia.common.report.EventReporter;
import com.cyrelia.common.user.UserInfoManager;
import com.cyrelia.common.util.DownloadUtil;
import com.cyrelia.common.util.SQContextWrapper;
import com.cyrelia.popup.PopupHttpHelper;
import com.cyrelia.popup.SqPopupManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收firebase推送逻辑
 */
public class SqFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every notification posted here uses this id, so a newer push replaces the one still shown
     * instead of stacking.
     */
    private static final int NOTIFICATION_ID_GAMES = 3701;
    /**
     * One request code for all pushes; with FLAG_UPDATE_CURRENT a pending intent for a matching
     * intent is updated with the latest message's extras rather than a new one being created.
     */
    private static final int REQ_CODE = 914484956;
    private static final String TAG = "【Push】";

    /**
     * Resource names are looked up at runtime, so the host app can supply them without this module
     * referencing them; getIcon and getColor fall back when they are absent.
     */
    private static final String DEFAULT_ICON_NAME = "sy37_default_notification_icon";
    private static final String DEFAULT_COLOR_NAME = "sy37_default_notification_color";
    private static final String CHANNEL_ID = "sq_default_channel";
    /**
     * Key under which the whole RemoteMessage is parcelled into the launch intent;
     * notifyActivityResume reads it and then removes it.
     */
    private static final String INTENT_KEY_REMOTE_MSG = "fcm_remote_message";

    /**
     * The receive report is sent before any display check, so fcm_receive counts every delivered
     * message, including those rejected in sendNotification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SQLog.m(TAG).i("firebase推送" + remoteMessage.getMessageId());
        if (remoteMessage.getData().size() > 0) {
            SQLog.m(TAG).d("firebase数据: " + remoteMessage.getData());
        }

        // 打点: 用户收到了推送
        EventReporter.getInstance().report("fcm_receive", buildParam(remoteMessage));

        // 显示
        sendNotification(remoteMessage);
    }

    // token刷新时只打印, 上传在登录或角色变化时进行
    @Override
    public void onNewToken(String token) {
        SQLog.m(TAG).d("Refreshed token: " + token);
    }

    // 判断是否有权限显示通知
    private boolean hasNotificationPermission() {
        // From API 33 both the app-level switch and the runtime POST_NOTIFICATIONS grant must
        // hold; below that only the switch is checked, as the runtime permission does not exist
        // there.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return enabled && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return enabled;
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // 检查通知内容
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification block are not displayed; they are only logged and
        // reported with a reason.
        if (notification == null) {
            SQLog.m(TAG).w("无通知, 不显示消息");
            EventReporter.getInstance().report("fcm_display_fail", failReason(buildParam(remoteMessage), "无通知"));
            return;
        }
        SQLog.m(TAG).d("firebase消息内容: \n" + getNotificationTitle(remoteMessage)+"\n"+notification.getBody());

        // 判断是否有权限显示通知
        if (!hasNotificationPermission()) {
            SQLog.m(TAG).w("无POST_NOTIFICATIONS权限, 不显示消息");
            EventReporter.getInstance().report("fcm_display_fail", failReason(buildParam(remoteMessage), "无权限"));
            return;
        }

        // 打开页面
        // 1. 尝试解析出打开浏览器的intent
        Intent intent = createIntentForBrowser(this, PushData.parse(remoteMessage.getData()));
        // 2. 默认直接打开的App
        if (intent == null) {
            // CLEAR_TOP with SINGLE_TOP brings an existing launcher activity forward instead of
            // stacking a new one; the message extra lets notifyActivityResume recognise a tap on a
            // notification shown by this service.
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(INTENT_KEY_REMOTE_MSG, remoteMessage);
        }

        // 生成pendingIntent
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is added only from API 23, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, REQ_CODE, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, REQ_CODE, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder is shared with the image task below, so build() must wait until the image
        // attempt has finished.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getIcon())
                .setColor(getColor())
                .setContentTitle(getNotificationTitle(remoteMessage))
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // 大图展示
        Uri noticePicUrl = notification.getImageUrl();
        // With an image url the download runs on a background thread and posting happens back on
        // the UI thread; a failed download still shows the notification, just without the picture,
        // so display is delayed but not dropped.
        if (noticePicUrl != null) {
            ThreadHelper.getInstance().execute(() -> {
                Bitmap bitmap = loadBitmap(noticePicUrl.toString());
                ThreadHelper.getInstance().postRunInUiThread(() -> {
                    if (bitmap == null) {
                        SQLog.m(TAG).w("bitmap下载失败 " + noticePicUrl);
                    } else {
                        SQLog.m(TAG).i("bitmap下载成功 " + noticePicUrl);
                        // bigLargeIcon(null) hides the large icon in the expanded view so the
                        // picture does not appear twice.
                        builder.setLargeIcon(bitmap)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(bitmap)
                                        .bigLargeIcon(null));
                    }

                    // 显示
                    send(CHANNEL_ID, builder.build(), remoteMessage);
                });
            });
        } else {
            // 显示
            send(CHANNEL_ID, builder.build(), remoteMessage);
        }
    }

    // 【 action==2】优先找第三方应用的scheme, 其次使用url打开网页处理
    private static Intent createIntentForBrowser(Context context, PushData pushData) {
        // Only action 2 yields an intent. The scheme is tried first and kept only if some
        // installed activity handles it; otherwise, or if resolution throws, the url becomes a
        // plain view intent. Example: scheme set but unhandled and url set gives the url intent;
        // neither usable gives null. NEW_TASK is added because the caller may be a service
        // context.
        Intent intent = null;
        if (pushData != null && pushData.clickAction == PushData.ACTION_BROWSER) {
            // 设置了重定向的scheme
            if (!TextUtils.isEmpty(pushData.scheme)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pushData.scheme));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        SQLog.m(TAG).w("不支持打开 " + pushData.scheme);
                        intent = null;
                    }
                } catch (Exception e) {
                    SQLog.m(TAG).w("解析intent异常, 不支持打开 " + pushData.scheme);
                    intent = null;
                }
            }
            // 其次使用http页面, 交给浏览器打开
            if (intent == null && !TextUtils.isEmpty(pushData.url)) {
                // The url intent is not checked for a handler before being returned.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pushData.url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    /**
     * Any download exception is reported through BuglessAction and mapped to null, which the
     * caller treats as showing the notification without an image.
     */
    private Bitmap loadBitmap(String strUrl) {
        try {
            return DownloadUtil.downloadBitmap(strUrl);
        } catch (Exception e) {
            BuglessAction.reportCatchException(e, "推送图片下载失败", strUrl, BuglessActionType.DEV_CATCH);
            return null;
        }
    }

    // 显示
    private void send(String channelId, Notification notification, RemoteMessage remoteMessage) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The channel is created on each send from API 26, since notifications there need a
        // channel; creating one that already exists does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Games", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // 显示
        notificationManager.notify(NOTIFICATION_ID_GAMES, notification);
        // Reported only after notify, so with an image it arrives once the download attempt has
        // ended.
        EventReporter.getInstance().report("fcm_display", buildParam(remoteMessage));
    }

    /**
     * Used for taps on notifications displayed by the system, where only the message id is
     * available; all other keys are left out.
     */
    private static Map<String, Object> buildParam(String messageId) {
        return buildParam(messageId, null);
    }

    private static Map<String, Object> buildParam(RemoteMessage remoteMessage) {
        return buildParam("", remoteMessage);
    }

    private static Map<String, Object> buildParam(String messageId, RemoteMessage remoteMessage) {
        Map<String, Object> params = new HashMap<>();
        // 消息id
        params.put("message_id", messageId);
        if (remoteMessage == null) {
            return params;
        }

        // 相关信息
        params.put("message_id", remoteMessage.getMessageId());
        params.put("fcm_from", remoteMessage.getFrom());
        params.put("fcm_message_id", remoteMessage.getMessageId());
        params.put("fcm_sender_id", remoteMessage.getSenderId());
        params.put("fcm_collapse_key", remoteMessage.getCollapseKey());
        params.put("fcm_sent_time", remoteMessage.getSentTime());
        // The data map is stored in its string form.
        params.put("fcm_data", remoteMessage.getData().toString());

        // 通知相关
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            // The title falls back to the app label when the payload has none, matching what the
            // notification shows.
            params.put("fcm_title", getNotificationTitleStatic(remoteMessage));
            params.put("fcm_body", notification.getBody());
            params.put("fcm_event_time", notification.getEventTime());
        }

        return params;
    }

    /**
     * Adds the reason to the given map in place and returns that same map.
     */
    private Map<String, Object> failReason(Map<String, Object> params, String reason) {
        params.put("reason_fail", reason);
        return params;
    }

    // 打开App后, 检查是否有push消息
    public static void notifyActivityResume(Activity activity) {
        // Without an intent or extras there is nothing to act on; the method returns without
        // reporting.
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Intent intent = activity.getIntent();
        try {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // Two sources: the parcelled message from sendNotification, and the google.message_id
            // extra from a notification the system displayed, whose data keys arrive directly as
            // extras.
            RemoteMessage remoteMessage = extras.getParcelable(SqFirebaseMessagingService.INTENT_KEY_REMOTE_MSG);
            String remoteMsgId = extras.getString("google.message_id");

            PushData pushData = null;
            if (remoteMessage != null) {
                SQLog.m(TAG).i("前台通知打开: " + remoteMessage.getMessageId());
                // Removing the extra makes each tap reported and acted on once; later resumes of
                // the same activity find no push data.
                intent.removeExtra(SqFirebaseMessagingService.INTENT_KEY_REMOTE_MSG);
                EventReporter.getInstance().report("fcm_open", buildParam(remoteMessage));
                pushData = PushData.parse(remoteMessage.getData());
            } else if (remoteMsgId != null) {
                SQLog.m(TAG).i("后台通知打开: " + remoteMsgId);
                intent.removeExtra("google.message_id");
                EventReporter.getInstance().report("fcm_open", buildParam(remoteMsgId));
                // In this case the click action, url and scheme are read from the intent extras
                // themselves.
                pushData = PushData.parse(extras);
            }

            if (pushData != null) {
                SQLog.m(TAG).d("推送数据: " + pushData);
            }

            // Action 1 opens the url in a popup, queued until login if no user is logged in, shown
            // at once otherwise. Every other case, including null pushData, goes to
            // createIntentForBrowser, which returns null unless the action is 2.
            if (pushData != null && pushData.clickAction == PushData.ACTION_WEBVIEW) {
                if (!UserInfoManager.getInstance().isLogin()) {
                    // 未登录状态，添加到弹窗队列
                    SQLog.m(TAG).i("添加弹窗链接: " + pushData.url);
                    SqPopupManager.getInstance().addLoginExtraPopupBean(PopupHttpHelper.PopupBean.createWebView(pushData.url));
                } else {
                    // 登录状态直接弹
                    SQLog.m(TAG).i("已经登录, 直接弹窗: " + pushData.url);
                    SqPopupManager.getInstance().popup(PopupHttpHelper.PopupBean.createWebView(pushData.url));
                }
            } else {
                Intent openWebIntent = createIntentForBrowser(activity, pushData);
                if (openWebIntent != null) {
                    SQLog.m(TAG).i("打开第三方应用: " + openWebIntent);
                    try {
                        activity.startActivity(openWebIntent);
                    } catch (Exception e) {
                        SQLog.m(TAG).e("打开intent失败, " + openWebIntent, e);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    // 图标
    private int getIcon() {
        try {
            int id = getResources().getIdentifier(DEFAULT_ICON_NAME, "drawable", getPackageName());
            // getIdentifier找不到资源时返回0而不抛异常
            if (id != 0) {
                return id;
            }
        } catch (Exception ignore) {
        }
        // Falls back to the app's own icon, then to a system icon if the package lookup fails.
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.icon;
        } catch (Exception ignore2) {
            return android.R.drawable.ic_dialog_info;
        }
    }

    // 颜色
    private int getColor() {
        try {
            // A missing color resource gives id 0, and getColor(0) throws, which lands in the
            // catch and yields white.
            int id = getResources().getIdentifier(DEFAULT_COLOR_NAME, "color", getPackageName());
            return getResources().getColor(id);
        } catch (Exception ignore) {
        }
        return Color.WHITE;
    }

    // 通知标题
    private String getNotificationTitle(RemoteMessage remoteMessage) {
        // Uses the payload title when present, otherwise the app label.
        Context context = SQContextWrapper.getApplicationContext();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null && notification.getTitle() != null) {
            return notification.getTitle();
        }
        return AppUtils.getAppLabel(context, context.getPackageName());
    }

    /**
     * Same logic as getNotificationTitle, kept static for use by the static buildParam.
     */
    private static String getNotificationTitleStatic(RemoteMessage remoteMessage) {
        Context context = SQContextWrapper.getApplicationContext();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null && notification.getTitle() != null) {
            return notification.getTitle();
        }
        return AppUtils.getAppLabel(context, context.getPackageName());
    }

    /**
     * Parsed tap behaviour; an instance exists only for action 1 or 2 with the fields that action
     * needs.
     */
    private static class PushData {
        static final int ACTION_WEBVIEW = 1;
        static final int ACTION_BROWSER = 2;

        private static final String KEY_ACTION = "click_action";
        private static final String KEY_BROWSER_URL = "browser_url";
        private static final String KEY_APP_SCHEME = "app_url";

        int clickAction;
        String scheme;
        String url;

        /**
         * Both parse overloads read the same three keys; null or empty input yields null.
         */
        static PushData parse(Bundle extras) {
            if (extras == null || extras.isEmpty()) {
                return null;
            }
            return create(extras.getString(KEY_ACTION),
                    extras.getString(KEY_BROWSER_URL),
                    extras.getString(KEY_APP_SCHEME));
        }

        static PushData parse(Map<String, String> data) {
            if (data == null || data.isEmpty()) {
                return null;
            }
            return create(data.get(KEY_ACTION),
                    data.get(KEY_BROWSER_URL),
                    data.get(KEY_APP_SCHEME));
        }

        /**
         * Traces: action "2" with a scheme but no url is kept with the scheme only; action "1"
         * with the same fields is rejected because the popup needs a url; a url not starting with
         * http is rejected. An empty or missing action yields null.
         */
        static PushData create(String strAction, String url, String appScheme) {
            if (TextUtils.isEmpty(strAction)) {
                return null;
            }

            int action;
            try {
                // A non-numeric action is logged and yields null.
                action = Integer.parseInt(strAction);
            } catch (Exception e) {
                SQLog.m(TAG).w("action配置异常: " + strAction);
                return null;
            }

            if (action != ACTION_WEBVIEW && action != ACTION_BROWSER) {
                SQLog.m(TAG).w("action配置不支持: " + strAction);
                return null;
            }

            // 检查url
            if (url != null) {
                url = url.trim();
                // Checked after trimming; the prefix accepts both http and https, and an empty url
                // is rejected here too, since it does not start with http.
                if (!url.startsWith("http")) {
                    SQLog.m(TAG).w("url配置异常: " + url);
                    return null;
                }
            }

            if (appScheme != null) {
                appScheme = appScheme.trim();
            }

            // A web-view popup needs the url; the scheme serves only the browser action.
            if (TextUtils.isEmpty(url) && (action == ACTION_WEBVIEW || TextUtils.isEmpty(appScheme))) {
                SQLog.m(TAG).w("url和scheme都不存在, 忽略");
                return null;
            }

            PushData pushData = new PushData();
            pushData.clickAction = action;
            pushData.url = url;
            pushData.scheme = appScheme;
            return pushData;
        }

        @Override
        public String toString() {
            return "{" +
                    "clickAction=" + clickAction +
                    ", scheme=" + scheme +
                    ", url=" + url +
                    '}';
        }
    }
}
