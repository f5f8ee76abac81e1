package com.app.features.receiver;

/**
 * Implemented by the singleton component; Hilt_ShareActionReceiver calls it on each onReceive.
 */
public interface ShareActionReceiver_GeneratedInjector {
  void injectShareActionReceiver(ShareActionReceiver shareActionReceiver);
}
