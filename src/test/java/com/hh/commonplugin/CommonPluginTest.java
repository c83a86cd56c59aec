/*
 * Tests the common_plugin channel end to end: each test launches MainActivity under Robolectric,
 * sends method calls through StartApp.send and checks the reply, the activity started, the window
 * flags or the JSON built from seeded rows. The helpers write straight into the sport and weight
 * databases, and the tests into shared preferences, so the expected strings show how stored values
 * turn into replies, such as zero-based months appearing one higher in dates.
 */
package com.hh.commonplugin;

import static net.selrato.hiit_high_intensity_workouts.StartApp.NOT_IMPLEMENTED;
import static net.selrato.hiit_high_intensity_workouts.StartApp.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import net.selrato.hiit_high_intensity_workouts.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {
    private static final String PACKAGE = "net.selrato.hiit_high_intensity_workouts";
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so the plugin has registered its handler before
        // any call is sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Object call(String method, Object... keysAndValues) {
        return send(activity, "common_plugin", method, keysAndValues);
    }

    private Intent started() {
        // Each call consumes one entry, so it returns the next intent started, in order, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Inserts one finished workout in 2019 with a fixed start time of 08:15; month is stored as
     * passed, and the replies show it plus one.
     */
    private void addSport(int month, int day, String time) {
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(SportBean.SPORT_DATE_YEAR, 2019);
        row.put(SportBean.SPORT_DATE_MONTH, month);
        row.put(SportBean.SPORT_DATE_DAY, day);
        row.put(SportBean.SPORT_DATE_TIME, "08:15");
        row.put(SportBean.SPORT_TIME, time);
        db.insert(DatabaseHelper.DATABASE_TABLE_NAME, null, row);
        db.close();
    }

    private void addWeight(int month, int day, int weight) {
        SQLiteDatabase db = new WeightDataBaseHelper(activity).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(WeightData.YEAR, 2019);
        row.put(WeightData.MONTH, month);
        row.put(WeightData.DAY, day);
        row.put(WeightData.WEIGHT, weight);
        db.insert(WeightDataBaseHelper.DATABASE_TABLE_NAME, null, row);
        db.close();
    }

    @Test
    public void getPlatformVersionGivesRelease() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion"));
    }

    @Test
    public void getAppVersionGivesManifestVersionName() {
        assertEquals("1.0.0", call("getAppVersion"));
    }

    @Test
    public void rateUsOpensStorePage() {
        assertNull(call("rate_us"));
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), started().getData());
    }

    @Test
    public void moreGameOpensDeveloperPage() {
        assertNull(call("more_game", "gpId", "Selrato"));
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=Selrato"),
                started().getData());
    }

    @Test
    public void sendEmailToUsPutsAppDetailsInBody() {
        assertNull(call("sendEmailToUs", "email", "help@example.com", "appCode", "HIIT"));
        // The started activity is a chooser wrapping the mail intent in EXTRA_INTENT, so the
        // recipient and body are read from that inner intent.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("App name: HIIT\nApp version: 1.0.0\n"
                + "System version: " + Build.VERSION.SDK_INT + "\nSystem name: Android"));
    }

    @Test
    public void shareToSystemStreamsExistingFile() throws Exception {
        File shot = new File(activity.getFilesDir(), "shot.jpg");
        assertTrue(shot.createNewFile());
        assertNull(call("shareToSystem", "path", shot.getPath()));
        Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", shared.getType());
        // The file under getFilesDir() is exposed through the app's file provider with files as
        // its path segment rather than as a file URI.
        assertEquals("content://" + PACKAGE + ".fileprovider/files/shot.jpg",
                String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void setStatusColorSwitchesStatusBarIcons() {
        View decor = activity.getWindow().getDecorView();
        assertNull(call("setStatusColor", "isDark", true));
        // isDark true gives the light status bar flag, which asks for dark icons; false swaps it
        // for LAYOUT_STABLE, and LAYOUT_FULLSCREEN stays set either way.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                decor.getSystemUiVisibility());
        call("setStatusColor", "isDark", false);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                decor.getSystemUiVisibility());
    }

    @Test
    public void getOldDataGivesRecordsWithTotals() {
        addSport(2, 5, "12 Min 30 Sec");
        addSport(10, 21, "7 Min 45 Sec");
        // Months 2 and 10 come back as 3 and 11. The 20 minutes match both times together in whole
        // minutes: 750 s plus 465 s is 1215 s, or 20.25 minutes; calories are 0.
        assertEquals("{\"sport\":[{\"year\" :2019,\"month\" :3,\"day\" :5,\"name\" :\"Workout Completed\","
                + "\"content\" :\"08:15, 12 Min 30 Sec\",\"date\" :\"2019-03-05\"},"
                + "{\"year\" :2019,\"month\" :11,\"day\" :21,\"name\" :\"Workout Completed\","
                + "\"content\" :\"08:15, 7 Min 45 Sec\",\"date\" :\"2019-11-21\"}],"
                + "\"workouts\":2,\"minutes\":20,\"calories\":0}", call("getOldData"));
    }

    @Test
    public void sportTimeWithoutMinutesAddsNothing() {
        addSport(0, 1, "45 Sec");
        // A time of 45 seconds still counts as one workout but adds 0 to minutes.
        assertTrue(((String) call("getOldData")).endsWith("\"workouts\":1,\"minutes\":0,\"calories\":0}"));
    }

    @Test
    public void getWightOldDataGivesWeights() {
        addWeight(0, 3, 150);
        addWeight(11, 24, 146);
        // Both unit flags are false and the int weights come back as decimals under weight_lb;
        // months 0 and 11 become 01 and 12 in the zero-padded dates.
        assertEquals("{\"isKg\":false,\"isCm\":false,\"weights\":[{\"date\" :\"2019-01-03\",\"weight_lb\" :150.0},"
                + "{\"date\" :\"2019-12-24\",\"weight_lb\" :146.0}]}", call("getWightOldData"));
    }

    @Test
    public void noOldRowsGiveEmptyString() {
        // With no rows at all both calls reply with an empty string, not with JSON holding empty
        // lists.
        assertEquals("", call("getOldData"));
        assertEquals("", call("getWightOldData"));
    }

    @Test
    public void askingTwiceGivesTheSameRows() {
        addSport(2, 5, "12 Min 30 Sec");
        addWeight(0, 3, 150);
        // Reading the stored rows leaves them in place, so a second call builds the same text.
        assertEquals(call("getOldData"), call("getOldData"));
        assertEquals(call("getWightOldData"), call("getWightOldData"));
    }

    @Test
    public void oldSettingsGiveStoredValuesOrDefaults() {
        // Without the preference files the replies fall back to reminder on at 09:00, countdown
        // off and weight unit 1.
        assertEquals(true, call("getReminderTurn"));
        assertEquals(9, call("getReminderHour"));
        assertEquals(0, call("getReminderMinute"));
        assertEquals(false, call("getCountdownTurn"));
        assertEquals(1, call("getWeightUnit"));

        // Each value lives in its own preferences file under its own key; commit writes
        // synchronously, so the next call sees it.
        activity.getSharedPreferences("REMINDER_TURN", 0).edit().putBoolean("REMINDER_TURN_DATA", false).commit();
        activity.getSharedPreferences("REMINDER_TIME", 0).edit()
                .putInt("REMINDER_TIME_HOUR", 18).putInt("REMINDER_TIME_MINUTE", 45).commit();
        activity.getSharedPreferences("COUNT_SECONDS_TURN", 0).edit().putBoolean("COUNT_SECONDS_DATA", true).commit();
        activity.getSharedPreferences("WEIGHT_UNIT", 0).edit().putInt("WEIGHT_UNIT_DATA", 0).commit();
        assertEquals(false, call("getReminderTurn"));
        assertEquals(18, call("getReminderHour"));
        assertEquals(45, call("getReminderMinute"));
        assertEquals(true, call("getCountdownTurn"));
        assertEquals(0, call("getWeightUnit"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // A method name the plugin does not handle is answered with notImplemented.
        assertEquals(NOT_IMPLEMENTED, call("getNewData"));
    }
}
