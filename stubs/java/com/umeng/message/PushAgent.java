package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for Umeng push's PushAgent, the app's side of Umeng's push service: one agent per
 * application keeps the handlers it is given and a registration id (device token) made when it
 * starts. deliverMessage plays the service's part for one message: the message handler builds
 * its notification, then the click handler acts as if the notification were tapped.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final String registrationId = UUID.randomUUID().toString().replace("-", "");
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        // Succeeds at once and never fails, while Umeng's register answers later and can fail.
        callback.onSuccess(registrationId);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * Returns the notification the message handler built.
     */
    public Notification deliverMessage(UMessage msg) {
        Notification notification = messageHandler.getNotification(context, msg);
        notificationClickHandler.handleMessage(context, msg);
        return notification;
    }
}
