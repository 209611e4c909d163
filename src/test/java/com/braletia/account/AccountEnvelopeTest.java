/*
 * Tests the account service's envelope under Robolectric: the common parameters travel as plain
 * form fields while a call's own parameters go encrypted into one data field, and parsers read
 * answers whose data is encrypted. Each test starts with fresh singletons on Wi-Fi and ends the
 * process afterwards. answer builds a server reply with CryptoUtils.encrypt, so a parser yields
 * the expected values only if it decrypts that field.
 */
package com.braletia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.braletia.account.model.SnsBinding;
import com.braletia.account.parser.BindSnsResult;
import com.braletia.account.parser.LoginParser;
import com.braletia.account.parser.ProfileParser;
import com.braletia.account.util.AccountPrefs;
import com.braletia.account.util.AccountSession;
import com.braletia.account.util.CryptoUtils;
import com.braletia.cryptolalia.TestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountEnvelopeTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Resets shared state before each test, so a session or key saved by one test cannot leak
        // into the next.
        TestSupport.freshSingletons();
        TestSupport.wifi();
        context = RuntimeEnvironment.getApplication();
    }

    private static String answer(int code, String msg, String data) {
        // Status is 0 only for code 0 and 1 otherwise; null data gives an empty data string.
        // Newlines in the encrypted text become the two characters backslash and n, because a raw
        // line break is not allowed inside a JSON string.
        return "{\"status\":" + (code == 0 ? 0 : 1) + ",\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":\""
                + (data == null ? "" : CryptoUtils.encrypt(data).replace("\n", "\\n")) + "\"}";
    }

    @Test
    public void commonParametersGoInClearAndTheCallsOwnEncrypted() {
        AccountSession.saveAccountKey(context, "k1");
        // A copy that addParams then extends, so the common parameters come first and the data
        // field is appended after them.
        List params = new java.util.ArrayList(AccountSession.commonParams(context));
        AccountSession.addParams(params, AccountSession.buildParams(new String[] {"account", "md5pwd"},
                new String[] {"alice", CryptoUtils.md5("123456")}));
        Map<String, String> form = new HashMap<>();
        // Keyed by name; if a name repeated, the later value would win.
        for (Object pair : params) {
            form.put(((NameValuePair) pair).getName(), ((NameValuePair) pair).getValue());
        }
        assertEquals("k1", form.get("appkey"));
        // The network type follows from TestSupport.wifi in setUp.
        assertEquals("WIFI", form.get("nettype"));
        assertEquals("and", form.get("os"));
        // A fixed expected text, ending in the platform line separator, so encrypting the same
        // account and password must give the same output on every run.
        assertEquals("sOrM//q24ZdpKKdZCjd1eC3z7rOulw3rdYtxfbS/qHqDrzDxPaJX2fKthyiS46NEN3NC7Xu2yt0=" + System.getProperty("line.separator"),
                form.get("data"));
    }

    @Test
    public void loginKeepsTheAccountSessionAndItsUser() {
        LoginParser login = new LoginParser(context);
        login.parse(answer(0, "", "{\"sessionid\":\"as1\",\"token\":\"t1\",\"user\":{\"userid\":9,\"username\":\"alice\",\"mobile\":\"13800000000\"}}"));
        assertEquals(0, login.code);
        assertEquals(9, login.account.getUserId());
        assertEquals("alice", login.account.getUserName());
        // The session id is written to AccountPrefs under "sessionid", while the token only stays
        // on the parser.
        assertEquals("as1", AccountPrefs.getInstance(context).getString("sessionid", null));
        assertEquals("t1", login.token);

        LoginParser refused = new LoginParser(context);
        // A refusal with no data still fills code and message, and leaves account null.
        refused.parse(answer(2001, "密码错误", null));
        assertEquals(2001, refused.code);
        assertEquals("密码错误", refused.message);
        assertNull(refused.account);
    }

    @Test
    public void profileListsBindingsAndOtherAnswersCarryCodeAndMessage() {
        ProfileParser profile = new ProfileParser();
        profile.parse(answer(0, "", "{\"userid\":9,\"email\":\"a@b.c\",\"emailstatus\":1,"
                + "\"snslist\":[{\"channel\":1,\"isprimary\":1,\"isexpires\":0},{\"channel\":2,\"isprimary\":0,\"isexpires\":1}]}"));
        assertEquals(1, profile.profile.getEmailStatus());
        List bindings = profile.profile.getBindings();
        assertEquals(2, bindings.size());
        assertEquals(1, ((SnsBinding) bindings.get(0)).primary);
        assertEquals(2, ((SnsBinding) bindings.get(1)).channel);

        BindSnsResult bind = new BindSnsResult();
        // An error answer with no data still yields the code and message.
        bind.parse(answer(3002, "验证码错误", null));
        assertEquals(3002, bind.code);
        assertEquals("验证码错误", bind.message);
    }
}
