/*
 * Stand-in for Google Play Billing Library 8.x: com.android.billingclient.api.PendingPurchasesParams
 * (accepted and ignored: the stand-in never has a pending purchase).
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
