/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging,
 * which needs Google Play services and Google's servers), written for this project. No push
 * channel exists here: a message reaches the app's service by a plain call of onMessageReceived
 * with a RemoteMessage, and a token by onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
