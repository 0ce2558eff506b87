/*
 * A single-constant enum; AMAZON is its only value.
 */
package com.galsaza.model.account;

/**
 * The services an account can be signed in to.
 */
public enum AccountType {
    AMAZON
}
