/*
 * Stand-in for Google Play Billing Library 8.x: com.android.billingclient.api.BillingClientStateListener.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
