/*
 * Holds one public field, code, with no checks.
 */
package com.galsaza.model.account;

/**
 * The authorization code a sign-in service handed out.
 */
public final class AccountToken {
    public String code;
}
