package com.a.a.a;

/**
 * Items sold in the level store; cost is the price in coins, taken from the profile by
 * LevelScreen.applyPowerUp.
 */
public enum StoreItem {
    STAR(20),
    IMPULSE(10),
    EXTRA_REBOUNDER(15),
    LONG_REBOUNDER(10),
    LONGER_REBOUNDER(20),
    LONGEST_REBOUNDER(30);

    /**
     * Price in coins; PurchaseDialog enables buy when the player has at least this.
     */
    public final int cost;

    private StoreItem(int cost) {
        this.cost = cost;
    }
}
