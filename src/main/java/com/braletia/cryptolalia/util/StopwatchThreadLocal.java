/*
 * Gives each thread its own ElapsedTimer, created on its first get().
 */
package com.braletia.cryptolalia.util;

final class StopwatchThreadLocal extends ThreadLocal
{
    @Override
    protected final Object initialValue()
    {
        return new ElapsedTimer();
    }
}
