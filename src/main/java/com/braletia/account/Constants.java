/*
 * Declares a final class with no members, so it holds no constants or behavior.
 */
package com.braletia.account;

public final class Constants {
}
