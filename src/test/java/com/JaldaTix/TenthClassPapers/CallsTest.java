/*
 * Robolectric tests for the app's plain calls. They cover ServiceHandler's GET and POST against a
 * local HTTP server, and APIService through Retrofit. They also cover the ad list and bookmark
 * storage, the database version check that forces the asset to be copied again, and
 * Utils.CopyStream. Each test gets a fresh server in serve(), which stop() shuts down. The server
 * records every request in received, so a test can compare the exact method, path, query and body
 * that were sent.
 */
package com.JaldaTix.TenthClassPapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.DataBase.DataBaseAd;
import com.JaldaTix.TenthClassPapers.Internet.ServiceHandler;
import com.JaldaTix.TenthClassPapers.Internet.Utils;
import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;
import com.JaldaTix.TenthClassPapers.Model.Interstitial;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import RenraVel.APIService;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Jobs 12 to 17: the public calls that a caller makes, on the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Robolectric's application, shared by every helper object these tests construct, so they all
     * see the same preferences, database files and connectivity shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    /** What the server last received: method, path, query and body. */
    private String received;

    /** On loopback: /echo answers with what it received, /api with the other-apps list. */
    @Before
    public void serve() throws Exception {
        // The whole request body is read before the record is built, so a POST's form fields end
        // up in the last part of received.
        server = TestApp.serve(request -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = request.getRequestBody()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // getRawQuery returns null when there is no query, so the text "null" appears. A GET
            // with parameters has an empty body and ends in a space.
            received = request.getRequestMethod() + " " + request.getRequestURI().getPath() + " "
                    + request.getRequestURI().getRawQuery() + " " + body.toString("UTF-8");
            // Only paths under /admin/ get the JSON list of two apps. The second object has no id
            // and no image_url, to check the defaults. Every other path gets back its own record.
            return (request.getRequestURI().getPath().startsWith("/admin/")
                    ? "[{\"id\":7,\"link\":\"market://details?id=a\",\"image_url\":\"http://img/a.png\",\"title\":\"App A\"},"
                    + "{\"link\":\"market://details?id=b\",\"title\":\"App B\"}]"
                    : received).getBytes(StandardCharsets.UTF_8);
        });
        // The port comes from the running server, so parallel runs cannot clash on a fixed port.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void serviceHandlerGetsAndPostsAndReportsFailuresAsText() {
        ServiceHandler handler = new ServiceHandler(app);
        List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
        // Parameters go into the query on GET. The space in "x y" is form-encoded as "+", giving
        // a=1&b=x+y, and the body is empty.
        assertEquals("GET /echo a=1&b=x+y ", handler.makeServiceCall(base + "/echo", ServiceHandler.GET, params));
        // On POST the same pairs move into the body and the query is absent, hence "null".
        assertEquals("POST /echo null a=1&b=x+y", handler.makeServiceCall(base + "/echo", ServiceHandler.POST, params));
        // The overload without parameters sends no query at all.
        assertEquals("GET /plain null ", handler.makeServiceCall(base + "/plain", ServiceHandler.GET));

        server.stop(0);
        // With the server stopped, the failure comes back as a string containing "!Error!" rather
        // than as an exception.
        assertTrue(handler.makeServiceCall(base + "/echo", ServiceHandler.GET, params).contains("!Error!"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the call returns this exact text, so the connectivity check
        // happens before any connection is tried.
        assertEquals("Network Connection !Error!", handler.makeServiceCall(base + "/echo", ServiceHandler.GET));
    }

    @Test
    public void apiServicePostsTheFiveFieldsAndReadsTheOtherApps() throws Exception {
        // the call's URL is absolute: this client sends it to the loopback server instead
        OkHttpClient toLoopback = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().host("127.0.0.1").port(server.getAddress().getPort()).build()).build())).build();
        // The base URL is only a placeholder for Retrofit. The interceptor above decides where the
        // request really goes.
        APIService api = new Retrofit.Builder().baseUrl(base + "/").client(toLoopback)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);

        ArrayList<Interstitial> apps = api.GetInterstitialAd("list", "com.JaldaTix.TenthClassPapers", "en", "Jalda Tix", "apps").execute().body();
        // The five arguments become the form fields data, pkg, lang, company and content, in that
        // order. The form encoder writes the space as %20, not "+".
        assertEquals("POST /admin/our_other_apps/our_other_apps_process.php null "
                + "data=list&pkg=com.JaldaTix.TenthClassPapers&lang=en&company=Jalda%20Tix&content=apps", received);
        assertEquals(2, apps.size());
        assertEquals(7, apps.get(0).getId());
        assertEquals("market://details?id=a", apps.get(0).getgotolink());
        assertEquals("http://img/a.png", apps.get(0).getimageurl());
        assertEquals("App A", apps.get(0).gettitle());
        // The second object has no id, so Gson leaves the int at 0.
        assertEquals(0, apps.get(1).getId());
    }

    private static Interstitial app(int id, String title) {
        Interstitial app = new Interstitial();
        app.setId(id);
        app.settitle(title);
        app.setimageurl("http://img/" + id);
        app.setgotolink("market://details?id=" + id);
        return app;
    }

    @Test
    public void dataBaseAdStoresTheListAndReplacesTheOldOne() {
        DataBaseAd dataBaseAd = new DataBaseAd(app);
        // A new install has no stored list, and the result is an empty list rather than null.
        assertTrue(dataBaseAd.getinterstitialData().isEmpty());

        dataBaseAd.addDataForIntersititial(new ArrayList<>(Arrays.asList(app(3, "C"), app(1, "A"))));
        ArrayList<Interstitial> stored = dataBaseAd.getinterstitialData();
        assertEquals(2, stored.size());
        // Rows come back in insertion order (C then A), not sorted by id.
        assertEquals("C", stored.get(0).gettitle());
        assertEquals(1, stored.get(1).getId());
        assertEquals("http://img/1", stored.get(1).getimageurl());
        assertEquals("market://details?id=1", stored.get(1).getgotolink());

        // A second store replaces the whole list; nothing from the first call remains.
        dataBaseAd.addDataForIntersititial(new ArrayList<>(Arrays.asList(app(9, "Z"))));
        stored = dataBaseAd.getinterstitialData();
        assertEquals(1, stored.size());
        assertEquals("Z", stored.get(0).gettitle());
    }

    private static BookMarkModel bookmark(String id, int page) {
        BookMarkModel bookmark = new BookMarkModel();
        bookmark.setId(id);
        bookmark.setPage_no(page);
        return bookmark;
    }

    @Test
    public void appDataManagerStoresTheBookmarkListAndAShorterOneLeavesNoOldEntries() {
        // AppDataManager keeps the list in the "bookmarkpage" preferences, which the last
        // assertion inspects directly.
        AppDataManager manager = new AppDataManager(app);
        assertTrue(manager.GetBookMarkList().isEmpty());

        manager.storeBookMarkList(new ArrayList<>(Arrays.asList(bookmark("4", 12), bookmark("9", 3))));
        ArrayList<BookMarkModel> stored = manager.GetBookMarkList();
        assertEquals(2, stored.size());
        assertEquals("4", stored.get(0).getId());
        assertEquals(3, stored.get(1).getPage_no());

        manager.storeBookMarkList(new ArrayList<>(Arrays.asList(bookmark("5", 1))));
        assertEquals(1, manager.GetBookMarkList().size());
        // After the one-entry list is stored, the second entry's key "id1" is gone. Storing clears
        // old keys instead of only overwriting the first ones.
        assertFalse(app.getSharedPreferences("bookmarkpage", Context.MODE_PRIVATE).contains("id1"));
    }

    @Test
    public void anOlderStoredVersionDeletesTheCopyOnceAndTheAssetIsCopiedAgain() throws Exception {
        DataBase dataBase = new DataBase(app);
        // Copies the asset database into place. updateChapterColor(1, 3) then marks id 3, which is
        // row 2 of getSubjectData.
        dataBase.createDatabase();
        dataBase.updateChapterColor(1, 3);
        // A stored version of 1 is older than the current one, so the next GetDataBaseVersion
        // deletes the copied file.
        app.getSharedPreferences("my pref", Context.MODE_PRIVATE).edit().putLong("lastDbVersion", 1).commit();

        dataBase.GetDataBaseVersion();
        // After deletion, createDatabase copies the asset afresh, and the mark on row 2 is back to
        // "0".
        assertFalse(app.getDatabasePath("tenclasspaperdb1.db").exists());
        dataBase.createDatabase();
        assertEquals("0", dataBase.getSubjectData().get(2).getStatus());

        // at the current version nothing is deleted
        dataBase.updateChapterColor(1, 3);
        dataBase.GetDataBaseVersion();
        dataBase.createDatabase();
        assertEquals("1", dataBase.getSubjectData().get(2).getStatus());
    }

    @Test
    public void copyStreamCopiesEveryByteAndAFailedReadEndsTheCopyKeepingWhatCame() {
        // Values wrap every 256 bytes, so a chunk written to the wrong place or dropped shows up.
        // 2500 bytes take reads of 1024, 1024 and 452.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies until read returns -1.
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());

        // the second read fails: the first chunk stays and nothing is thrown
        out.reset();
        Utils.CopyStream(new FilterInputStream(new ByteArrayInputStream(data)) {
            private boolean readOnce;

            @Override
            public int read(byte[] bytes, int offset, int length) throws IOException {
                if (readOnce) {
                    throw new IOException("read failed");
                }
                readOnce = true;
                return super.read(bytes, offset, length);
            }
        }, out);
        // Exactly 1024 bytes survive, so each read asks for at most 1024. The IOException of the
        // second read is swallowed, not rethrown.
        assertArrayEquals(Arrays.copyOf(data, 1024), out.toByteArray());
    }
}
