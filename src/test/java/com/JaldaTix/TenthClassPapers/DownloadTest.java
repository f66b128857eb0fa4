/*
 * Robolectric tests for MainActivity's download path. A tap on a subject's row fetches that
 * subject's zip from a local server, unpacks it into the subject's folder, sets its status and
 * restarts the list. The tests also cover failed fetches, offline taps, the storage permission
 * request, and a subject marked downloaded but missing pages. servePapers redirects MainActivity's
 * static url field to the server before each test, and stop() shuts the server down.
 */
package com.JaldaTix.TenthClassPapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.Internet.ZipDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Jobs 3 and 4, and the way into job 5: a tap on a subject of MainActivity's list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private HttpServer server;
    private DataBase dataBase;

    /** The papers server on loopback: it serves 2_data.zip and 3_data.zip, with three pages each. */
    @Before
    public void servePapers() throws Exception {
        server = TestApp.serve(request -> {
            String path = request.getRequestURI().getPath();
            // Only the zips for ids 2 and 3 exist; any other path, such as 4_data.zip, gets null
            // from this handler.
            return path.equals("/2_data.zip") || path.equals("/3_data.zip") ? zipOfPages() : null;
        });
        // The address ends in "/", so the app can append a file name such as 2_data.zip directly.
        pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        dataBase = new DataBase(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void pointAt(String url) throws Exception {
        // url is a private static field, so it is set by reflection with a null receiver.
        Field field = MainActivity.class.getDeclaredField("url");
        field.setAccessible(true);
        field.set(null, url);
    }

    private static byte[] zipOfPages() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Three entries each holding the same page image, matching the three pages of the test
            // subjects.
            for (String name : new String[]{"ppa", "ppb", "ppc"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(TestApp.pageImage());
            }
        }
        return bytes.toByteArray();
    }

    private static ListView list(MainActivity main) {
        return main.findViewById(R.id.listView);
    }

    /** Taps the row, waits for the download to end and returns the intent that restarts the list. */
    private static Intent download(MainActivity main, int position) throws InterruptedException {
        TestApp.tapRow(list(main), position);
        // the latest dialog shown; a small zip may already be unpacked
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloading in Progress", shadowOf(progress).getTitle().toString());
        // The activity finishes itself once unpacking ends and the restart intent has been
        // started, so finishing marks the end of the download.
        TestApp.waitUntil(main::isFinishing);
        assertFalse(progress.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aDownloadUnpacksThePagesSetsTheStatusAndRestartsTheList() throws Exception {
        TestApp.grantStorage();
        MainActivity main = TestApp.tapMedium(R.id.urdu_btn);
        // Urdu row 1 is id 2, so the file fetched is 2_data.zip.
        Intent restart = download(main, 1);

        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Urdu", restart.getStringExtra("Medium"));
        File folder = TestApp.subjectFolder("2");
        // Unpacked entries keep their zip names; ppc must match byte for byte.
        assertArrayEquals(TestApp.pageImage(), java.nio.file.Files.readAllBytes(new File(folder, "ppc").toPath()));
        assertEquals(3, folder.listFiles().length);
        // The zip is removed after unpacking; only the three pages stay in the folder.
        assertFalse(new File(folder.getParentFile(), "2_data.zip").exists());
        // ids 1 and 2 are one subject in both media
        assertEquals("1", dataBase.getSubjectData().get(1).getStatus());
        assertEquals("1", dataBase.getEngSubjectData().get(1).getStatus());
        MainActivity restarted = TestApp.start(MainActivity.class, restart);
        assertNotNull(LauncherTest.row(restarted, 1).findViewById(R.id.imaged).getBackground());

        // another id changes only its own medium's table
        MainActivity english = TestApp.tapMedium(R.id.english_btn);
        // English row 2 fetches 3_data.zip.
        download(english, 2);
        assertEquals("1", dataBase.getEngSubjectData().get(2).getStatus());
        assertEquals("0", dataBase.getSubjectData().get(2).getStatus());
    }

    @Test
    public void aFailedFetchToastsAndKeepsTheStatus() throws Exception {
        TestApp.grantStorage();
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        // the server has no 4_data.zip
        TestApp.tapRow(list(main), 3);
        TestApp.waitUntil(() -> "Internet Connection Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", dataBase.getEngSubjectData().get(3).getStatus());

        // nothing listens
        server.stop(0);
        ShadowToast.reset();
        TestApp.tapRow(list(main), 2);
        // A refused connection ends with the same toast. The activity stays open because no
        // restart happens.
        TestApp.waitUntil(() -> "Internet Connection Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        assertEquals("0", dataBase.getEngSubjectData().get(2).getStatus());

        // a folder said to exist already: a toast, and no download starts
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With the second argument true, StartDownloading only shows the toast and opens no
        // progress dialog, as the assertSame shows.
        new ZipDownloader(main).StartDownloading("http://127.0.0.1:1/3_data.zip", true, "3_data");
        assertEquals("doesn't enter to here", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineTheNetworkDialogShows() {
        TestApp.grantStorage();
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the tap shows a dialog instead of starting a fetch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestApp.tapRow(list(main), 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void withoutStoragePermissionTheTapAsksForItThenGoesOn() throws Exception {
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        TestApp.tapRow(list(main), 2);
        // Both storage permissions are requested together. The tap shows no dialog until they are
        // granted.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TestApp.grantStorage();
        // Once the permissions are granted, the same tap downloads as usual.
        download(main, 2);
        assertEquals("1", dataBase.getEngSubjectData().get(2).getStatus());
    }

    @Test
    public void aDownloadedSubjectWithPagesMissingAsksAndOpensOnceTheyAreThere() throws Exception {
        TestApp.grantStorage();
        MainActivity first = TestApp.tapMedium(R.id.english_btn);
        // Marks id 3 as downloaded in the English table, but only two of its three pages are
        // written, so the page check fails.
        dataBase.updateChapterColorEnglish(1, 3);
        TestApp.writePages("3", 2);
        MainActivity main = TestApp.start(MainActivity.class, first.getIntent());

        // a page missing: No leaves the subject closed
        TestApp.tapRow(list(main), 2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert!", shadowOf(ask).getTitle().toString());
        TestApp.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        // No closes the alert and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Yes downloads the pages; then the subject opens
        TestApp.tapRow(list(main), 2);
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.waitUntil(main::isFinishing);
        MainActivity restarted = TestApp.start(MainActivity.class, shadowOf(main).getNextStartedActivity());
        TestApp.tapRow(list(restarted), 2);
        // With all pages present after the download, the tap opens ContentActivity instead of
        // asking again.
        Intent open = shadowOf(restarted).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Physics", open.getStringExtra("Subject_Name"));
        assertEquals("3_data", open.getStringExtra("zip_folder_path"));
        assertEquals("physics_papers", open.getStringExtra("Table_Name"));
        // Total_Pages and subjectid are passed as strings.
        assertEquals("3", open.getStringExtra("Total_Pages"));
        assertEquals("English", open.getStringExtra("Medium"));
        assertEquals("3", open.getStringExtra("subjectid"));
    }
}
