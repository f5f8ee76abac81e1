/*
 * Stand-in for Google Play Billing Library 8.x: com.android.billingclient.api.ProductDetails (the members
 * the app reads), built like the real one from Play's product JSON; the stand-in's entries come from
 * billing-products.json.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    /**
     * Reads only productId and the two offer blocks; the real class also parses name, title,
     * description and productType and has getters for them, which this stub lacks.
     */
    ProductDetails(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        productId = json.getString("productId");
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers != null) {
            subscriptionOfferDetails = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
        } else {
            subscriptionOfferDetails = null;
        }
        JSONObject oneTime = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimePurchaseOfferDetails = oneTime != null ? new OneTimePurchaseOfferDetails(oneTime) : null;
    }

    public String getProductId() {
        return productId;
    }

    /** Null for an in-app product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            offerToken = json.getString("offerIdToken");
            pricingPhases = new PricingPhases(json.getJSONArray("pricingPhases"));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray json) throws JSONException {
            for (int i = 0; i < json.length(); i++) {
                pricingPhaseList.add(new PricingPhase(json.getJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        /**
         * Only price, currency and period are read; the real PricingPhase also gives the formatted
         * price, recurrence mode and billing cycle count.
         */
        PricingPhase(JSONObject json) {
            priceAmountMicros = json.optLong("priceAmountMicros");
            priceCurrencyCode = json.optString("priceCurrencyCode");
            billingPeriod = json.optString("billingPeriod");
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /** ISO 8601 period, e.g. P1W or P1Y. */
        public String getBillingPeriod() {
            return billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(JSONObject json) {
            priceAmountMicros = json.optLong("priceAmountMicros");
            priceCurrencyCode = json.optString("priceCurrencyCode");
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
