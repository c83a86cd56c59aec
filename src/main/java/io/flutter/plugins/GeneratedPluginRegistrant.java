package io.flutter.plugins;

import com.hh.commonplugin.CommonPlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's plugins with the activity's plugin registry.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(PluginRegistry registry) {
    CommonPlugin.registerWith(registry.registrarFor("com.hh.commonplugin.CommonPlugin"));
  }
}
