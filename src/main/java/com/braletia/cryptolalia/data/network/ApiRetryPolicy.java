/*
 * Fixes the parent policy at a 20000 ms timeout, zero retries and a zero backoff multiplier; retry
 * only forwards to the parent.
 */
package com.braletia.cryptolalia.data.network;

import com.a.a.DefaultRetryPolicy;
import com.a.a.aa;

public final class ApiRetryPolicy extends DefaultRetryPolicy{

    /**
     * 固定使用20秒超时且不重试，传入的参数不起作用
     */
    public ApiRetryPolicy(int initialTimeoutMs, int maxNumRetries,
            float backoffMultiplier) {
        super(20000,0,0);
    }
    
    @Override
    public final void retry(aa error) throws aa {
        super.retry(error);
    }

}
