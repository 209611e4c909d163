/*
 * Tells the server about account bind changes with a numeric type code: unbindCallback sends 1,
 * bindCallback sends 2, and channelBindCallback sends 3 together with the channel. Both listeners
 * attached to the request have empty bodies, so the outcome is not used. The singleton keeps the
 * Context from the first getInstance call and ignores Contexts passed later.
 */
package com.braletia.cryptolalia.db;

import android.content.Context;

import com.braletia.cryptolalia.data.model.ParamsLoader;

import java.util.HashMap;
import java.util.Map;

public final class SocialBinder {
    private static SocialBinder instance;

    private Context context;

    private SocialBinder(Context context) {
        this.context = context;
    }

    public static SocialBinder getInstance(Context context) {
        if (instance == null) {
            instance = new SocialBinder(context);
        }
        return instance;
    }

    private void sendBindRequest(int intType, int snsChannel) {
        Map params = new HashMap();
        params.put("type", String.valueOf(intType));
        // Only type 3 carries "snschannel". For example, channelBindCallback(5) sends type=3 and
        // snschannel=5, while types 1 and 2 send the type alone.
        if (3 == intType) {
            params.put("snschannel", String.valueOf(snsChannel));
        }
        ParamsLoader request = new ParamsLoader("http://api.service.example/api/user/bindcallback", params, false, false);
        request.addCallback(new BindSuccessListener(this));
        request.addListener(new BindErrorListener(this));
        request.load();
    }

    public final void bindCallback() {
        sendBindRequest(2, 0);
    }

    public final void channelBindCallback(int snsChannel) {
        sendBindRequest(3, snsChannel);
    }

    public final void unbindCallback() {
        sendBindRequest(1, 0);
    }
}
