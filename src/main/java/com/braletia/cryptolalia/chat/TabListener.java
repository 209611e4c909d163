/*
 * Declares no methods; TabManager keeps a field of this type.
 */
package com.braletia.cryptolalia.chat;

public interface TabListener {
}
