/*
 * Tests NotificationService's handling of push data. A message with an image link must post a
 * notification with that image as its large icon, opening CutOutActivity with the link. A message
 * without a link gets no icon and opens MainActivity. deliver runs onMessageReceived on a separate
 * thread, as the messaging host does, then reads notification id 123. message builds the data map
 * and registers a solid-colour PNG for its link. The second test shows each notification's tap
 * opens its own message.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import candy.sweet.easy.photo.LocalUrls;
import candy.sweet.easy.photo.cutout.CutOutActivity;

/** Push messages: the messaging host hands each message to NotificationService on its own thread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationServiceTest {

    /**
     * Joining the thread makes sure the notification is posted before it is read. Both deliveries
     * are read back under id 123, so a later message replaces the earlier one.
     */
    private static Notification deliver(NotificationService service, Map<String, String> data) throws InterruptedException {
        final RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build();
        Thread host = new Thread(() -> service.onMessageReceived(message));
        host.start();
        host.join();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(123);
    }

    /** A message with a title, a body and an image of the colour, served at its link. */
    private static Map<String, String> message(String name, int colour) {
        // A 40x30 image filled with one colour makes both the size and any pixel checkable.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The name goes into the URL, so messages "a" and "b" get distinct links and images.
        String url = "https://images.example.com/backgrounds/" + name + ".png";
        LocalUrls.serve(url, png.toByteArray());
        Map<String, String> data = new HashMap<>();
        data.put("title", "New backgrounds");
        data.put("body", "Blue is in the store");
        // The image link travels under "activity_name". The tap intent carries it back as the
        // "background" extra.
        data.put("activity_name", url);
        return data;
    }

    @Test
    public void messagePostsANotificationThatOpensCutOutWithItsImageOrElseHome() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Map<String, String> data = message("blue", Color.BLUE);
        String url = data.get("activity_name");
        Notification notification = deliver(service, data);
        assertEquals("New backgrounds", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Blue is in the store", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Width 40 and blue at the centre (20, 15) show the icon is the served image itself.
        Bitmap icon = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(service)).getBitmap();
        assertEquals(40, icon.getWidth());
        assertEquals(Color.BLUE, icon.getPixel(20, 15));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CutOutActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(url, tap.getStringExtra("background"));

        // Without "activity_name", no large icon is set and the tap falls back to MainActivity.
        data.remove("activity_name");
        notification = deliver(service, data);
        assertNull(notification.getLargeIcon());
        tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        deliver(service, message("a", Color.RED));
        Map<String, String> second = message("b", Color.GREEN);
        // Android matches pending intents that differ only in extras. Sending the second
        // notification's intent therefore checks it carries the second link, not the first
        // message's.
        deliver(service, second).contentIntent.send();
        // The activity is started from the application context, so its queue holds the intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CutOutActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(second.get("activity_name"), opened.getStringExtra("background"));
    }
}
