/*
 * Drives MainActivity from a plain text script and prints every observable effect, so a run reads
 * like a log. Each line becomes either an alarm firing or a method call built from its words and
 * JSON; after every line the output lists the reply, each activity started and the next alarm, and
 * the screen state is printed once on launch and again after pause.
 */
package net.selrato.hiit_high_intensity_workouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The start: Robolectric hosts Android and this class plays the Dart side. It copies the folder
 * named by -Ddata (databases/, shared_prefs/, files/) into the app's data directory, launches
 * MainActivity, sends each line of the file named by -Dcalls and prints what comes back.
 *
 * <p>A line is {@code <channel> <method> [JSON object of arguments]}, or {@code alarm}, which
 * fires the next scheduled alarm as the clock would. {@code $FILES} in a line stands for the
 * app's files directory, the one that getPath replies with.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  public static final String NOT_IMPLEMENTED = "not implemented";
  public static final String NO_REPLY = "no reply";

  /** Sends one call as the Dart side does; returns the reply, NOT_IMPLEMENTED or NO_REPLY. */
  public static Object send(MainActivity activity, String channel, String method,
      Map<String, Object> arguments) {
    // A one-element array lets the anonymous Result write the reply into a local; it is read as
    // soon as send returns, so a reply given later is never seen and NO_REPLY comes back instead.
    Object[] reply = {NO_REPLY};
    activity.getFlutterView().send(channel, new MethodCall(method, arguments),
        new MethodChannel.Result() {
          @Override
          public void success(Object result) {
            reply[0] = result;
          }

          @Override
          public void notImplemented() {
            reply[0] = NOT_IMPLEMENTED;
          }
        });
    return reply[0];
  }

  /** Sends one call with arguments given as key, value, key, value and so on. */
  public static Object send(MainActivity activity, String channel, String method,
      Object... keysAndValues) {
    Map<String, Object> arguments = new HashMap<>();
    // Pairs are read two at a time, so ("hour", 15, "minute", 0) gives {hour=15, minute=0}; an odd
    // count runs past the end, and a repeated key keeps its last value.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return send(activity, channel, method, arguments);
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    if (System.getProperty("data") != null) {
      Path from = Paths.get(System.getProperty("data"));
      List<Path> files;
      try (Stream<Path> walk = Files.walk(from)) {
        files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
      }
      for (Path file : files) {
        // Each file keeps its place below the data folder, so shared_prefs/a.xml there lands in
        // shared_prefs/a.xml under the app's data directory.
        Path to = app.getDataDir().toPath().resolve(from.relativize(file).toString());
        Files.createDirectories(to.getParent());
        Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // The activity is created only after the copy, so it reads the seeded databases and
    // preferences when it starts.
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
    MainActivity activity = controller.get();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    printScreen(activity);
    // -Dcalls must be set; without it Paths.get gets null and throws.
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      // $FILES is replaced after trimming, so a path argument can name the files directory without
      // knowing it.
      line = line.trim().replace("$FILES", app.getFilesDir().getPath());
      if (line.isEmpty()) {
        continue;
      }
      System.out.println("> " + line);
      if (line.equals("alarm")) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) {
          System.out.println("no alarm is scheduled");
        } else {
          alarms.fireAlarm(alarm);
          // Idling the main looper delivers the fired broadcast, so its notification exists before
          // the list below is read.
          shadowOf(Looper.getMainLooper()).idle();
        }
        // Every notification still posted is listed, so one from an earlier alarm shows again.
        for (Notification n :
            shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
          System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
              + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + ", opens "
              + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
      } else {
        // A limit of 3 keeps the JSON, spaces and all, as the third part; a line with only one
        // word has no parts[1] and throws.
        String[] parts = line.split("\\s+", 3);
        Map<String, Object> arguments = new HashMap<>();
        if (parts.length > 2) {
          JSONObject json = new JSONObject(parts[2]);
          for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON null becomes a Java null, so the handler sees the same value as for a missing
            // key rather than JSONObject.NULL.
            arguments.put(key, json.isNull(key) ? null : json.get(key));
          }
        }
        System.out.println("reply: " + send(activity, parts[0], parts[1], arguments));
      }
      // The queue of started activities is drained after every line, so each intent is printed
      // once, under the line that caused it.
      for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
        System.out.println("started: " + describe(started, "  "));
      }
      ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
      if (next != null) {
        System.out.println("alarm scheduled at " + new Date(next.getTriggerAtMs())
            + ", every " + next.getIntervalMs() + " ms");
      }
    }
    // Pausing before the last screen line shows whether the wake lock was released.
    controller.pause();
    printScreen(activity);
  }

  private static void printScreen(MainActivity activity) {
    System.out.printf("screen: status bar color 0x%x, system UI flags 0x%x, wake lock held %b%n",
        activity.getWindow().getStatusBarColor(),
        activity.getWindow().getDecorView().getSystemUiVisibility(),
        ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  private static String describe(Intent intent, String indent) {
    StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
    if (intent.getType() != null) {
      text.append(" type ").append(intent.getType());
    }
    if (intent.getData() != null) {
      text.append(" data ").append(intent.getData());
    }
    Bundle extras = intent.getExtras();
    // Keys are sorted so the output is stable across runs, and a missing bundle gives no lines.
    for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
      Object value = extras.get(key);
      // A nested intent, as a chooser carries, is described recursively with deeper indent, and
      // arrays print their items.
      text.append('\n').append(indent).append(key).append(": ").append(
          value instanceof Intent ? describe((Intent) value, indent + "  ")
              : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
    }
    return text.toString();
  }
}
