/*
 * Callback that receives progress updates as an integer percent.
 */
package com.braletia.cryptolalia.util;

public abstract interface ProgressListener
{
	public abstract void onProgress(int percent);
}
