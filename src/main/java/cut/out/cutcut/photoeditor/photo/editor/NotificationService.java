/*
 * Firebase Cloud Messaging handler that turns each incoming data message into a system
 * notification. It reads a title, a body and an image link from the message data and downloads
 * that link as the large icon. It then makes sure the default channel exists and builds a pending
 * intent: MainActivity when there is no link, CutOutActivity with the link otherwise. Every
 * notification is posted under the same id, so a new one replaces the one still shown.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import candy.sweet.easy.photo.cutout.CutOutActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends FirebaseMessagingService {

    /**
     * Channel id shared by the notification builder and createNotificationChannel; on API 26 and
     * later the two must match for the notification to appear.
     */
    private static final String FCM_CHANNEL_ID_DEFAULT = "default";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        Bitmap icon = null;
        String link_image = "", title = "", body = "";
        if (remoteMessage.getData() != null) {
            // The data is a string map; wrapping it in a JSONObject lets the loop walk its keys,
            // and any key other than the three below is ignored.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());

            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                switch (key) {
                    case "title":
                        try {
                            title = jsonObject.getString(key);
                        } catch (JSONException e) {
                        }
                        break;
                    case "body":
                        try {
                            body = jsonObject.getString(key);
                        } catch (JSONException e) {
                        }
                        break;
                    // The value under activity_name is taken as the image link.
                    case "activity_name":
                        try {
                            link_image = jsonObject.getString(key);
                        } catch (JSONException e) {
                        }
                        break;
                }
            }
            // With no link, link_image is empty and new URL throws MalformedURLException, which is
            // an IOException, so icon stays null and no large icon is shown. With a link, the
            // image is downloaded here, before the notification is built.
            try {
                URL url = new URL(link_image);
                icon = BitmapFactory.decodeStream((InputStream) url.getContent());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int magenta = getResources().getColor(R.color.colorAccent);
        int smallIcon = getNotificationIcon();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        createNotificationChannel();
        PendingIntent pendingIntent;
        // Both branches use request code 0; an empty link opens MainActivity with no extras.
        if (link_image.isEmpty()) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        } else {
            // The image link is handed to CutOutActivity under the "background" extra. Android
            // hands back the pending intent made for an earlier message: it takes this link.
            Intent j = new Intent(this, CutOutActivity.class);
            j.putExtra("background", link_image);
            j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, j, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = new NotificationCompat.Builder(this, FCM_CHANNEL_ID_DEFAULT)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(smallIcon)
                .setColor(magenta)
                .setSound(soundUri)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .build();
        // Because the id is fixed at 123, posting again replaces the earlier notification instead
        // of adding a second one.
        NotificationManagerCompat.from(getApplicationContext()).notify(123, notification);
    }

    /**
     * Called on every message; creating a channel whose id already exists does not add a second
     * channel.
     */
    @TargetApi(26)
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "channel_name";
            String description = "channel_discription";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(FCM_CHANNEL_ID_DEFAULT, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private int getNotificationIcon() {
        // Both branches return ic_notifications, so the same icon is used on every API level.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notifications : R.drawable.ic_notifications;
    }
}
