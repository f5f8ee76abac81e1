package com.app.features.view.activity;

/**
 * Implemented by the activity component; Hilt_MainActivity calls it once the context is available.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
