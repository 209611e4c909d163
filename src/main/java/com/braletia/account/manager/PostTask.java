/*
 * Runs one form-encoded POST off the main thread and reports the outcome through a Callback on the
 * main thread. The constructor stores the URL, parameters and callback and builds a fresh
 * PooledHttpClient. execute must be given exactly one ResponseParser, which doInBackground hands
 * to sendRequest. sendRequest returns a one-entry map from a status code to either the filled
 * parser (for 200) or null (anything else). onPostExecute unpacks that entry into onResult or
 * onError.
 */
package com.braletia.account.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.braletia.account.callback.Callback;
import com.braletia.account.parser.ResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class PostTask extends AsyncTask {

    /**
     * HttpClient对象
     */
    private PooledHttpClient client;
    /**
     * 请求地址
     */
    private String url;
    /**
     * HTTP响应内容
     */
    private String responseBody;

    /**
     * 请求参数
     */
    private List params;

    /**
     * 回调
     */
    private Callback callback;

    /**
     * appContext only reaches PooledHttpClient.create, which ignores it.
     */
    public PostTask(Context appContext, String url, Callback callback, List params) {
        this.url = url;
        this.callback = callback;
        this.params = params;

        client = PooledHttpClient.create(appContext);
    }

    /**
     * 发送HTTP请求
     */
    private Map sendRequest(ResponseParser... p) {
        Map ret = new HashMap(1);

        ResponseParser responseParser = null;
        // Any parser count other than one leaves the parser null. The throw below happens before
        // the try block, so it escapes instead of becoming an error code.
        if (p.length == 1) {
            responseParser = p[0];
        }

        if (responseParser == null) {
            throw new NullPointerException("params is null");
        }

        try {
            HttpPost httpPost = new HttpPost(url);

            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

            HttpResponse response = client.execute(httpPost);

            int code = response.getStatusLine().getStatusCode();

            /** 请求成功，解析返回的数据，若失败则直接返回code */
            if (code == 200) {
                // The body is read fully as UTF-8 before parsing; an exception thrown by the
                // parser lands in the generic catch and becomes 1001.
                responseBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                response.getEntity().consumeContent();

                responseParser.parse(responseBody);

                ret.put(200, responseParser);
            }
            else {
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                // Any other status is passed on as-is: a 404 reaches onError(404), and because
                // redirects are disabled a 302 arrives here too.
                ret.put(code, null);// Return the error
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException, so it must be caught first to keep 1003
            // distinct from 1002; socket and connect timeouts surface as IOExceptions and give
            // 1002.
            ret.put(1003, null);
        } catch (IOException e) {
            ret.put(1002, null);
        } catch (Exception e) {
            ret.put(1001, null);
        }
        return ret;
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The cast succeeds because AccountApi passes a ResponseParser[] to execute, and AsyncTask
        // hands that same array here.
        return sendRequest((ResponseParser[]) args);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {

        Map ret = (Map) result;
        super.onPostExecute(ret);

        // Thrown on the main thread after the request has already completed.
        if (callback == null) {
            throw new NullPointerException("TaskCallback is null");
        }

        // Any result that is not a map with exactly one entry is reported as error 4000.
        if (ret == null || ret.size() != 1) {
            callback.onError(4000);

            return;
        }

        // The single key selects the branch; only 200 carries a parser value.
        int code = (Integer) ret.keySet().iterator().next();
        switch (code) {
            case 200:
                ResponseParser rp = (ResponseParser) ret.values().iterator().next();
                callback.onResult(rp);
                break;
            default:
                callback.onError(code);
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
