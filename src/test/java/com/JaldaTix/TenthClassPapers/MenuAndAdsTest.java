/*
 * Robolectric tests for the drop-down menu shared by MainActivity and ContentActivity, the exit
 * overlay on MainActivity, and ad loading. Menu items are checked through the intents they start.
 * Ad checks look at slot visibility, the views inflated into each container, and private
 * interstitial fields read by reflection.
 */
package com.JaldaTix.TenthClassPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Jobs 9 to 11: the drop-down menu, the exit overlay and the ads, on the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {

    /**
     * Clicks the view and returns the intent the activity started, or null if none was started.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        TestApp.click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens and closes the menu, then checks what each of its items starts. */
    private static void checkMenu(Activity activity, String facebook, String publisher) {
        assertEquals("Menu", TestApp.word(activity.findViewById(R.id.morebuttonlayout)));
        View menu = activity.findViewById(R.id.dropdowncontainer);
        // The menu starts hidden; each tap on the button toggles it.
        assertEquals(View.GONE, menu.getVisibility());
        TestApp.click(activity.findViewById(R.id.morebuttonlayout));
        assertEquals(View.VISIBLE, menu.getVisibility());
        TestApp.click(activity.findViewById(R.id.morebuttonlayout));
        assertEquals(View.GONE, menu.getVisibility());

        // Rate us opens the app's own store page.
        assertEquals("market://details?id=com.JaldaTix.TenthClassPapers", clickAndGetStarted(activity, R.id.rateus).getDataString());
        assertEquals(facebook, clickAndGetStarted(activity, R.id.facebooklike).getDataString());
        assertEquals("market://search?q=pub:" + publisher, clickAndGetStarted(activity, R.id.moreapp).getDataString());
        Intent chooser = clickAndGetStarted(activity, R.id.invitefriends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.JaldaTix.TenthClassPapers"));
        // Without the other app installed, the item opens its store page instead.
        Intent store = clickAndGetStarted(activity, R.id.ninth_class);
        assertEquals("market://details?id=com.JaldaTix.NinthClassPapers", store.getDataString());
        // The store intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theMenuOnMainActivityOpensClosesStartsItsIntentsAndHidesOnScroll() {
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        checkMenu(main, "https://www.facebook.com/samplepage", "SamplePublisher");

        // with the Ninth class app installed, it is launched
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.JaldaTix.NinthClassPapers");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.JaldaTix.NinthClassPapers";
        info.activityInfo.name = "com.JaldaTix.NinthClassPapers.Main";
        // Registering a launcher activity for the package makes the same item start that activity
        // instead of the store.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launch, info);
        assertEquals("com.JaldaTix.NinthClassPapers.Main", clickAndGetStarted(main, R.id.ninth_class).getComponent().getClassName());

        TestApp.click(main.findViewById(R.id.morebuttonlayout));
        ListView list = main.findViewById(R.id.listView);
        // A touch scroll of the list hides an open menu.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(View.GONE, main.findViewById(R.id.dropdowncontainer).getVisibility());
    }

    @Test
    public void theMenuOnContentActivityStartsItsIntentsAndHidesOnATap() throws Exception {
        TestApp.grantStorage();
        ContentActivity content = TestApp.openSubject(R.id.english_btn, 2);
        checkMenu(content, "https://www.facebook.com/exampleapps", "ExampleApps");

        TestApp.click(content.findViewById(R.id.morebuttonlayout));
        // On the contents screen, a tap on a list row hides the menu.
        TestApp.tapRow((ListView) content.findViewById(R.id.listView), 0);
        assertEquals(View.GONE, content.findViewById(R.id.dropdowncontainer).getVisibility());
    }

    @Test
    public void backOnMainActivityShowsTheExitOverlay() {
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        View overlay = main.findViewById(R.id.backpress_linear);
        // Back shows the overlay, and a second back hides it instead of leaving.
        main.onBackPressed();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());

        main.onBackPressed();
        TestApp.click(main.findViewById(R.id.cancel_btn));
        assertEquals(View.GONE, overlay.getVisibility());

        main.onBackPressed();
        // More opens a publisher search with the name in quotes, and the activity stays open.
        assertEquals("market://search?q=pub:\"SamplePublisher\"", clickAndGetStarted(main, R.id.more_btn).getDataString());
        assertFalse(main.isFinishing());
        TestApp.click(main.findViewById(R.id.exit_btn));
        // Only the exit button finishes the activity.
        assertTrue(main.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        // Reads a private field declared on the object's own class; fields of superclasses are not
        // found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The test ad as the app's populate method shows it in the slot: its headline, its missing assets hidden. */
    private static View checkAdIn(Activity activity, int slot, int container) {
        assertEquals(View.VISIBLE, activity.findViewById(slot).getVisibility());
        View ad = ((ViewGroup) activity.findViewById(container)).getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.ad_call_to_action_main)).getText().toString());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_store).getVisibility());
        // The test ad has no store or icon, so one is made invisible and the other gone.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        return ad;
    }

    /** The interstitial loads as the screen is made, shows on resume and is then let go. */
    private static void shownOnceOnResume(Intent intent, Class<? extends Activity> type, String name) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create();
        // The interstitial exists right after onCreate.
        assertNotNull(field(screen.get(), name));
        screen.start().resume();
        // After start and resume it has been shown and its field cleared.
        assertNull(field(screen.get(), name));
    }

    @Test
    public void onlineEveryScreenFillsItsAdSlotsAndLoadsItsInterstitials() throws Exception {
        TestApp.grantStorage();
        ContentActivity content = TestApp.openSubject(R.id.english_btn, 2);
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        checkAdIn(main, R.id.adview, R.id.fl_category_faq);
        View splash = checkAdIn(main, R.id.adview2, R.id.fl_category_faq2);
        assertEquals("A test ad from the ads stand-in.", ((TextView) splash.findViewById(R.id.ad_body)).getText().toString());
        shownOnceOnResume(main.getIntent(), MainActivity.class, "interstitialAd");

        checkAdIn(content, R.id.adview, R.id.fl_category_faq);
        View_pages pages = TestApp.openPage(content, 0);
        checkAdIn(pages, R.id.adview, R.id.fl_category_faq);
        shownOnceOnResume(pages.getIntent(), View_pages.class, "mInterstitialAd");
    }

    @Test
    public void aFailedLoadHidesItsSlotAndOfflineNoAdIsAsked() throws Exception {
        // Only the next load fails. adview hides while adview2 still fills, so adview's request
        // comes first.
        AdRequest.failNextLoad();
        MainActivity main = TestApp.tapMedium(R.id.english_btn);
        assertEquals(View.GONE, main.findViewById(R.id.adview).getVisibility());
        checkAdIn(main, R.id.adview2, R.id.fl_category_faq2);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = TestApp.tapMedium(R.id.english_btn);
        assertEquals(View.GONE, offline.findViewById(R.id.adview).getVisibility());
        // Offline, nothing is inflated into the second container and no interstitial is created.
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.fl_category_faq2)).getChildCount());
        assertNull(field(offline, "interstitialAd"));
    }
}
