package com.caltatix.core;

import com.caltatix.TestSupport;
import com.caltatix.http.AbHttpClient;
import com.caltatix.http.HttpJSONResponse;
import com.caltatix.views.Tool;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the core classes that every job rests on: money, MD5, versions, the envelope. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void moneyIsShownInYuanWithTwoDecimalsAndSentInCents() {
        assertEquals("1234.50", Tool.toDivAccount2("1234.5"));
        assertEquals("0.01", Tool.toDivAccount2("0.005"));
        assertEquals("0.00", Tool.toDivAccount2("abc"));
        assertEquals("10050", Tool.toCentsAccount("100.5"));
        assertEquals("0", Tool.toCentsAccount(""));
    }

    @Test
    public void bothMd5FormsGiveTheSeedsPasswordHash() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Tool.getMd5Value("123456"));
        assertEquals(Tool.getMd5Value("888888"), Tool.get32MD5Str("888888"));
    }

    @Test
    public void versionsCompareSegmentBySegment() {
        assertTrue(Tool.compare("1.2.10", "1.2.9") > 0);
        assertTrue(Tool.compare("1.0", "2.0.0") < 0);
        assertEquals(0, Tool.compare("1.0", "1.0.0"));
    }

    /** Records which of the envelope's outcomes the client delivered. */
    private static class Outcome extends HttpJSONResponse {
        String kind;
        String text;

        @Override
        public void onSuccess(String message, JSONObject result) {
            kind = "success";
            text = message + result.optString("v");
        }

        @Override
        public void onFailed(String message) {
            kind = "failed";
            text = message;
        }

        @Override
        public void onUnLogin() {
            kind = "unlogin";
        }
    }

    private Outcome call(String todo) {
        Outcome outcome = new Outcome();
        new AbHttpClient(RuntimeEnvironment.getApplication())
                .postJson("http://www.app-server.example/index.php?app&todo=" + todo + " ", null, outcome);
        assertEquals("no callback from inside postJson", null, outcome.kind);
        TestSupport.idleUntil(() -> outcome.kind != null, 10000);
        return outcome;
    }

    @Test
    public void envelopeGivesSuccessFailureUnloginAndTransportFailure() throws Exception {
        StubServer server = TestSupport.server();
        server.route("core_ok", req -> StubServer.ok("好", StubServer.obj("v", "1")));
        server.route("core_fail", req -> StubServer.fail("余额不足"));
        server.route("core_unlogin", req -> StubServer.unlogin());

        Outcome ok = call("core_ok");
        assertEquals("success", ok.kind);
        assertEquals("好1", ok.text);
        Outcome failed = call("core_fail");
        assertEquals("failed", failed.kind);
        assertEquals("余额不足", failed.text);
        assertEquals("unlogin", call("core_unlogin").kind);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server", "http://127.0.0.1:" + closedPort);
        try {
            Outcome down = call("core_ok");
            assertEquals("failed", down.kind);
            assertEquals("网络连接失败，请检查网络", down.text);
        } finally {
            System.setProperty("server", server.url());
        }
    }
}
