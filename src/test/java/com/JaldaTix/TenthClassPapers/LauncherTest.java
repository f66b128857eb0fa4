/*
 * Robolectric tests for the subject list MainActivity builds from the copied asset database in
 * each medium. They cover the row count, the titles, the row layout of each medium, the download
 * icon and the highlighted saved row.
 */
package com.JaldaTix.TenthClassPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Returns the view the list adapter produces for a position, via TestApp.row.
     */
    static View row(MainActivity main, int position) {
        return TestApp.row((ListView) main.findViewById(R.id.listView), position);
    }

    static String rowTitle(MainActivity main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.subject)).getText().toString();
    }

    @Test
    public void englishListsTheEnglishSubjectsFromTheCopiedAsset() {
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        TestApp.show(main);
        assertEquals("English", main.getIntent().getStringExtra("Medium"));
        ListView list = main.findViewById(R.id.listView);
        // The English table has four subjects; row 2 is Physics.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("English", rowTitle(main, 0));
        assertEquals("Physics", rowTitle(main, 2));
        // the English row layout puts the title before the icon
        ViewGroup row = (ViewGroup) row(main, 0);
        // In the English layout the title comes first; in the Urdu layout the icon view comes
        // first.
        assertEquals(R.id.subject, row.getChildAt(0).getId());
    }

    @Test
    public void urduListsTheUrduSubjectsWithDownloadedIconAndSavedRowInBlue() {
        DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());
        // The saved position 2 under "pos_main" decides which row is drawn in blue.
        RuntimeEnvironment.getApplication().getSharedPreferences("my pref", 0).edit().putInt("pos_main", 2).commit();
        MainActivity first = TestApp.tapMedium(R.id.urdu_btn);
        assertEquals("Urdu", first.getIntent().getStringExtra("Medium"));
        assertEquals("اردو", rowTitle(first, 1));
        // The Urdu row layout starts with the icon view.
        assertEquals(R.id.imaged, ((ViewGroup) row(first, 0)).getChildAt(0).getId());
        assertNull(row(first, 2).findViewById(R.id.imaged).getBackground());

        // Marks id 3, which is row 2, as downloaded. Only that row gets an icon background on the
        // next start.
        dataBase.updateChapterColor(1, 3);
        MainActivity again = TestApp.tapMedium(R.id.urdu_btn);
        assertNotNull(row(again, 2).findViewById(R.id.imaged).getBackground());
        assertNull(row(again, 1).findViewById(R.id.imaged).getBackground());
        assertEquals(Color.parseColor("#075e8e"), ((TextView) row(again, 2).findViewById(R.id.subject)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(again, 1).findViewById(R.id.subject)).getCurrentTextColor());
    }
}
