/*
 * Builds an API request whose parameters are joined into one form string, encrypted with
 * PasswordHasher unless disabled, and sent under a single "data" key, with headers taken from the
 * HeaderManager. On a response, parseNetworkResponse calls parseResponse, which reads the
 * status/code/cachetime/msg envelope and decrypts the data field. A non-null result becomes
 * Response.success with a cache entry that lasts cachetime seconds; otherwise the stored apiError
 * or a generic error is returned. Subclasses override parseResponse to turn the string into their
 * own objects and register themselves as the listener. After a response is delivered, the
 * delivered flag stops later errors from reaching the error listener.
 */
package com.braletia.cryptolalia.data.network;

import android.text.TextUtils;

import com.a.a.NetworkResponse;
import com.a.a.Response;
import com.a.a.a.HttpHeaderParser;
import com.a.a.aa;
import com.a.a.b;
import com.a.a.k;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.a.a.v;
import com.a.a.y;
import com.a.a.z_2;
import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.util.Logger;
import com.braletia.cryptolalia.util.PasswordHasher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 响应处理过程:
 * 1:parseNetworkResponse生成object和cacheEntry
 *
 */
public class ApiRequest extends p {

    /**
     * Set by a(Object, boolean) just before the listener runs, so isFromCache reports on the
     * delivery in progress.
     */
    private boolean fromCache;

    /**
     * When true, getParams encrypts the joined parameter string before sending it.
     */
    private boolean encrypted = true;

    /**
     * Seconds read from "cachetime" in the last parsed envelope; buildCacheEntry turns this into
     * an absolute expiry.
     */
    private int cacheTime;

    /**
     * Set when the envelope status is nonzero; parseNetworkResponse returns it when parseResponse
     * yields null.
     */
    private o apiError;

    /**
     * Envelope whose data field holds the decrypted text; set only when data is non-empty and the
     * response is not marked notModified.
     */
    private JSONObject responseJson;

    private v listener;

    /**
     * Values are cast to String in getParams, a(String, Map) and getCacheKey, so only String
     * values may be stored.
     */
    private Map params = new HashMap();

    private final HeaderManager paramSource;

    /**
     * 防止重复调用
     */
    private boolean delivered;

    public final boolean isFromCache() {
        return fromCache;
    }

    /**
     * 不加密使用明文
     */
    public final void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public ApiRequest(String url, HeaderManager paramSource,
                      v listener, u errorListener) {
        super(url, errorListener);
        // ApiRetryPolicy ignores the numbers passed in and always applies its own fixed settings.
        setRetryPolicy(new ApiRetryPolicy(20000,0,0));//不重试
        this.paramSource = paramSource;
        this.listener = listener;
    }

    /**
     * 不使用服务器的过期时间
     */
    private b buildCacheEntry(NetworkResponse response) {
        b entry = HttpHeaderParser.parseCacheHeaders(response);
        // If the header parser returns no entry, the response is returned without a cache entry.
        if (entry == null) {
            return null;
        }
        try {
            // The cache stores the envelope with already-decrypted data when one was kept;
            // otherwise the raw body from the parser stays.
            if (responseJson != null) {
                entry.data = responseJson.toString().getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, cachetime 60 gives now + 60000 ms, and both timestamps get that same value.
        entry.e = System.currentTimeMillis() + cacheTime * 1000; // 缓存时间
        entry.d = entry.e; // 缓存时间
        return entry;
    }

    /**
     * 不要覆写这个方法
     */
    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        Object target;
        try {
            // parseResponse rethrows every JSON or decryption failure as
            // UnsupportedEncodingException, so any parse failure ends up as an error here.
            target = parseResponse(response, false);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new o(e));
        }
        // A null target means either the envelope reported a failure (apiError set) or a subclass
        // could not produce a value.
        if (target != null) {
            b cacheEntry = buildCacheEntry(response);
            return Response.success(target, cacheEntry);
        } else if (apiError != null) {
            return Response.error(apiError); //API错误，无法获取data
        } else {
            return Response.error(new o(response));//未知错误
        }
    }

