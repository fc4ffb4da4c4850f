// Stand-in for Google Mobile Ads, written for this project (plain local ads, no network).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        public int getAmount() { return 0; }
        public String getType() { return ""; }
    };

    int getAmount();

    String getType();
}
