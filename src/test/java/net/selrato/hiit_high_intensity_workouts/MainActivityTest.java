/*
 * Tests MainActivity's plugin channel and its own window and power handling under Robolectric,
 * with the default time zone pinned so that reminder times have a known place in the day. Each
 * test sends calls through StartApp.send, then reads the shadows of the alarm manager,
 * notification manager and activity to see what the call scheduled, posted or started.
 */
package net.selrato.hiit_high_intensity_workouts;

import static net.selrato.hiit_high_intensity_workouts.StartApp.NOT_IMPLEMENTED;
import static net.selrato.hiit_high_intensity_workouts.StartApp.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static final String CHANNEL = "share.flutter.test/plugin";
  /**
   * One day in milliseconds, 86,400,000, the repeat interval expected for the reminder alarm.
   */
  private static final long DAY = 24 * 60 * 60 * 1000;
  // A zone in which it is now between 12:00 and 13:00, so 10:00 has passed and 15:00 has not.
  private static final ZoneOffset ZONE =
      ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).getHour());

  /**
   * JUnit builds a new instance per test, so this captures the zone before launch replaces it, and
   * restoreZone puts it back.
   */
  private final TimeZone zoneBefore = TimeZone.getDefault();
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private ShadowAlarmManager alarms;

  @Before
  public void launch() {
    // The zone is set before the activity is built, so clock times the activity derives from the
    // default zone line up with todayAt. With the current UTC hour at 20, for example, the offset
    // is -8 hours and local time is 12:xx.
    TimeZone.setDefault(TimeZone.getTimeZone(ZONE));
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    alarms = shadowOf(activity.getSystemService(AlarmManager.class));
  }

  @After
  public void restoreZone() {
    TimeZone.setDefault(zoneBefore);
  }

  private Object call(String method, Object... keysAndValues) {
    return send(activity, CHANNEL, method, keysAndValues);
  }

  private static long todayAt(int hour, int plusDays) {
    // Epoch milliseconds of the whole hour in ZONE, plusDays days from today; todayAt(10, 1) is
    // 10:00 tomorrow.
    return LocalDate.now(ZONE).plusDays(plusDays).atTime(hour, 0).toInstant(ZONE).toEpochMilli();
  }

  private Intent sharedIntent() {
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The share goes through a chooser, and the intent actually shared is the one it wraps.
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void getPathRepliesWithFilesDirectory() {
    assertEquals(activity.getFilesDir().getAbsolutePath(), call("getPath"));
  }

  @Test
  public void shareImageStreamsFileThroughFileProvider() throws Exception {
    File shot = new File(activity.getFilesDir(), "shot.png");
    assertTrue(shot.createNewFile());
    assertNull(call("shareImage", "path", shot.getPath()));
    Intent shared = sharedIntent();
    assertEquals("image/*", shared.getType());
    assertEquals("content://net.selrato.hiit_high_intensity_workouts.fileprovider/files/shot.png",
        String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM)));
  }

  @Test
  public void shareImageWithEmptyPathSharesTextOnly() {
    call("shareImage", "path", "");
    Intent shared = sharedIntent();
    assertEquals("text/plain", shared.getType());
    assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
    assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
        .endsWith("details?id=net.selrato.hiit_high_intensity_workouts"));
  }

  @Test
  public void reminderAlarmPostsNotificationThatOpensMainActivity() {
    assertNull(call("setReminder", "hour", 15, "minute", 0, "open", 1));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    // Local time is past 12:00 but before 15:00, so the first trigger is today at 15:00 and it
    // repeats daily.
    assertEquals(todayAt(15, 0), alarm.getTriggerAtMs());
    assertEquals(DAY, alarm.getIntervalMs());

    alarms.fireAlarm(alarm);
    // Firing only queues the broadcast; idling the main looper delivers it to ReminderReceiver
    // before the notifications are read.
    shadowOf(Looper.getMainLooper()).idle();
    List<Notification> posted =
        shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals(activity.getString(R.string.reminder_title),
        posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(MainActivity.class.getName(),
        shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void reminderTimeAlreadyPastStartsTomorrow() {
    call("setReminder", "hour", 10, "minute", 0, "open", 1);
    // 10:00 has already passed in ZONE, so the first trigger moves to the next day.
    assertEquals(todayAt(10, 1), alarms.peekNextScheduledAlarm().getTriggerAtMs());
  }

  @Test
  public void reminderOpenZeroCancelsTheAlarm() {
    call("setReminder", "hour", 15, "minute", 0, "open", 1);
    call("setReminder", "hour", 15, "minute", 0, "open", 0);
    // open 0 removes the alarm set by the earlier call.
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }

  @Test
  public void reminderWithMissingMinuteKeepsOpenZeroAndCancels() {
    call("setReminder", "hour", 15, "minute", 0, "open", 1);
    call("setReminder", "hour", 7, "open", 1);
    // With minute missing, the earlier alarm is still cancelled even though open is 1, the same
    // outcome as open 0.
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }

  @Test
  public void statusBarIsTransparentAndWakeLockHeldOnlyWhileResumed() {
    assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    // The wake lock is held while the activity is resumed and released by pause.
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    controller.pause();
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void unknownMethodIsNotImplemented() {
    assertEquals(NOT_IMPLEMENTED, call("shareVideo"));
  }
}
