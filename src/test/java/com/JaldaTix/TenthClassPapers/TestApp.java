/*
 * Drives the app's screens under Robolectric the way a user would: it builds the launcher
 * MediumActivity, taps buttons and list rows, and starts each Activity that the previous screen
 * asked for. Every start and tap ends with idle(), so callers see a screen only after its queued
 * main-thread work has run. openSubject chains tapMedium, a DataBase update and page files under
 * the external files folder, then builds a fresh MainActivity on top of that state; openPage
 * continues from the ContentActivity it returns. waitUntil polls for work on other threads, serve
 * provides a loopback HTTP server, and show prints visible text into the test output.
 */
package com.JaldaTix.TenthClassPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the app started from its launcher, its background work awaited. */
final class TestApp {

    private TestApp() {
    }

    /** Starts the launcher, taps the medium's button and starts the MainActivity it asks for. */
    static MainActivity tapMedium(int buttonId) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        MediumActivity launcher = Robolectric.buildActivity(MediumActivity.class).setup().get();
        show(launcher);
        launcher.findViewById(buttonId).performClick();
        // Robolectric launches nothing itself; the shadow records the Intent the launcher asked
        // for, and this takes it from that queue.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // If the click started nothing, intent is null and this line throws before the assertion
        // can report.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return start(MainActivity.class, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The row that the list shows at this position, from the list's own adapter. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row rather than return the one on
        // screen, which is enough for performItemClick and for reading text.
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(ListView list, int position) {
        // The list's OnItemClickListener gets this fresh row and an id of 0, whatever id the
        // adapter would give.
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // Runs every task already due on the main looper, including ones those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, while AsyncTask and Glide work on their threads. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The limit is 20 seconds, so a condition that never holds fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // The sleep gives the worker threads time to post their results, which the next idle()
            // then delivers.
            Thread.sleep(10);
        }
    }

    static void grantStorage() {
        // Granted on the shadow application, so the app's permission checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A small PNG, as a page of a subject. */
    static byte[] pageImage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 6 pixel bitmap; PNG is lossless, so the quality of 100 does not change the
        // output.
        Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Where the app keeps a downloaded subject's pages. */
    static File subjectFolder(String id) {
        // For id "3" this is ".UpToDates/3_data" under getExternalFilesDir(null).
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".UpToDates/" + id + "_data");
    }

    /** Puts the first count pages of a subject where a download leaves them. */
    static void writePages(String id, int count) throws IOException {
        File folder = subjectFolder(id);
        folder.mkdirs();
        // Only three names exist, so a count above 3 runs past this array and throws.
        String[] names = {"ppa", "ppb", "ppc"};
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, names[i]))) {
                out.write(pageImage());
            }
        }
    }

    /** A downloaded subject opened from MainActivity's list, as a user opens it. */
    static ContentActivity openSubject(int mediumButton, int position) throws IOException {
        MainActivity first = tapMedium(mediumButton);
        // The database row and the page folder both use position + 1, so list row 0 maps to id "1"
        // and folder ".UpToDates/1_data".
        String id = String.valueOf(position + 1);
        new DataBase(first).updatebothchapter(1, position + 1);
        writePages(id, 3);
        // The first instance built its list before the database row and the pages existed; a new
        // one started from the same Intent sees them.
        MainActivity main = start(MainActivity.class, first.getIntent());
        tapRow((ListView) main.findViewById(R.id.listView), position);
        return start(ContentActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The page viewer opened from a row of the contents list. */
    static View_pages openPage(ContentActivity content, int position) {
        tapRow((ListView) content.findViewById(R.id.listView), position);
        return start(View_pages.class, shadowOf(content).getNextStartedActivity());
    }

    /** What a test server answers to a request: the body, or null for a 404. */
    interface Answer {
        byte[] to(HttpExchange request) throws IOException;
    }

    /** A server on loopback, started; the test stops it. */
    static HttpServer serve(Answer answer) throws IOException {
        // Port 0 lets the system pick a free port, which the test reads from the returned server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.to(exchange);
            // A length of -1 tells the server no body follows, so a 404 is sent with headers only.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Ends the exchange even on a 404, where no body stream was opened and closed.
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The word that a button shows: the last child of its group, a visible TextView. */
    static String word(View group) {
        ViewGroup views = (ViewGroup) group;
        TextView word = (TextView) views.getChildAt(views.getChildCount() - 1);
        assertEquals(View.VISIBLE, word.getVisibility());
        return word.getText().toString();
    }

    /** Prints the texts that a screen shows, a line each, with the rows of its lists. */
    static void show(Activity activity) {
        System.out.println("SCREEN | " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView());
    }

    private static void show(View view) {
        // A hidden view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // ListView is tested before ViewGroup because it is one; its children may be fewer than
        // its adapter's rows, so the rows are built from the adapter.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                show(row(list, i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("SCREEN |   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
    }
}
