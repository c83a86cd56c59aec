package net.selrato.hiit_high_intensity_workouts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void getPathRepliesWithFilesDirectory() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(activity.getFilesDir().getAbsolutePath(),
        StartApp.send(activity, "share.flutter.test/plugin", "getPath", new HashMap<>()));
  }
}
