/*
 * Shows toasts through one lazily created instance that keeps the first Context it receives, and
 * throttles repeats. The same string resource is not shown again within 2000 ms, and the same
 * literal text not within 3000 ms. showError picks a message from the runtime type of its
 * argument.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.a.aa;
import com.a.a.k;
import com.a.a.o;
import com.a.a.y;
import com.a.a.z_2;
import com.braletia.cryptolalia.R;

import java.util.HashMap;

public final class ToastUtil
{
    private Context context;

    private static ToastUtil instance;

    private ToastUtil(Context context)
    {
        this.context = context;
    }

    /**
     * Keys are boxed resource ids or message strings, so an id and a text never share an entry;
     * values are the last show time in milliseconds.
     */
    private HashMap lastShownTimes = new HashMap ();

    public static ToastUtil getInstance(Context context)
    {
        if (instance == null)
            instance = new ToastUtil(context);
        return instance;
    }

    public final void show(int stringId)
    {
        show(stringId, Toast.LENGTH_SHORT);
    }

    public final void show(int stringId, int length)
    {
        // The time is stored only when a toast is actually shown, so calls at 0, 1500 and 2100 ms
        // show, skip, then show.
        if ((lastShownTimes.get(stringId) == null)
                || ((System.currentTimeMillis() - (Long) lastShownTimes
                        .get(stringId))) > 2000)
        {
            Toast.makeText(this.context, stringId, length).show();
            lastShownTimes.put(stringId, System.currentTimeMillis());
        }
    }

    public final void showError(aa result)
    {
        if (result instanceof o)
        {
            o er = (o) result;
            // An o with a non-empty c shows that text; otherwise R.string.net_get_failed is shown.
            if (!TextUtils.isEmpty(er.c))
            {
                show(er.c);
            }
            else
            {
                show(R.string.net_get_failed);
            }
        }
        else if (result instanceof y)
        {
            show(R.string.net_server_error);
        }
        else if (result instanceof k)
        {
            show(R.string.net_network_error);
        }
        else if ((result instanceof z_2))
        {
            show(R.string.net_timeout_error);
        }
        else
        {
            show(R.string.net_error);
        }
    }

    public final void show(String str)
    {
        if ((lastShownTimes.get(str) == null)
                || ((System.currentTimeMillis() - (Long) lastShownTimes
                        .get(str))) > 3000)
        {
            Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
            lastShownTimes.put(str, System.currentTimeMillis());
        }
    }
}