    protected Object parseResponse(NetworkResponse response, boolean notModified) throws UnsupportedEncodingException {
        // Bodies without a "status" key skip the envelope handling and are returned as this raw
        // string.
        String result = new String(response.data, "utf-8");
        try {
            JSONObject json = new JSONObject(result);
            // The check below reads response.notModified, not the notModified argument.
            if (json.has("status")) {
                int status = json.getInt("status");
                // getInt and getString throw if code, cachetime or msg is missing, and the catch
                // below turns that into an exception for the caller.
                int code = json.getInt("code");
                cacheTime = json.getInt("cachetime");//API返回的缓存时间,单位为秒
                String msg = json.getString("msg");
                // On status 0 an empty data field returns ""; with notModified set, the data
                // string is returned as received and responseJson keeps its earlier value.
                if (status == 0) {
                    result = json.optString("data");
                    if (!TextUtils.isEmpty(result) && !response.notModified) {
                        result = PasswordHasher.decrypt(result);
                        json.put("data", result);
                        responseJson = json;
                    }
                } else {
                    // Returning null makes parseNetworkResponse report this apiError.
                    apiError = new o(response,status,code,msg);
                    return null;
                }
            }
        } catch (Exception e) {
            // Keeps the original exception text in the message, but the cause is not attached.
            throw new UnsupportedEncodingException(e.toString());
        }
        return result;
    }

    /**
     * 回调用户错误监听器
     */
    @Override
    public final void deliverError(aa error) {
        // After a(Object, boolean) has delivered a response, a later error does not reach
        // super.deliverError, and Logger.reset runs instead.
        if (!delivered){
            super.deliverError(error);
        }else {
            Object[] objects = {this, error};
            Logger.reset();
        }
    }


    public final void setListener(v r) {
        listener = r;
    }

    /**
     * 回调用户响应监听器，不要覆写这个方法，使用listener
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected final void a(Object response, boolean fromCache) {
        // delivered is set only after the listener returns, so if the listener throws, a later
        // error can still be delivered.
        this.fromCache = fromCache;
        listener.a(response);
        delivered = true;
    }

    /**
     * 默认使用组装参数
     */
    public final void addParams(Map params){
        // Merges into the existing parameters, and a repeated key overwrites the earlier value.
        this.params.putAll(params);
    }

    @Override
    public final boolean a(String url,Map params){
        // A request matches only when the URL is equal and, if params is given, every key of the
        // larger map has an equal value in the other map.
        if(!url.equals(this.getUrl())){
            return false;
        }
        if(params == null){
            return true;
        }
        // Example: {a=1} against {a=1, b=2} walks the larger map; b finds null on the other side,
        // so the result is false.
        Map map = params.size() >= this.params.size() ? params : this.params;
        Map smap = params.size() >= this.params.size() ? this.params : params;
        for(Object k:map.keySet()){
            String s1 = (String)map.get(k);
            String s2 = (String)smap.get(k);
            if(s1 == null ? s2 != null : !s1.equals(s2)){
                return false;
            }
        }
        return true;
    }

    @Override
    public final Map getParams() {
        // Non-null entries become key=URL-encoded value joined by '&'; the net_null_prams key
        // contributes only its trimmed raw value, and a null value adds just the separator.
        Map params = new HashMap();
        // 如果有参数附带参数
        StringBuilder sb = new StringBuilder();
        String data = null;
        try {
            for (Object item: this.params.entrySet()){
                Map.Entry kv = (Map.Entry)item;
                if(kv.getValue() != null){
                    if("net_null_prams".equals(kv.getKey())){
                        sb.append(((String) kv.getValue()).trim());
                    }else{
                        sb.append((String) kv.getKey()).append('=').append(URLEncoder.encode((String) kv.getValue(), "UTF-8"));
                    }
                }
                sb.append('&');
            }
            // This removes the trailing '&'; an empty parameter map sends data as "".
            if (sb.length() > 0) {
                sb = sb.deleteCharAt(sb.length() - 1);
                data = sb.toString();

                // Encryption is skipped when disabled or when there is nothing to encrypt.
                if(encrypted && !TextUtils.isEmpty(data)) {// 加密
                    data = PasswordHasher.encrypt(data);
                }
            } else {
                data = "";
            }
            params.put("data", data);
            return params;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only wraps a checked exception.
            throw new RuntimeException(String.format("encoding not supported:%s",
                    "UTF-8"), e);
        }
    }

