// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging,
// not served here). No messages arrive by themselves: a host or a test hands one to
// onMessageReceived, as the real service does for each push message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
