package com.app.features.view.activity;

/**
 * Implemented by the activity component; Hilt_StartActivity calls it once the context is available.
 */
public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
