/*
 * Lets ShareActionReceiver receive its fields the first time onReceive runs, and skips the work on
 * later broadcasts to the same receiver object. The injector comes from the application's
 * component, found through the context. A subclass must call super.onReceive before it reads any
 * injected field.
 */
package com.app.features.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ShareActionReceiver. The fields are injected from the application's singleton
 * component on the first onReceive.
 */
public abstract class Hilt_ShareActionReceiver extends BroadcastReceiver {
  /**
   * The flag is volatile so that a thread that reads true can skip the lock and still see the
   * fields written before it was set.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ShareActionReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectShareActionReceiver(UnsafeCasts.<ShareActionReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
