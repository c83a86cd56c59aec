/*
 * Serves the Flutter method channel "common_plugin" on Android. onMethodCall matches each call
 * name, runs a helper, and answers the Dart side once with a value, null, or notImplemented. The
 * helpers do one of four things: launch system intents (share sheet, store pages, mail chooser),
 * change status bar flags on the held activity's window, read single settings from private
 * SharedPreferences files with fixed defaults, or read every row of two SQLite tables and turn
 * them into hand-built JSON strings. Each database path first refills a shared list field and then
 * formats it, and each serializer calls its own fill method first, so the list always reflects the
 * latest read.
 */
package com.hh.commonplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity given at registration and uses it as the context for intents, preferences,
 * the window and database helpers, so calls only work while that activity is usable.
 */
public class CommonPlugin implements MethodChannel.MethodCallHandler {
    private Activity activity;

    /**
     * Registers through the older Registrar-based plugin API, binding a fresh handler to the
     * channel named "common_plugin" with the registrar's current activity.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "common_plugin");
        channel.setMethodCallHandler(new CommonPlugin(registrar.activity()));
    }


    CommonPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every branch ends in exactly one result call, so the Dart future completes once. Names
        // not matched here fall through to notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        } else if (call.method.equals("rate_us")) {
            // -------------  评价  -------------------
            rate_us();
            // Intent-launching actions reply null right after startActivity returns, without
            // waiting for the launched screen.
            result.success(null);
        } else if (call.method.equals("sendEmailToUs")) {
            // -------------  发送邮件给我们  -------------------
            String email = call.argument("email");
            // Arguments are read from the call's map by key; a missing key yields null, which is
            // passed on unchanged to the helper.
            String appCode = call.argument("appCode");
            sendEmailToUs(email, appCode);
            result.success(null);
        } else if (call.method.equals("more_game")) {
            // -------------  跳转更多游戏  -------------------
            String gpId = call.argument("gpId");
            more_game(gpId);
            result.success(null);
        } else if (call.method.equals("shareToSystem")) {
            // -------------  分享  -------------------
            String path = call.argument("path");
            // A null or empty path shares plain text only, as shareToSystem handles that case
            // separately.
            shareToSystem(path);
            result.success(null);
        } else if (call.method.equals("getAppVersion")) {
            // -------------  获取版本号  -------------------
            result.success(getAppVersion());
        } else if (call.method.equals("setStatusColor")) {
            // -------------  设置状态栏颜色  -------------------
            boolean isDark = call.argument("isDark");
            // The argument is unboxed into a primitive, so a missing or null "isDark" fails with a
            // NullPointerException before the window is touched.
            setStatusColors(isDark);
            result.success(null);
        } else if (call.method.equals("getOldData")) {
            // -------------  获取旧数据  -------------------
            result.success(sportData());
        } else if (call.method.equals("getWightOldData")) {
            // -------------  获取旧数据  -------------------
            result.success(getWeightOldData());
        } else if (call.method.equals("getReminderTurn")) {
            // -------------  获取提醒开关  -------------------
            result.success(getReminderTurn());
        } else if (call.method.equals("getReminderHour")) {
            // -------------  获取提醒时间  -------------------
            result.success(getReminderHour());
        } else if (call.method.equals("getReminderMinute")) {
            // -------------  获取提醒分钟  -------------------
            result.success(getReminderMinute());
        } else if (call.method.equals("getCountdownTurn")) {
            // -------------  获取训练3秒倒计时  -------------------
            result.success(getCountdownTurn());
        } else if (call.method.equals("getWeightUnit")) {
            // -------------  获取体重单位  -------------------
            result.success(getWeightUnit());
        } else {
            // Any method name not listed above, including misspelled ones from Dart, lands here.
            result.notImplemented();
        }
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so each branch lists every flag it needs.
     * Both keep LAYOUT_FULLSCREEN, which lets content draw under the status bar.
     */
    void setStatusColors(boolean isDark) {
        View decorView = this.activity.getWindow().getDecorView();
        if (isDark) {
            // LIGHT_STATUS_BAR asks the system for dark status bar icons, which suits a light
            // background. In the other branch it is left out, so icons return to light.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * The type, and whether a file stream is attached, depend on the path. A non-empty path that
     * is not an existing regular file leaves the intent with no type and no stream, but the
     * chooser is still shown.
     */
    void shareToSystem(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (path == null || path.equals("")) {
            shareIntent.setType("text/plain"); //分享文本
        } else {
            File f = new File(path);
            if (f != null && f.exists() && f.isFile()) {
                shareIntent.setType("image/jpg");
                // The authority is the package name plus ".fileprovider", so a FileProvider with
                // exactly that authority must be declared for the app, and the file must sit under
                // one of its configured paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title_sss");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "asdkfdwehsdk asdwe");
        // NEW_TASK lets the chooser start in its own task. The chooser forces the picker even when
        // a default share target exists.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    void more_game(String gpId) {
        // gpId is appended as is, with no URL encoding. A null id becomes the text "null" in the
        // query.
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=" + gpId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    void rate_us() {
        // The market: scheme needs an installed store app to handle it. With no handler,
        // startActivity throws ActivityNotFoundException.
        String marketUrl = "market://details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        activity.startActivity(intent);
    }

    //发送邮件给我们
    public void sendEmailToUs(String email, String appCode) {
        // EXTRA_EMAIL expects a String array, so the single address is wrapped in a one-element
        // array.
        String[] addressees = {email};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, addressees);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Support");
        // The body ends with diagnostic lines: the app code passed from Dart, the version name
        // from getVerName (empty if the lookup fails), and the numeric SDK level rather than the
        // release name.
        intent.putExtra(
                Intent.EXTRA_TEXT,
                "Please describe your problem or suggestion below\n" +
                        "-\n\n\n\n\n\n" +
                        "App name: " + appCode + "\n" +
                        "App version: " + getVerName(activity) + "\n" +
                        "System version: " + android.os.Build.VERSION.SDK_INT + "\n" +
                        "System name: Android"
        );
        activity.startActivity(Intent.createChooser(intent, " "));
    }

    //获取app版本号
    public String getAppVersion() {
        // Returns "0" when the package lookup fails; getVerName, below, returns an empty string in
        // the same case.
        String appVersionName = "0";
        try {
            appVersionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    //获取app版本号
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    //获取每日提醒
    boolean getReminderTurn() {
        // Each getter opens a named private preferences file and returns the stored value, or a
        // fixed default when the key is absent: reminder on, 9:00, countdown off, and weight unit
        // 1.
        SharedPreferences shared = activity.getSharedPreferences("REMINDER_TURN", Activity.MODE_PRIVATE);
        boolean data = shared.getBoolean("REMINDER_TURN_DATA", true);
        return data;
    }

    //获取提醒时间点
    int getReminderHour() {
        // Hour and minute share the "REMINDER_TIME" file under separate keys, so the two are read
        // independently.
        SharedPreferences shared = activity.getSharedPreferences("REMINDER_TIME", Activity.MODE_PRIVATE);
        int data = shared.getInt("REMINDER_TIME_HOUR", 9);
        return data;
    }

    int getReminderMinute() {
        SharedPreferences shared = activity.getSharedPreferences("REMINDER_TIME", Activity.MODE_PRIVATE);
        int data = shared.getInt("REMINDER_TIME_MINUTE", 0);
        return data;
    }

    //获取训练时倒数3秒
    boolean getCountdownTurn() {
        SharedPreferences shared = activity.getSharedPreferences("COUNT_SECONDS_TURN", Activity.MODE_PRIVATE);
        boolean data = shared.getBoolean("COUNT_SECONDS_DATA", false);
        return data;
    }

    //获取体重单位
    int getWeightUnit() {
        SharedPreferences shared = activity.getSharedPreferences("WEIGHT_UNIT", Activity.MODE_PRIVATE);
        int data = shared.getInt("WEIGHT_UNIT_DATA", 1);
        return data;
    }

    /**
     * Rows of the latest getActionData call, which sportData serializes.
     */
    List<SportRecords> list = new ArrayList<>();

    /**
     * These are reassigned on every database read and closed at its end, so they only hold live
     * objects during getActionData or weightData.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqLiteDatabase;
    private WeightDataBaseHelper wHelper;
    private SQLiteDatabase wDataBase;

    //获取旧版数据
    @SuppressLint("Recycle")
    private void getActionData() {
        // Each call opens a new helper and readable database and replaces the earlier rows. The
        // cursor and the helper, with its database, are closed afterwards.
        list.clear();
        databaseHelper = new DatabaseHelper(activity);
        sqLiteDatabase = databaseHelper.getReadableDatabase();
        String[] columns = new String[]{
                SportBean.SPORT_TABLE_ID,
                SportBean.SPORT_ACTION_COUNT,
                SportBean.SPORT_ACTION,
                SportBean.SPORT_DATE_YEAR,
                SportBean.SPORT_DATE_MONTH,
                SportBean.SPORT_DATE_DAY,
                SportBean.SPORT_DATE_TIME,
                SportBean.SPORT_TIME,
                SportBean.SPORT_COMPLETE,
                SportBean.SPORT_PAUSE
        };
        // Reads every row of "sportRecord" with no filter, grouping or ordering, so rows arrive in
        // whatever order SQLite returns them.
        Cursor cursor = sqLiteDatabase.query("sportRecord", columns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            SportRecords st = new SportRecords();
            //获取表的一行，行索引变量叫RowIndex,类型是int
            int indexColumnRowIndex = cursor.getColumnIndex(SportBean.SPORT_TABLE_ID);
            int indexColumnSportCounts = cursor.getColumnIndex(SportBean.SPORT_ACTION_COUNT);
            int indexColumnSportAction = cursor.getColumnIndex(SportBean.SPORT_ACTION);
            int indexColumnSportDateYear = cursor.getColumnIndex(SportBean.SPORT_DATE_YEAR);
            int indexColumnSportDateMonth = cursor.getColumnIndex(SportBean.SPORT_DATE_MONTH);
            int indexColumnSportDateDay = cursor.getColumnIndex(SportBean.SPORT_DATE_DAY);
            int indexColumnSportTimeHm = cursor.getColumnIndex(SportBean.SPORT_DATE_TIME);
            int indexColumnSportTime = cursor.getColumnIndex(SportBean.SPORT_TIME);
            int indexColumnSportComp = cursor.getColumnIndex(SportBean.SPORT_COMPLETE);
            int indexColumnSportPause = cursor.getColumnIndex(SportBean.SPORT_PAUSE);
            // Count, year, month and day are read as ints; the action, times and flags as strings,
            // which may be null if the stored value is null.
            int sportCounts = cursor.getInt(indexColumnSportCounts);
            String SportAction = cursor.getString(indexColumnSportAction);
            int sportDateYear = cursor.getInt(indexColumnSportDateYear);
            int sportDateMonth = cursor.getInt(indexColumnSportDateMonth);
            int sportDateDay = cursor.getInt(indexColumnSportDateDay);
            String sportTime = cursor.getString(indexColumnSportTime);
            String sportTimeHm = cursor.getString(indexColumnSportTimeHm);
            String sportComp = cursor.getString(indexColumnSportComp);
            String sportPause = cursor.getString(indexColumnSportPause);
            int sportId = cursor.getInt(indexColumnRowIndex);
            st.setSportCounts(sportCounts);
            st.setSportAction(SportAction);
            st.setSportDateYear(sportDateYear);
            st.setSportDateMonth(sportDateMonth);
            st.setSportDateDay(sportDateDay);
            st.setSportTimeHm(sportTimeHm);
            st.setSportComp(sportComp);
            st.setSportTime(sportTime);
            st.setSportPause(sportPause);
            st.setSportId(sportId);
            list.add(st);
        }

        cursor.close();
        databaseHelper.close();
    }

    /**
     * Returns "" when the table has no rows, not an empty JSON object. Callers must check for that
     * before parsing.
     */
    String sportData() {
        getActionData();
        if (list.size() > 0) {
            int workouts = 0;//锻炼轮数
            int minutes = 0;//锻炼时长
            int seconds = 0;//锻炼秒数
            StringBuilder builder = new StringBuilder();
            builder.append("{\"sport\":[");
            String month, day, dateString, sportTimeString, sportMinString, sportSecString;
            int sportMin, sportSec;
            for (SportRecords sportRecords : list) {
                // Each record becomes one object followed by a comma. The last comma is removed
                // after the loop, which is safe only because the list is known to be non-empty
                // here.
                builder.append("{\"year\" :" + String.valueOf(sportRecords.getSportDateYear()) + ",");
                // The stored month is shifted up by one, so a stored 0 is written as 1 and padded
                // to "01" in the date string.
                builder.append("\"month\" :" + String.valueOf(sportRecords.getSportDateMonth() + 1) + ",");
                builder.append("\"day\" :" + String.valueOf(sportRecords.getSportDateDay()) + ",");
                builder.append("\"name\" :\"Workout Completed\",");
                sportTimeString = sportRecords.getSportTimeHm() + ", " + sportRecords.getSportTime();
                // Stored strings are inserted between quotes without escaping, so a value
                // containing a quote or backslash would make the output unparseable.
                builder.append("\"content\" :\"" + sportTimeString + "\",");
                month = (sportRecords.getSportDateMonth() + 1) < 10 ? "0" + String.valueOf(sportRecords.getSportDateMonth() + 1) : String.valueOf(sportRecords.getSportDateMonth() + 1);
                day = (sportRecords.getSportDateDay()) < 10 ? "0" + String.valueOf(sportRecords.getSportDateDay()) : String.valueOf(sportRecords.getSportDateDay());
                dateString = sportRecords.getSportDateYear() + "-" + month + "-" + day;
                builder.append("\"date\" :\"" + dateString + "\"},");
                //计算数据
                workouts = workouts + 1;//当次锻炼次数
                // Durations are parsed from text such as "12 Min 30 Sec": " Min" is found at 2, so
                // the minutes are "12". " Sec" is found at 9, and the seconds are the text from
                // 2+5=7 to 9, which is "30".
                int minStart = sportRecords.getSportTime().indexOf(" Min");
                int secStart = sportRecords.getSportTime().indexOf(" Sec");
                // A check of greater than zero skips both a missing marker (-1) and a marker at
                // index 0. Seconds are parsed only when a minutes marker is also present.
                if (minStart > 0) {
                    sportMinString = sportRecords.getSportTime().substring(0, sportRecords.getSportTime().indexOf(" Min"));
                    // Integer.valueOf throws NumberFormatException if the text before " Min" is
                    // not a plain integer, which aborts the whole call.
                    sportMin = Integer.valueOf(sportMinString);
                    minutes = minutes + sportMin;//总分钟
                }
                if (minStart > 0 && secStart > 0) {
                    sportSecString = sportRecords.getSportTime().substring(minStart + 5, secStart);
                    sportSec = Integer.valueOf(sportSecString);
                    seconds = seconds + sportSec;
                }
            }
            // Seconds are pooled across all records before conversion. For example, 40 and 50
            // seconds give 90, which adds one minute, and the remaining 30 seconds are dropped.
            minutes = minutes + seconds / 60;//当次总分钟
            String data = builder.toString();
            builder = new StringBuilder();
            // Drops the trailing comma left after the last record object before closing the array.
            builder.append(data.substring(0, data.length() - 1));
            builder.append("],");
            builder.append("\"workouts\":" + workouts + ",");
            builder.append("\"minutes\":" + minutes + ",");
            // Calories are always written as 0. The fields use keys without the space before the
            // colon that the record objects have.
            builder.append("\"calories\":" + 0 + "}");
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Rows of the latest weightData call, which getWeightOldData serializes.
     */
    List<WeightRecords> wList = new ArrayList<>();

    //获取旧版体重数据
    String getWeightOldData() {
        // Refills wList from the database, then serializes it. An empty table again yields ""
        // rather than JSON.
        weightData();
        if (wList.size() > 0) {
            getWeightUnit();
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("\"isKg\":");
            // Both unit flags are fixed literals set to false. The stored weight unit read just
            // above plays no part in the output.
            builder.append("false,");
            builder.append("\"isCm\":");
            builder.append("false,");
            builder.append("\"weights\":[");
            String month, day, dateString;
            for (WeightRecords weightRecords : wList) {
                builder.append("{");
                month = (weightRecords.getMonth() + 1) < 10 ? "0" + String.valueOf(weightRecords.getMonth() + 1) : String.valueOf(weightRecords.getMonth() + 1);
                day = (weightRecords.getDay()) < 10 ? "0" + String.valueOf(weightRecords.getDay()) : String.valueOf(weightRecords.getDay());
                dateString = weightRecords.getYear() + "-" + month + "-" + day;
                builder.append("\"date\" :\"" + dateString + "\",");
                // Multiplying by 1.0 widens the integer weight to a double, so 150 is written as
                // 150.0.
                builder.append("\"weight_lb\" :" + String.valueOf(weightRecords.getWeight() * 1.0));
                builder.append("},");
            }
            String data = builder.toString();
            builder = new StringBuilder();
            // Removes the comma after the final weight object. As with sportData, this relies on
            // the list being non-empty.
            builder.append(data.substring(0, data.length() - 1));
            builder.append("]}");
            return builder.toString();
        } else {
            return "";
        }
    }

    //获取旧版体重数据
    @SuppressLint("Recycle")
    void weightData() {
        // Each call opens a new helper and readable database and replaces the earlier rows. The
        // cursor and the helper, with its database, are closed afterwards.
        wList.clear();
        wHelper = new WeightDataBaseHelper(activity);
        wDataBase = wHelper.getReadableDatabase();
        String[] columns = new String[]{
                WeightData.ID,
                WeightData.YEAR,
                WeightData.MONTH,
                WeightData.DAY,
                WeightData.WEIGHT
        };
        // Reads all rows of the "Weight" table unfiltered. Weight is read with getInt, so any
        // fractional part stored in that column is cut off.
        Cursor cursor = wDataBase.query("Weight", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            WeightRecords st = new WeightRecords();
            //获取表的一行，行索引变量叫RowIndex,类型是int
            int indexColumnRowIndex = cursor.getColumnIndex(WeightData.ID);
            int indexColumnIndexYear = cursor.getColumnIndex(WeightData.YEAR);
            int indexColumnIndexMonth = cursor.getColumnIndex(WeightData.MONTH);
            int indexColumnIndexDay = cursor.getColumnIndex(WeightData.DAY);
            int indexColumnIndexWeight = cursor.getColumnIndex(WeightData.WEIGHT);
            int year = cursor.getInt(indexColumnIndexYear);
            int month = cursor.getInt(indexColumnIndexMonth);
            int day = cursor.getInt(indexColumnIndexDay);
            int weight = cursor.getInt(indexColumnIndexWeight);
            int id = cursor.getInt(indexColumnRowIndex);

            st.setId(id);
            st.setYear(year);
            st.setMonth(month);
            st.setDay(day);
            st.setWeight(weight);
            wList.add(st);

        }
        // Closing the helper also closes the database it opened. The next call creates new ones.
        cursor.close();
        wHelper.close();
    }

}
