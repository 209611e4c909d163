/*
 * State of the last list row: loading, error, or a normal item.
 */
package com.braletia.cryptolalia.adapter;

public enum LoadState {
	 LOADING, ERROR, NONE;	
}
