/*
 * Stand-in for Google Play billing, which is not part of this project. A purchase's account identifiers.
 */
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String accountId;

    AccountIdentifiers(String accountId) {
        this.accountId = accountId;
    }

    public String getObfuscatedAccountId() {
        return accountId;
    }
}
