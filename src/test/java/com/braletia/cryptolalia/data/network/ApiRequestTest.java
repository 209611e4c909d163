/*
 * Tests ApiRequest on its own, without sending anything: how parameters become the single data
 * field, how the cache key is built, how an answer body is read, and when a failed request counts
 * for the check in f(). Requests are built with the HeaderManager singleton and two null
 * arguments, and answers are handed straight to parseNetworkResponse as a 200 with no headers.
 * Static fields are cleared before each test, so no user is logged in.
 */
package com.braletia.cryptolalia.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.a.NetworkResponse;
import com.a.a.Response;
import com.a.a.k;
import com.a.a.o;
import com.braletia.cryptolalia.TestSupport;
import com.braletia.cryptolalia.util.PasswordHasher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    private static final String TAGS = "http://api.service.example/api/forum/taglist";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshSingletons();
        TestSupport.wifi();
    }

    private ApiRequest request(String url, Map params) {
        ApiRequest request = new ApiRequest(url, HeaderManager.getInstance(), null, null);
        request.addParams(params);
        return request;
    }

    private static Response answer(ApiRequest request, String body) {
        // The body bytes use the platform charset, and the headers map is empty.
        return request.parseNetworkResponse(new NetworkResponse(200, body.getBytes(), new HashMap<String, String>(), false));
    }

    @Test
    public void sendsParametersAsOneEncryptedFieldOrInClear() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("content", "a b&c");
        ApiRequest request = request(TAGS, params);
        // Parameters are form-encoded (space to "+", "&" to "%26") into one string that is
        // encrypted into "data"; after setEncrypted(false) the same string is sent in clear, and
        // no parameters give an empty string.
        assertEquals("content=a+b%26c", PasswordHasher.decrypt((String) request.getParams().get("data")));
        request.setEncrypted(false);
        assertEquals("content=a+b%26c", request.getParams().get("data"));
        assertEquals("", request(TAGS, new HashMap()).getParams().get("data"));
    }

    @Test
    public void cacheKeyKeepsItsOrderAndAddsTheUserToPlateLists() {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", "2");
        params.put("type", "1");
        params.put("content", "ignored");
        // Only type and pageindex make it into the key, in that order whatever the map's order,
        // and content is dropped; modif=1.0.1 is appended. The forumlist URL instead gets
        // userid=0, since nobody is logged in.
        assertEquals(TAGS + "?type=1&pageindex=2&modif=1.0.1", request(TAGS, params).getCacheKey());
        assertEquals("http://api.service.example/api/forum/forumlist?userid=0&modif=1.0.1",
                request("http://api.service.example/api/forum/forumlist", new HashMap()).getCacheKey());
    }

    @Test
    public void answersDecryptDataAndErrorsCarryStatusCodeAndMessage() {
        // A status 0 envelope carries an encrypted data string; any newline in the cipher text is
        // escaped so it stays valid inside the JSON string, and the result is the decrypted
        // payload.
        String ok = "{\"status\":0,\"code\":0,\"cachetime\":0,\"msg\":\"\",\"data\":\""
                + PasswordHasher.encrypt("{\"pubstatus\":1}").replace("\n", "\\n") + "\"}";
        assertEquals("{\"pubstatus\":1}", answer(request(TAGS, new HashMap()), ok).result);

        // A status 1 envelope yields an error whose a, b and c the test expects to hold the status
        // 1, the code 10004 and the msg text.
        Response refused = answer(request(TAGS, new HashMap()), "{\"status\":1,\"code\":10004,\"cachetime\":0,\"msg\":\"请先登录\",\"data\":\"\"}");
        o error = (o) refused.error;
        assertEquals(1, error.a);
        assertEquals(10004, error.b);
        assertEquals("请先登录", error.c);

        // A JSON body without the envelope keys passes through unchanged as the result, while text
        // that is not JSON, or an envelope missing code and data, gives an error of type o.
        assertEquals("{\"plain\":1}", answer(request(TAGS, new HashMap()), "{\"plain\":1}").result);
        assertTrue(answer(request(TAGS, new HashMap()), "not json").error instanceof o);
        assertTrue(answer(request(TAGS, new HashMap()), "{\"status\":0}").error instanceof o);
    }

    @Test
    public void retriesOnlyAfterTheListedErrors() {
        // The list in field a is filled through reflection: with a k in it f() is expected to
        // return true, and with an aa it is expected to return false.
        ApiRequest timedOut = request(TAGS, new HashMap());
        ((java.util.List) ReflectionHelpers.getField(timedOut, "a")).add(new k(null));
        assertTrue(timedOut.f());
        ApiRequest other = request(TAGS, new HashMap());
        ((java.util.List) ReflectionHelpers.getField(other, "a")).add(new com.a.a.aa());
        assertFalse(other.f());
    }
}
