/*
 * Records taps on known buttons as named events and uploads them in a batch. recordClick starts a
 * RecordClickTask thread, which looks up the view id in clickMap and stores the event name with a
 * timestamp in LocalStore. uploadEvents reads every stored pair, joins them into one text payload,
 * gzips it, masks the bytes with XOR, Base64-encodes the result and posts it as a single form
 * field. On success ReportSuccessListener runs ClearEventsTask, which empties the store and resets
 * lastClickId. lastClickId, clickMap and eventStore are package-private because these helper
 * classes read and write them directly.
 */
package com.braletia.cryptolalia.db;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.db2.LocalStore;
import com.braletia.cryptolalia.model.StringPair;
import com.braletia.cryptolalia.util.Base64Encoder;
import com.braletia.cryptolalia.util.GzipUtils;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ClickTracker {
    /**
     * Singleton, created on the first getInstance call and kept for the life of the process.
     */
    private static ClickTracker instance;

    /**
     * Id of the last click that was recorded, or -1 for none. recordClick skips a repeat of this
     * id, so tapping the same button twice in a row stores one event until ClearEventsTask resets
     * the value.
     */
    int lastClickId;

    /**
     * Raw map from Integer view id to ClickEvent. Only ids present in it produce events.
     */
    Map clickMap;

    LocalStore eventStore;

    private ClickTracker() {
        lastClickId = -1;
        eventStore = LocalStore.getInstance(CLApp.getInstance());
        initClickMap();
    }

    public static ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    // Masks every byte in place with a fixed XOR value
    private static byte[] xor(byte data[]) {
        // XOR with the same value undoes itself, so applying xor twice restores the input. For
        // example, 0x41 ^ 80 gives 0x11. The array passed in is changed in place and returned.
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 80;
        }

        return data;
    }

    /**
     * Synchronized with a null check, so the constructor and RecordClickTask can both call it and
     * the map is still built only once.
     */
    final synchronized void initClickMap() {
        if (clickMap != null) {
            return;
        }
        clickMap = new HashMap();
        clickMap.put(Integer.valueOf(R.id.activity_group_radioButton0), ClickEvent.CLICK_MENU_LASTNEW);
        clickMap.put(Integer.valueOf(R.id.activity_group_radioButton1), ClickEvent.CLICK_MENU_WEIGUAN);
        clickMap.put(Integer.valueOf(R.id.activity_group_radioButton2), ClickEvent.CLICK_MENU_ARTICLE);
        clickMap.put(Integer.valueOf(R.id.activity_group_radioButton3), ClickEvent.CLICK_MENU_FORUM);
        clickMap.put(Integer.valueOf(R.id.activity_group_radioButton4), ClickEvent.CLICK_MENU_MORE);
        clickMap.put(Integer.valueOf(R.id.more_my_home_lay), ClickEvent.CLICK_BUTTON_MYHOME);
        clickMap.put(Integer.valueOf(R.id.more_expert_lay), ClickEvent.CLICK_BUTTON_DAREN);
        clickMap.put(Integer.valueOf(R.id.more_notifi_lay), ClickEvent.CLICK_BUTTON_NOTICE);
        clickMap.put(Integer.valueOf(R.id.more_password_lay), ClickEvent.CLICK_BUTTON_PASSWORD);
        clickMap.put(Integer.valueOf(R.id.more_interesting_tools), ClickEvent.CLICK_BUTTON_TOOLS);
        clickMap.put(Integer.valueOf(R.id.more_integral_description), ClickEvent.CLICK_BUTTON_JIFEN);
        clickMap.put(Integer.valueOf(R.id.more_seting_lay), ClickEvent.CLICK_BUTTON_SETTINGS);
        clickMap.put(Integer.valueOf(R.id.more_invite_lay), ClickEvent.CLICK_BUTTON_INVITE);
        clickMap.put(Integer.valueOf(R.id.more_boutique_lay2), ClickEvent.CLICK_BUTTON_APPS);
        clickMap.put(Integer.valueOf(R.id.more_msg_lay), ClickEvent.CLICK_BUTTON_MESSAGE);
        clickMap.put(Integer.valueOf(R.id.more_verify_lay), ClickEvent.CLICK_BUTTON_AUDIT);
        clickMap.put(Integer.valueOf(R.id.interesting_tool_tv_anquanqi), ClickEvent.CLICK_TOOLS_MMSAFE);
        clickMap.put(Integer.valueOf(R.id.interesting_tool_tv_baby_forecast), ClickEvent.CLICK_TOOLS_BOYORGIRL);
    }

    /**
     * A repeat of the last recorded id returns at once. Any other id starts a new thread, even
     * when the id is not in clickMap, and RecordClickTask then ignores it.
     */
    public final void recordClick(int buttonId) {
        if (buttonId == lastClickId) {
            return;
        }
        (new Thread(new RecordClickTask(this, buttonId))).start();
    }

    // Sends the stored events gzip-compressed, XOR-masked and Base64-encoded
    public final synchronized void uploadEvents() {
        // The upload goes on only when the network type is NETWORN_WIFI or NETWORN_NONE. Any other
        // type returns before the store is read.
        NetworkType networkType = NetworkUtils.getNetworkType(CLApp.getInstance());
        if (networkType != NetworkType.NETWORN_WIFI && networkType != NetworkType.NETWORN_NONE) {
            return;
        }
        List actions = eventStore.listActionStats();
        // With no stored events, nothing is sent and no listener runs.
        if (actions.isEmpty()) {
            return;
        }
        StringBuilder params = new StringBuilder();
        StringPair sp;
        // The loop's update clause adds "|" after every record. For two pairs (A,t1) and (B,t2),
        // params becomes "skey=A&stime=t1|skey=B&stime=t2|", and the line below trims the final
        // "|". The list is known to be non-empty, so the trim never sees an empty string.
        for (Iterator iterator = actions.iterator(); iterator.hasNext(); params.append("|")) {
            sp = (StringPair) iterator.next();
            params.append("skey=" + sp.getFirst());
            params.append("&");
            params.append("stime=" + sp.getSecond());
        }
        String unencrypted = params.toString();
        unencrypted = unencrypted.substring(0, unencrypted.length() - 1);
        byte[] compressedRequestBody;

        try {
            // getBytes() uses the platform default charset, so non-ASCII event names are encoded
            // with that charset.
            byte data[] = unencrypted.getBytes();
            ByteArrayInputStream uncompressedStream = new ByteArrayInputStream(data);
            ByteArrayOutputStream compressedStream = new ByteArrayOutputStream();
            GzipUtils.compress(uncompressedStream, compressedStream);
            // The compressed bytes are copied out before the streams are closed. Closing a
            // ByteArrayOutputStream does not affect the copy.
            byte[] compressed = compressedStream.toByteArray();
            compressedStream.flush();
            compressedStream.close();
            uncompressedStream.close();
            compressedRequestBody = xor(compressed);
        } catch (Exception e) {
            return;
        }
        String formData = Base64Encoder.encode(compressedRequestBody);
        Map param = new HashMap();
        // The whole encoded batch travels as the one value of "net_null_prams".
        param.put("net_null_prams", formData);
        ParamsLoader params2 = new ParamsLoader("http://api.service.example/api/statis/eventstatis", param);
        params2.disableCaching(false);
        // ReportSuccessListener clears the stored events, and ReportErrorListener only posts a
        // task whose run is empty.
        params2.addCallback(new ReportSuccessListener(this));
        params2.addListener(new ReportErrorListener(this));
        params2.load();
    }

}