    /**
     * 根据最后一个错误的类型决定是否重试
     */
    @Override
    public final boolean f() {
        // Returns true only when the list a is non-empty, u() is true, w() is false, and the last
        // entry is an instance of z_2, y, o or k.
        boolean should = false;
        if (a == null || a.size() == 0 || !u() || w()) {
            should = false;
        }else {
            aa error = (aa) a.get(a.size() - 1);
            if (error instanceof z_2) {
                should = true;
            }
            if (error instanceof y) {
                should = true;
            }
            if (error instanceof o) {
                should = true;
            }
            if (error instanceof k) {
                should = true;
            }
        }
        return should;
    }

    @Override
    public final String getCacheKey(){
        // The key is the URL plus only the listed parameters, appended in a fixed order so HashMap
        // iteration order does not matter; other parameters do not affect it. Example:
        // {pageindex=2, type=1} gives url?type=1&pageindex=2&modif=1.0.1.
        String url = super.getUrl();
        StringBuilder typeParams = new StringBuilder(),
                pagesizeParams = new StringBuilder(),
                pageindexParams = new StringBuilder(),
                cyidParams = new StringBuilder(),
                tagidParams = new StringBuilder(),
                mystypeParams = new StringBuilder(),
                forumidParams = new StringBuilder(),
                sortParams = new StringBuilder(),
                topicidParams = new StringBuilder(),
                useridParams = new StringBuilder(),
                artidParams = new StringBuilder(),
                catidParams = new StringBuilder();
        for(Object k : params.keySet()){
            String key = (String)k;
            if("type".equals(key)){
                typeParams.append("?");
                typeParams.append(key + "=");
                typeParams.append((String)params.get(k));
            }
            if("forumid".equals(key)){
                forumidParams.append("?");
                forumidParams.append(key + "=");
                forumidParams.append((String)params.get(k));
            }
            if("topicid".equals(key)){
                topicidParams.append("?");
                topicidParams.append(key + "=");
                topicidParams.append((String)params.get(k));
            }
            if("userid".equals(key)){
                useridParams.append("?");
                useridParams.append(key + "=");
                useridParams.append((String)params.get(k));
            }
            if("artid".equals(key)){
                artidParams.append("?");
                artidParams.append(key + "=");
                artidParams.append((String)params.get(k));
            }
            if("sort".equals(key)){
                sortParams.append("&");
                sortParams.append(key + "=");
                sortParams.append((String)params.get(k));
            }
            if("pagesize".equals(key)){
                pagesizeParams.append("&");
                pagesizeParams.append(key + "=");
                pagesizeParams.append((String)params.get(k));
            }
            if("pageindex".equals(key)){
                pageindexParams.append("&");
                pageindexParams.append(key + "=");
                pageindexParams.append((String)params.get(k));
            }
            if("cyid".equals(key)){
                cyidParams.append("&");
                cyidParams.append(key + "=");
                cyidParams.append((String)params.get(k));
            }
            if("tagid".equals(key)){
                tagidParams.append("?");
                tagidParams.append(key + "=");
                tagidParams.append((String)params.get(k));
            }
            if("mystype".equals(key)){
                mystypeParams.append("&");
                mystypeParams.append(key + "=");
                mystypeParams.append((String)params.get(k));
            }
            if("catid".equals(key)){
                catidParams.append("&");
                catidParams.append(key + "=");
                catidParams.append((String)params.get(k));
            }
        }
        // For these two URLs the current user id is added, so each user gets separate cache
        // entries; a userid in params then appears twice.
        if(url.equals("http://api.service.example/api/forum/forumlist")||
                url.equals("http://api.service.example/api/forum/topiclist")){
            useridParams.append("?");
            useridParams.append("userid=");
            useridParams.append(CLApp.getCurrentUserId());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(typeParams.toString()).append(forumidParams.toString())
                .append(sortParams.toString()).append(topicidParams.toString())
                .append(useridParams.toString()).append(artidParams.toString())
                .append(catidParams.toString()).append(pagesizeParams.toString())
                .append(pageindexParams.toString()).append(cyidParams.toString()).append(tagidParams.toString())
                .append(mystypeParams.toString()).append("&modif=1.0.1");
        return sb.toString();
    }


    /**
     * 不要覆写这个方法
     */
    @Override
    public final Map getHeaders() {
        // Headers come entirely from paramSource and are fetched on each call.
        return paramSource.getHeaders();
    }

}
