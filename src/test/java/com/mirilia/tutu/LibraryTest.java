/*
 * Exercises library code directly, without screens: request signing and its encrypted payload,
 * file upload, the event bus, the open-platform API factory and its bundle handlers, and an ad
 * adapter's callback forwarding together with a value bridge. The signing test recomputes the AES
 * decryption and the HMAC with the JDK and compares the results with the library's. The upload
 * test downloads the returned URL and compares bytes. The bus test removes its registrations in a
 * finally block because the bus is a shared instance.
 */
package com.mirilia.tutu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Bundle;

import com.bykv.dk.dk.dk.dk.b;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.v.kt.cy;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.google.gson.JsonParser;
import com.mirilia.tutu.event.TubeEvent;
import com.mirilia.tutu.net.OAuthException;
import com.mirilia.tutu.net.OAuthSigner;
import com.mirilia.tutu.net.OAuthToken;
import com.mirilia.tutu.net.RequestSigner;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.net.SignedRequest;
import com.mirilia.tutu.net.UploadClient;
import com.mirilia.tutu.utils.BusEvent;
import com.mirilia.tutu.utils.BusSubscriber;
import com.mirilia.tutu.utils.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The library-level calls (signing, upload, event bus, SDK entry points and the GroMore adapter). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Endpoint that both uploads in this class post to.
     */
    private static final String UPLOAD = "https://api.service.example/api/upfiles/singleUpload";

    @Test
    public void signedRequestIsDecryptedAndVerifiedByTheReceiver() throws Exception {
        // 16 ASCII bytes make an AES-128 key; the token carries it Base64-encoded.
        byte[] key = "0123456789abcdef".getBytes(UTF_8);
        OAuthToken token = new OAuthToken("access", "secret", Base64.getEncoder().encodeToString(key), "wx42");
        String body = "{\"uid\":\"7\",\"name\":\"张三\"}";
        SignedRequest request = new SignedRequest(body);
        new RequestSigner(token).signRequest(request);

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Decrypting with the same key in ECB mode with PKCS5 padding must succeed, so the content
        // is the Base64 of that ciphertext.
        byte[] plain = aes.doFinal(Base64.getDecoder().decode(request.getContent()));
        // The plaintext layout is 16 random alphanumeric bytes, a 4-byte big-endian body length,
        // the body, then the token's app id. Here the body is 27 UTF-8 bytes, so the app id starts
        // at byte 47.
        int length = ByteBuffer.wrap(plain, 16, 4).getInt();
        assertTrue(new String(plain, 0, 16, UTF_8).matches("[A-Za-z0-9]{16}"));
        assertEquals(body, new String(plain, 20, length, UTF_8));
        assertEquals("wx42", new String(plain, 20 + length, plain.length - 20 - length, UTF_8));

        // The signature input is the access value, the secret, the nonce, the timestamp and the
        // content, sorted as strings and joined; the HMAC-SHA1 key is access followed by secret.
        String[] items = {"access", "secret", request.getNonce(), request.getTimestamp(), request.getContent()};
        Arrays.sort(items);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("accesssecret".getBytes(UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(String.join("", items).getBytes(UTF_8)));
        assertEquals(expected, OAuthSigner.sign(token, request.getNonce(), request.getTimestamp(), request.getContent()));
        assertEquals(expected, request.signature);

        SignedRequest again = new SignedRequest(body);
        new RequestSigner(token).signRequest(again);
        // The same body and token still give a different ciphertext, because the 16-byte prefix is
        // drawn anew on each call.
        assertNotEquals("a fresh random prefix each time", request.getContent(), again.getContent());

        // Without a body the content stays null, and the signature is computed over an empty
        // content string.
        SignedRequest bodiless = new SignedRequest(null);
        new RequestSigner(token).signRequest(bodiless);
        assertNull(bodiless.getContent());
        assertEquals(OAuthSigner.sign(token, bodiless.getNonce(), bodiless.getTimestamp(), ""), bodiless.signature);

        try {
            // A key of 5 bytes is not a valid AES key length, so signing must throw OAuthException
            // with the AES error code and JSON text.
            new RequestSigner(new OAuthToken("a", "s", "c2hvcnQ=", "wx42")).signRequest(new SignedRequest(body));
            fail("a 5-byte AES key must be refused");
        } catch (OAuthException e) {
            assertEquals(OAuthException.ENCRYPT_AES_ERROR, e.getCode());
            assertEquals("{\"errcode\":-40006, \"errmsg\":\"AES加密失败\"}", e.toJSONString());
        }
        // Captures System.out around OAuthException.main and restores it in finally, so later
        // output is not swallowed even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            OAuthException.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("{\"errcode\":-40003, \"errmsg\":\"计算签名失败\"}", printed.toString("UTF-8").trim());
    }

    @Test
    public void uploadedFileComesBackAtUrl2AndAMissingFileIsAnError() throws Exception {
        AppDriver app = new AppDriver();
        byte[] picture = new byte[3000];
        // A repeating pattern (i * 7 kept to its low byte) of 3000 bytes, so any changed or
        // dropped byte in the round trip is caught.
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i * 7);
        File file = File.createTempFile("shot", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), picture);
        // Synchronized because the callbacks may run on a thread other than the test's.
        List<Object> results = Collections.synchronizedList(new ArrayList<>());
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                results.add(obj);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        };

        UploadClient.uploadFile(UPLOAD, file.getPath(), callback);
        app.until(() -> results.size() == 1);
        // The success body is JSON whose url2 field points at the stored copy; downloading it must
        // give back the exact bytes.
        String url2 = JsonParser.parseString((String) results.get(0)).getAsJsonObject().get("url2").getAsString();
        try (InputStream in = new URL(url2).openStream()) {
            assertTrue(Arrays.equals(picture, in.readAllBytes()));
        }

        // A name in the same directory that was never created, so the callback must get an
        // IOException instead of a body.
        UploadClient.uploadFile(UPLOAD, new File(file.getParent(), "gone-" + file.getName()).getPath(), callback);
        app.until(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof IOException);
    }

    @Test
    public void eventBusDeliversEachPostOnceToEverySubscriber() {
        AppDriver app = new AppDriver();
        Thread main = Thread.currentThread();
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // Each subscriber records its name, the event's class and whether it ran on the test's own
        // thread.
        BusSubscriber first = e -> got.add("first " + e.getClass().getSimpleName() + (Thread.currentThread() == main ? " main" : " worker"));
        BusSubscriber second = e -> got.add("second " + e.getClass().getSimpleName() + (Thread.currentThread() == main ? " main" : " worker"));
        BusSubscriber broken = e -> {
            throw new IllegalStateException("subscriber fault");
        };
        EventBus bus = EventBus.getInstance();
        bus.register(first);
        bus.register(second);
        // first is registered twice and broken always throws.
        bus.register(first);
        bus.register(broken);
        try {
            BusEvent event = new BusEvent();
            bus.post(event);
            app.until(() -> got.size() >= 2);
            // Each healthy subscriber got the event once, in the order second then first, on the
            // main thread, despite broken's exception.
            assertEquals(Arrays.asList("second BusEvent main", "first BusEvent main"), got);
            // Both timestamps are set, and the queue time is not earlier than the post time.
            assertTrue(event.postTime > 0 && event.queueTime >= event.postTime);
            // toString has the form "(:IN-QUEUE 123)".
            assertTrue(event.toString(), event.toString().matches("\\(:IN-QUEUE \\d+\\)"));

            bus.unregister(second);
            TubeEvent tube = new TubeEvent();
            // With mainThread false, delivery runs off the test thread, as the "worker" tag shows.
            tube.mainThread = false;
            bus.post(tube);
            app.until(() -> got.size() >= 3);
            // Only first received it, because second was unregistered.
            assertEquals("first TubeEvent worker", got.get(2));
        } finally {
            // The bus is a shared singleton, so all three are unregistered even when an assertion
            // fails.
            bus.unregister(first);
            bus.unregister(second);
            bus.unregister(broken);
        }
    }

    @Test
    public void douyinFactoryAndBundleHandlersAndDpWidgets() {
        // A null config and an empty key are refused, key1 is accepted, and a later empty key is
        // refused without replacing key1.
        assertFalse(DouYinOpenApiFactory.init(null));
        assertFalse(DouYinOpenApiFactory.init(new DouYinOpenConfig("")));
        assertTrue(DouYinOpenApiFactory.init(new DouYinOpenConfig("key1")));
        assertFalse(DouYinOpenApiFactory.init(new DouYinOpenConfig("")));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        com.bytedance.sdk.open.douyin.c.a api = (com.bytedance.sdk.open.douyin.c.a) DouYinOpenApiFactory.create(activity);
        // The created API keeps the activity and gives the stored key to each of its four
        // sub-APIs.
        assertSame(activity, api.activity);
        assertEquals(Arrays.asList("key1", "key1", "key1", "key1"), Arrays.asList(api.authApi.clientKey,
                api.shareApi.clientKey, api.mobileApi.clientKey, api.thirdPlatform.clientKey));
        // A config passed to create() applies to that instance only; the stored key1 still serves
        // later calls, and a null config yields null.
        com.bytedance.sdk.open.douyin.c.a own = (com.bytedance.sdk.open.douyin.c.a)
                DouYinOpenApiFactory.create(activity, new DouYinOpenConfig("key2"));
        assertEquals("key2", own.shareApi.clientKey);
        assertEquals("key1", ((com.bytedance.sdk.open.douyin.c.a) DouYinOpenApiFactory.create(activity)).authApi.clientKey);
        assertNull(DouYinOpenApiFactory.create(activity, null));

        List<Object> got = new ArrayList<>();
        com.bytedance.sdk.open.aweme.common.handler.a receiver = new com.bytedance.sdk.open.aweme.common.handler.a() {
            @Override
            public void c(com.bytedance.sdk.open.aweme.common.model.a request) {
                got.add(request);
            }

            @Override
            public void a(com.bytedance.sdk.open.aweme.common.model.b response) {
                got.add(response);
            }
        };
        Bundle data = new Bundle();
        data.putString("state", "s1");
        com.bytedance.sdk.open.douyin.b.a auth = new com.bytedance.sdk.open.douyin.b.a();
        com.bytedance.sdk.open.douyin.b.b share = new com.bytedance.sdk.open.douyin.b.b();
        // The auth handler accepts types 7 and 8 and the share handler accepts 5 and 6. A wrong
        // type, an empty or null Bundle, or a null receiver makes them return false.
        assertTrue(auth.a(7, data, receiver));
        assertTrue(auth.a(8, data, receiver));
        assertTrue(share.a(5, data, receiver));
        assertTrue(share.a(6, data, receiver));
        assertFalse(auth.a(5, data, receiver) || share.a(7, data, receiver) || auth.a(7, new Bundle(), receiver)
                || share.a(6, null, receiver) || share.a(5, data, null));
        // Each accepted call delivered one object to the receiver, of these four classes in this
        // order.
        assertEquals(Arrays.asList(com.bytedance.sdk.open.douyin.model.b.class, com.bytedance.sdk.open.douyin.model.c.class,
                com.bytedance.sdk.open.douyin.b_2.class, com.bytedance.sdk.open.douyin.c_2.class), classes(got));
        // The fourth object keeps the very Bundle that was passed in, as its extras.
        assertSame(data, ((com.bytedance.sdk.open.aweme.common.model.b) got.get(3)).extras);
    }

    @Test
    public void groMoreAdapterForwardsTheAdsCallbacksAndBridgeForwardsValues() {
        List<String> calls = new ArrayList<>();
        // A one-element array lets the lambda compare against the adapter, which exists only after
        // the constructor returns.
        com.bytedance.sdk.openadsdk.x.yp.yp.yp[] self = {null};
        cy ad = new cy();
        self[0] = new com.bytedance.sdk.gromore.dk.dk.wh.md.dk(ad, (a, info) -> calls.add("info " + info.dk + "/" + info.yp + (a == self[0])));
        com.bytedance.sdk.openadsdk.x.yp.yp.yp adapter = self[0];
        ad.displayListener.dk();
        assertTrue("no listener yet, nothing forwarded", calls.isEmpty());

        // Four listener kinds are attached; each records its call and whether the adapter it was
        // passed is this one.
        adapter.dk(new com.bytedance.sdk.openadsdk.kt.dk.yp.dk.dk() {
            public void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp a, int code) { calls.add("close " + code + (a == adapter)); }
            public void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp a) { calls.add("closed" + (a == adapter)); }
            public void yp(com.bytedance.sdk.openadsdk.x.yp.yp.yp a) { calls.add("skipped" + (a == adapter)); }
        });
        adapter.dk(new com.bytedance.sdk.openadsdk.kt.dk.yp.dk.v() {
            public void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp a) { calls.add("shown" + (a == adapter)); }
            public void yp() { calls.add("showFailed"); }
            public void dk() { calls.add("displayed"); }
        });
        adapter.dk(new com.bytedance.sdk.openadsdk.kt.dk.yp.dk.yp() {
            public void yp() { calls.add("adYp"); }
            public void dk() { calls.add("adDk"); }
            public void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp a) { calls.add("clicked" + (a == adapter)); }
        });
        adapter.dk(new com.bytedance.sdk.openadsdk.x.yp.dk.yp() {
            public void v(long billing, long bidding, String adn, String slot) { calls.add("v " + billing + bidding + adn + slot); }
            public void dk(long billing, long bidding, String adn, String slot) { calls.add("win " + billing + bidding + adn + slot); }
            public void yp(long weight, long ecpm, String adn, String slot) { calls.add("yp " + weight + ecpm + adn + slot); }
            public void dk(long burl, String adn, String slot) { calls.add("burl " + burl + adn + slot); }
            public void dk(String adn, String slot) { calls.add("loss " + adn + slot); }
            public void dk() { calls.add("none"); }
        });
        com.bytedance.msdk.api.dk_2 info = new com.bytedance.msdk.api.dk_2();
        info.dk = "pangle";
        info.yp = "slot9";
        // Each event below is fired on the wrapped ad's listeners, and the expected list shows, in
        // order, which attached callback each one reached.
        ad.closeListener.dk(4);
        ad.closeListener.yp(5);
        ad.closeListener.w_();
        ad.closeListener.wh();
        ad.closeListener.d_(info);
        // The null info adds no entry; only the call with info is recorded.
        ad.closeListener.d_(null);
        ad.displayListener.dk();
        ad.displayListener.yp();
        // In order, these four map to "clickedtrue", "adYp", "adDk" and "displayed".
        ad.interactionListener.dk();
        ad.interactionListener.yp();
        ad.interactionListener.v();
        ad.interactionListener.kt();
        assertNull(ad.interactionListener.getActivity());
        // The auction calls map as follows: dk(1, 2, 3, 4, …) records "win 12as", keeping only the
        // first two numbers; yp(5, 6) records "v 56as"; dk(7, 8) records "yp 78as"; dk(9) records
        // "burl 9as"; dk("a", "s") records "loss as"; dk() records "none". The last yp() adds
        // nothing.
        ad.auctionListener.dk(1, 2, 3, 4, "a", "s");
        ad.auctionListener.yp(5, 6, "a", "s");
        ad.auctionListener.dk(7, 8, "a", "s");
        ad.auctionListener.dk(9, "a", "s");
        ad.auctionListener.dk("a", "s");
        ad.auctionListener.dk();
        ad.auctionListener.yp();
        assertEquals(Arrays.asList("close 4true", "close 5true", "closedtrue", "skippedtrue", "info pangle/slot9true",
                "showntrue", "showFailed", "clickedtrue", "adYp", "adDk", "displayed",
                "win 12as", "v 56as", "yp 78as", "burl 9as", "loss as", "none"), calls);

        assertSame(com.bytedance.sdk.gromore.init.dk.dk(), ((b.Values) adapter.values()).get(1));
        assertSame(ad, ((com.bytedance.sdk.gromore.dk.dk.md.dk) adapter.p()).ad.ad);
        assertEquals(0, adapter.kt());
        adapter.wh();
        assertNull("destroyed with the adapter", ad.closeListener);

        List<Object> sent = new ArrayList<>();
        // With a null bridge set, the value sent next is dropped without an exception.
        com.bytedance.sdk.gromore.yp.dk.dk((Bridge) null);
        com.bytedance.sdk.gromore.yp.dk.dk().dk("dropped", "x");
        // Once a bridge is set, a value is sent as call code 10000, with the key at 20000, the
        // value at 20001, and a null result type.
        com.bytedance.sdk.gromore.yp.dk.dk(new Bridge() {
            public ValueSet values() { return null; }
            public <T> T call(int code, ValueSet args, Class<T> type) {
                sent.addAll(Arrays.asList(code, ((b.Values) args).get(20000), ((b.Values) args).get(20001), type));
                return null;
            }
        });
        com.bytedance.sdk.gromore.yp.dk.dk().dk("user_id", "u7");
        // Only the call made after the bridge was set arrived; "dropped" is absent.
        assertEquals(Arrays.asList(10000, "user_id", "u7", null), sent);
    }

    private static List<Class<?>> classes(List<Object> objects) {
        // Keeps one class per object, in order, so results can be compared by type.
        List<Class<?>> out = new ArrayList<>();
        for (Object o : objects) out.add(o.getClass());
        return out;
    }
}
