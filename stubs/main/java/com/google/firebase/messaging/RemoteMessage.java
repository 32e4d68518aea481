/*
 * Stand-in for Firebase Messaging's message (the push service can't be had here), built from the
 * extras a push arrives with: "google.message_id", "from", "google.c.sender.id", "collapse_key",
 * "google.sent_time", "gcm.notification.*" for the notification, and any other key as data.
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage implements Parcelable {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /**
     * Only "google.message_id" is read in this stub, whereas Firebase also falls back to the
     * "message_id" key when that one is absent.
     */
    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getSenderId() {
        return bundle.getString("google.c.sender.id");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public long getSentTime() {
        try {
            // A sent time stored in the bundle as a long rather than a string gives 0 in this
            // stub, whereas Firebase returns the long.
            return Long.parseLong(bundle.getString("google.sent_time", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The data keys, those that are not the message's own.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("collapse_key") && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    /**
     * The notification, or null when the message carries none.
     */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification();
            }
        }
        return null;
    }

    public class Notification {
        public String getTitle() {
            return bundle.getString(NOTIFICATION_PREFIX + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION_PREFIX + "image");
            return image == null ? null : Uri.parse(image);
        }

        public Long getEventTime() {
            String time = bundle.getString(NOTIFICATION_PREFIX + "event_time");
            return time == null ? null : Long.valueOf(time);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel source) {
            return new RemoteMessage(source.readBundle(RemoteMessage.class.getClassLoader()));
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}
