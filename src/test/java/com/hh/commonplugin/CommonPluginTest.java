package com.hh.commonplugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import net.selrato.hiit_high_intensity_workouts.MainActivity;
import net.selrato.hiit_high_intensity_workouts.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {
    @Test
    public void getPlatformVersionGivesRelease() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Android " + Build.VERSION.RELEASE,
                StartApp.send(activity, "common_plugin", "getPlatformVersion", new HashMap<>()));
    }
}
