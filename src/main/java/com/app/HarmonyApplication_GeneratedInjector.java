package com.app;

/**
 * Implemented by the singleton component; Hilt_HarmonyApplication calls it once in onCreate.
 */
public interface HarmonyApplication_GeneratedInjector {
  void injectHarmonyApplication(HarmonyApplication harmonyApplication);
}
