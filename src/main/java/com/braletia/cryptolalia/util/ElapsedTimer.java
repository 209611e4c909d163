package com.braletia.cryptolalia.util;

public final class ElapsedTimer
{

    private long startTime;

    private long stopTime;

    private static ThreadLocal timers = new StopwatchThreadLocal();

    private ElapsedTimer(long startTime)
    {
        this.startTime = startTime;
    }

    public ElapsedTimer()
    {
        this(0L);
    }

    public final void start()
    {
        this.startTime = System.currentTimeMillis();
    }

    public final void stop()
    {
        this.stopTime = System.currentTimeMillis();
    }

    public final long getElapsed()
    {
        return this.stopTime - this.startTime;
    }
}
