/*
 * Stand-in for the app's HTTP library: the timeout and retry count of one request (Volley's
 * DefaultRetryPolicy). Volley's network asks retry(VolleyError), which is handed to retry(aa).
 */
package com.a.a;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        try {
            retry(new aa(error));
        } catch (aa e) {
            throw error;
        }
    }

    /**
     * Counts one more attempt and lengthens the timeout; throws the error once no attempt is left.
     */
    public void retry(aa error) throws aa {
        retryCount++;
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        if (retryCount > maxNumRetries) {
            throw error;
        }
    }
}
