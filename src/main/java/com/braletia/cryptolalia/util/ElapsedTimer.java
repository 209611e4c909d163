/*
 * Measures wall-clock intervals: reset records the start, tick records the stop, and elapsed
 * returns their difference in milliseconds, so both must run before elapsed.
 */
package com.braletia.cryptolalia.util;

public final class ElapsedTimer
{

    private long startTime;

    private long stopTime;

    /**
     * Each thread gets its own ElapsedTimer from this holder.
     */
    private static ThreadLocal timers = new StopwatchThreadLocal();

    private ElapsedTimer(long startTime)
    {
        this.startTime = startTime;
    }

    public ElapsedTimer()
    {
        this(0L);
    }

    public final void reset()
    {
        this.startTime = System.currentTimeMillis();
    }

    public final void tick()
    {
        this.stopTime = System.currentTimeMillis();
    }

    public final long elapsed()
    {
        return this.stopTime - this.startTime;
    }
}
