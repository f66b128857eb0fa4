/*
 * Robolectric tests for a downloaded subject. They cover its contents list, its paged images, the
 * bookmark toggle on a page, and the bookmarks dialog on the contents screen. TestApp helpers open
 * the medium, the subject and the page in turn, so each screen is reached the way a user reaches
 * it. Bookmarks are read back through a separate DataBase instance, which sees the same database
 * file as the screens.
 */
package com.JaldaTix.TenthClassPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/** Jobs 5 to 8: a downloaded subject's contents, its pages and their bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ContentAndPagesTest {

    @Before
    public void grant() {
        // Storage permission is granted before each test; the screens here read the downloaded
        // page files.
        TestApp.grantStorage();
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Reads the drawable resource the button's background was created from, so the full and empty
     * bookmark icons can be told apart.
     */
    private static int iconOf(View_pages pages) {
        return shadowOf(pages.findViewById(R.id.fav_btn).getBackground()).getCreatedFromResId();
    }

    private static ViewPagesnew pager(View_pages pages) {
        return pages.findViewById(R.id.myviewpager);
    }

    @Test
    public void theContentsListShowsTheSubjectsOwnTable() throws Exception {
        // The saved position 1 in "my pref" decides which row of the contents list is drawn in
        // blue.
        RuntimeEnvironment.getApplication().getSharedPreferences("my pref", 0).edit().putInt("pos_content", 1).commit();
        ContentActivity content = TestApp.openSubject(R.id.english_btn, 2);
        TestApp.show(content);
        assertEquals("Physics", ((TextView) content.findViewById(R.id.topbartitle)).getText().toString());
        ListView list = content.findViewById(R.id.listView);
        // English subject at row 2 is Physics with three entries. Row 1 shows "Paper 2022" on page
        // 2.
        assertEquals(3, list.getAdapter().getCount());
        View row = TestApp.row(list, 1);
        assertEquals("Paper 2022", text(row, R.id.content_name).getText().toString());
        assertEquals("2", text(row, R.id.page_no).getText().toString());
        // Only the saved row gets #075e8e; row 0 stays black.
        assertEquals(Color.parseColor("#075e8e"), text(row, R.id.page_no).getCurrentTextColor());
        assertEquals(Color.BLACK, text(TestApp.row(list, 0), R.id.page_no).getCurrentTextColor());

        // subject 2 swaps the two texts
        ContentActivity urdu = TestApp.openSubject(R.id.urdu_btn, 1);
        View swapped = TestApp.row((ListView) urdu.findViewById(R.id.listView), 0);
        assertEquals("Paper 2021", text(swapped, R.id.page_no).getText().toString());
        assertEquals("1", text(swapped, R.id.content_name).getText().toString());
    }

    @Test
    public void aContentsRowOpensThePagesThereWithTheirImages() throws Exception {
        // Opening row 1 shows pager item 1 of 3. The page text shows "2", one more than the index.
        View_pages pages = TestApp.openPage(TestApp.openSubject(R.id.english_btn, 2), 1);
        ViewPagesnew pager = pager(pages);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("2", ((TextView) pages.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Physics", ((TextView) pages.findViewById(R.id.textView4)).getText().toString());
        assertEquals(0f, pager.getRotationY(), 0f);
        // Images load asynchronously. The wait ends only when all three pages are attached and
        // each PhotoView has a drawable.
        TestApp.waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((PhotoView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
                    return false;
                }
            }
            return pager.getChildCount() == 3;
        });

        // Jumping to the last item updates the page text to "3".
        pager.setCurrentItem(2, false);
        TestApp.idle();
        assertEquals("3", ((TextView) pages.findViewById(R.id.textView3)).getText().toString());
        // the page left behind is taken out of the pager, and comes back once
        assertEquals(2, pager.getChildCount());
        pager.setCurrentItem(0, false);
        TestApp.idle();
        assertEquals(2, pager.getChildCount());

        // subject 2 turns its pages the other way
        View_pages mirrored = TestApp.openPage(TestApp.openSubject(R.id.urdu_btn, 1), 0);
        // The mirrored subject flips the pager and each of its pages 180 degrees about the Y axis.
        assertEquals(180f, pager(mirrored).getRotationY(), 0f);
        assertEquals(180f, pager(mirrored).getChildAt(0).getRotationY(), 0f);
    }

    @Test
    public void theBookmarkButtonAddsAndRemovesThePage() throws Exception {
        ContentActivity content = TestApp.openSubject(R.id.english_btn, 2);
        View_pages pages = TestApp.openPage(content, 1);
        // A second DataBase on the same file reads what the button wrote.
        DataBase dataBase = new DataBase(pages);
        assertEquals(R.drawable.empty_bookmark_icon, iconOf(pages));
        assertEquals("Bookmark", TestApp.word(pages.findViewById(R.id.topbar)));

        TestApp.click(pages.findViewById(R.id.fav_btn));
        // Item 1 is stored as page 2 of "Physics", the same 1-based number the screen shows.
        assertTrue(dataBase.FavDataPresent("Physics", 2));
        assertEquals(R.drawable.bookmark_icon, iconOf(pages));

        // the bookmarked page opens with the full icon
        assertEquals(R.drawable.bookmark_icon, iconOf(TestApp.openPage(content, 1)));
        // Reopening the same page starts with the full icon; page index 2 was never bookmarked, so
        // it starts empty.
        assertEquals(R.drawable.empty_bookmark_icon, iconOf(TestApp.openPage(content, 2)));

        TestApp.click(pages.findViewById(R.id.fav_btn));
        assertFalse(dataBase.FavDataPresent("Physics", 2));
        assertEquals(R.drawable.empty_bookmark_icon, iconOf(pages));
    }

    @Test
    public void theBookmarksButtonListsGoesToAndRemovesBookmarks() throws Exception {
        ContentActivity content = TestApp.openSubject(R.id.english_btn, 2);
        assertEquals("Bookmarks", TestApp.word(content.findViewById(R.id.searchbuttonclick)));
        TestApp.click(content.findViewById(R.id.searchbuttonclick));
        // With no bookmarks, a toast appears and no dialog is created.
        assertEquals("Bookmark list is empty", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        DataBase dataBase = new DataBase(content);
        // Adds page 3 first, then page 2, so row 0 is page 3.
        for (int page : new int[]{3, 2}) {
            BookMarkModel bookmark = new BookMarkModel();
            bookmark.setPage_no(page);
            bookmark.setSubject_name("Physics");
            dataBase.AddFavPages(bookmark);
        }
        TestApp.click(content.findViewById(R.id.searchbuttonclick));
        BookMarkDialog dialog = (BookMarkDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.bookmark_listview);
        // Each row shows the subject and the page number.
        assertEquals("Physics, Page No. 3", text(TestApp.row(list, 0), R.id.bookmark_page_no).getText().toString());

        // a tap opens the page
        TestApp.tapRow(list, 1);
        Intent go = shadowOf(content).getNextStartedActivity();
        assertEquals(View_pages.class.getName(), go.getComponent().getClassName());
        // Row 1 is page 2, and it opens pager index 1: page number minus one. The dialog closes on
        // the tap.
        assertEquals(1, go.getIntExtra("PageNo", -1));
        assertFalse(dialog.isShowing());

        // the remove button asks; Cancel keeps the bookmark, OK deletes it
        TestApp.click(content.findViewById(R.id.searchbuttonclick));
        dialog = (BookMarkDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.bookmark_listview);
        TestApp.click(TestApp.row(rows, 0).findViewById(R.id.bookmark_remove_btn));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove BookMark", shadowOf(ask).getTitle().toString());
        TestApp.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancel leaves both rows.
        assertEquals(2, rows.getAdapter().getCount());
        TestApp.click(TestApp.row(rows, 0).findViewById(R.id.bookmark_remove_btn));
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dataBase.FavDataPresent("Physics", 3));
        // OK deletes page 3 from the database and from the list. The dialog stays open while rows
        // remain.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(dialog.isShowing());

        // a long press asks too; the last removal closes the dialog
        rows.getOnItemLongClickListener().onItemLongClick(rows, TestApp.row(rows, 0), 0, 0);
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dataBase.FavDataPresent("Physics", 2));
        // Removing the last bookmark dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
