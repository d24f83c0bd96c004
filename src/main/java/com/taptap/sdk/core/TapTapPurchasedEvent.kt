package com.taptap.sdk.core

/**
 * A purchase made in the game; [amount] is in the currency's smallest unit.
 */
data class TapTapPurchasedEvent(
    val orderId: String,
    val productId: String,
    val amount: Long,
    val currencyType: String,
)
