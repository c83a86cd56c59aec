/*
 * Hosts the Flutter UI and answers three calls from Dart on one method channel: share an image or
 * text through the system chooser, return the app's internal files directory, or turn a daily
 * reminder alarm on or off. Any other method name gets notImplemented. A full wake lock is made in
 * onCreate, taken in onResume and let go in onPause, so the screen stays on while the activity is
 * in the foreground. The static instance field points at the most recently created activity.
 */
package net.selrato.hiit_high_intensity_workouts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.FileProvider;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends FlutterActivity {
  /**
   * Must match the channel name the Dart side uses, or its calls never reach this handler.
   */
  private static final String CHANNEL = "share.flutter.test/plugin";
  public static MainActivity instance;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // setStatusBarColor exists from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
       this.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    new MethodChannel(getFlutterView(), CHANNEL)
        .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
          @Override
          public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
            if (methodCall.method.equals("shareImage")) {
                String path = methodCall.argument("path");

                shareImage(path);
                result.success(null);

            } else if (methodCall.method.equals("getPath")) {

              String path = getPath();
              result.success(path);

            } else if(methodCall.method.equals("setReminder")){

                int hour = 9;
                int minute = 0;
                int open = 0;

                try {

                    // Unboxing throws on a missing or non-integer argument. The catch keeps
                    // whatever was assigned before the failure. Example: only hour 7 sent gives
                    // 7:00 with open 0, which cancels the alarm.
                    hour = methodCall.argument("hour");
                    minute = methodCall.argument("minute");
                    open = methodCall.argument("open");

                } catch (Exception e){
                    e.printStackTrace();
                }

                setReminder(hour, minute, open);
                result.success(null);

            }else {
              result.notImplemented();
            }
          }
        });
    GeneratedPluginRegistrant.registerWith(this);
    instance=this;
    PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
    if (powerManager != null) {
      // FULL_WAKE_LOCK keeps the screen on while it is held. If PowerManager is unavailable, the
      // field stays null and onResume and onPause skip it.
      mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,  "WakeLock");
    }
  }



  private PowerManager.WakeLock mWakeLock;
  @Override
  protected void onResume() {
    super.onResume();
    if (mWakeLock != null) {
      // Taken with no timeout. Wake locks count references by default, so each acquire here needs
      // the release in onPause to balance it.
      mWakeLock.acquire();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mWakeLock != null) {
      mWakeLock.release();
    }
  }


  private String getPath(){
      File f = this.getFilesDir();
      return f.getAbsolutePath();
  }

  private void shareImage(String path) {
      Intent i = new Intent(Intent.ACTION_SEND);

      // With no path, only text is shared. A path that is missing or is not a regular file leaves
      // the type unset and adds no stream extra.
      if (path == null || path.equals("")) {
          i.setType("text/plain");
      } else {

          File file = new File(path);
          if (file != null && file.exists() && file.isFile()) {
              i.setType("image/*");
              // The authority must match a FileProvider declared for this package with the
              // .fileprovider suffix, or getUriForFile throws IllegalArgumentException.
              Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
              i.putExtra(Intent.EXTRA_STREAM, uri);
          }
      }
      String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

      final String share_text = "I’m working out and getting healthier with this awesome app. Check it out: "+storeLink;

      i.putExtra(Intent.EXTRA_SUBJECT, "Share");
      i.putExtra(Intent.EXTRA_TEXT, share_text);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(Intent.createChooser(i, "Share"));
  }

   private  void setReminder(int hour,int minute,int open)
   {
       AlarmManager manager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
       Intent mintent = new Intent("android.media.action.DISPLAY_NOTIFICATION");

       mintent.addCategory("android.intent.category.oog105");
       // The same action, category and request code 100 give back the same PendingIntent on every
       // call, so the cancel calls below remove an alarm set by an earlier call.
       PendingIntent sender = PendingIntent.getBroadcast(this, 100, mintent, PendingIntent.FLAG_UPDATE_CURRENT);
       // Only 1 turns the reminder on. Any other value, including the default 0, just cancels it.
       if(open==1){
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(System.currentTimeMillis());

         long cT =  System.currentTimeMillis();

         calendar.setTimeInMillis(System.currentTimeMillis());
         // Calendar is lenient, so out-of-range input rolls over: hour 25 becomes 01:00 of the
         // next day.
         calendar.set(Calendar.HOUR_OF_DAY, hour);
         calendar.set(Calendar.MINUTE, minute);
         calendar.set(Calendar.SECOND, 0);
         calendar.set(Calendar.MILLISECOND, 0);


          // A time already passed today moves to tomorrow. At 10:30 with hour 9 and minute 0, the
          // first alarm fires tomorrow at 09:00.
          if(cT>calendar.getTimeInMillis()){
              calendar.add(Calendar.DATE,1);
          }

         manager.cancel(sender);
         manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()
                 , AlarmManager.INTERVAL_DAY, sender);//循环间隔时间（一天）
       }else{
         manager.cancel(sender);
       }
   }

}
