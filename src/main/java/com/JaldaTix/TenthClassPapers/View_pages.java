/*
 * Shows one subject's paper pages as swipeable, zoomable images with a per-page bookmark toggle
 * and AdMob banner, native and interstitial ads. onCreate reads the intent extras, opens the
 * database through DatabaseController, builds the page file paths with getImgFiles and hands them
 * to MyPagerAdapter, which inflates one PhotoView page per path. Bookmarks are rows keyed by
 * subject name and a 1-based page number (pager index + 1), and checkfavdatapresence re-reads that
 * row to redraw the button icon after every toggle or scroll state change. Ads load only when
 * ServiceHandler reports the device online, and the interstitial is shown from either the tenth
 * page selection or onResume.
 */
package com.JaldaTix.TenthClassPapers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.DataBase.DataBaseAd;
import com.JaldaTix.TenthClassPapers.Internet.ServiceHandler;
import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Activity that owns the pager, the bookmark button and the ad views, and also acts as a click
 * listener.
 */
public class View_pages extends AppCompatActivity implements View.OnClickListener{
    /**
     * Bookmarks of the current subject, filled once by DatabaseController during onCreate.
     */
    ArrayList<BookMarkModel> favPages;
    /**
     * Result of the latest FavDataPresent query, overwritten by each check; it is a boxed Boolean,
     * so the == true / == false tests unbox it.
     */
    private Boolean dataPresence;
    DataBase dataBase;
    /**
     * totalPages and zipFolderPath come from intent extras and are read by getImgFiles;
     * subjectName keys bookmarks and subjectId picks the page layout in the adapter.
     */
    String totalPages,subjectName,subjectId,zipFolderPath;
    ImageButton favButton;
    MyPagerAdapter pagerAdapter;
    FrameLayout nativeAdContainer;
    NativeAd nativeAd;
    ServiceHandler serviceHandler;
    RelativeLayout adLayout;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts onPageSelected calls since the activity was created and is never reset.
     */
    int pageSelectCount = 0;
    LinearLayout overlayLayout;
    /**
     * Shared with the adapter, which may rotate it while creating pages.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pages);
        AdView adView = findViewById(R.id.adView);
        viewPager = findViewById(R.id.myviewpager);
        nativeAdContainer = findViewById(R.id.fl_category_faq);
        adLayout = findViewById(R.id.adview);
        // Both extras must be set before DatabaseController, which queries bookmarks by
        // subjectName, and before the adapter reads subjectId.
        subjectName = getIntent().getStringExtra("Subject_Name");
        subjectId = getIntent().getStringExtra("Subject_ID");
        System.out.println("Subject_name==" + subjectName);
        dataBase = new DataBase(this);
        new DataBaseAd(this);
        serviceHandler = new ServiceHandler(this);
        final TextView pageNumberText = findViewById(R.id.textView3);
        TextView subjectText = findViewById(R.id.textView4);
        int pos = viewPager.getCurrentItem() + 1;
        int new_poss = getIntent().getIntExtra("PageNo", 0);
        System.out.println("get_Pageno==" + new_poss);
        System.out.println("possss1=" + pos);
        System.out.println("new_pos==" + new_poss);
        // Shows the raw PageNo value until the first onPageScrolled call rewrites it as position +
        // 1.
        pageNumberText.setText("" + new_poss);
        subjectText.setText("" + subjectName);
        favButton = findViewById(R.id.fav_btn);
        // Must run before the FavDataPresent call below because it creates and opens the database;
        // it also replaces the DataBase instance built a few lines earlier.
        DatabaseController();
        try {

            // new_poss is the 0-based pager index later passed to setCurrentItem, so the stored
            // page number is new_poss + 1; for example PageNo 4 opens item 4 and checks bookmark
            // 5.
            dataPresence = dataBase.FavDataPresent(subjectName, new_poss + 1);
            System.out.println("datapcheck==" + dataPresence);
            // Sets the initial bookmark icon for the page opened, "PageNo" + 1 as bookmarks count from 1.
            if (dataPresence == true) {
                favButton.setBackgroundResource(R.drawable.bookmark_icon);
            } else {
                favButton.setBackgroundResource(R.drawable.empty_bookmark_icon);
            }

        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // Read before getImgFiles runs, since it concatenates zipFolderPath and parses totalPages;
        // a missing Total_Pages extra makes that parse throw.
        zipFolderPath = getIntent().getStringExtra("zip_folder_path");
        totalPages = getIntent().getStringExtra("Total_Pages");
        pagerAdapter = new MyPagerAdapter(this, getImgFiles());

        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the index is applied; ViewPager clamps an index past the last
        // page to the last page.
        viewPager.setCurrentItem(new_poss);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Looks up the bookmark for the page now in view, e.g. item 0 is page 1, then
                    // adds it if absent or deletes it if present.
                    dataPresence = dataBase.FavDataPresent(subjectName, (viewPager.getCurrentItem() + 1));
                    System.out.println("datapresent==" + String.valueOf(dataPresence));

                    if (dataPresence == false) {
                        BookMarkModel bm = new BookMarkModel();
                        bm.setPage_no((viewPager.getCurrentItem() + 1));
                        bm.setSubject_name(subjectName);
                        dataBase.AddFavPages(bm);
                    } else {
                        dataBase.DeleteFavData(subjectName, (viewPager.getCurrentItem() + 1));
                    }
                    // Re-queries the database to redraw the icon instead of flipping it locally,
                    // so the icon always matches the stored row.
                    checkfavdatapresence();
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                // Runs on every scroll state change, including when a swipe settles, so the icon
                // follows the newly shown page.
                checkfavdatapresence();
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Called repeatedly during a drag with the index of the leftmost visible page, so
                // the number changes once the scroll passes the midpoint between pages.
                int pos = position + 1;
                System.out.println("possss2==" + pos);
                pageNumberText.setText("" + pos);


            }

            public void onPageSelected(int position) {
                pageSelectCount++;

                // Show the interstitial once, on the tenth page change
                if (pageSelectCount == 10) {
                    // If the device is offline or the ad has not loaded at the tenth selection,
                    // nothing retries, because the counter moves past 10.
                    if (serviceHandler.isOnline()) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(View_pages.this);
                            // Cleared after showing so onResume cannot show the same ad again.
                            mInterstitialAd = null;
                        }
                    }
                }
            }


        });


        // Online status is checked once at creation; offline, no ad loads and adLayout keeps its
        // layout visibility.
        if (serviceHandler.isOnline()) {
            adLayout.setVisibility(View.VISIBLE);
            setNativeAd();
            loadInterstitial();
        }


    }

    /**
     * Loads asynchronously; the ad becomes usable only when onAdLoaded stores it, and whichever of
     * onPageSelected or onResume runs first afterwards shows it.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Leaves the reference null so neither show path runs.
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Creates a new DataBase, creates then opens it, and loads the subject's bookmarks into
     * favPages; every later bookmark query depends on this having opened the database.
     */
    public void DatabaseController() {

        dataBase = new DataBase(this);
        try {
            dataBase.createDatabase();
        } catch (IOException ioe) {
            // An IOException becomes an Error, which stops the activity rather than continuing
            // without a database.
            throw new Error("Unable to create database");
        }
        try {
            dataBase.openDatabase();
            favPages = dataBase.GetFavPages(subjectName);

            System.out.println("db_size_new==" + favPages.size());
            System.out.println("db_new==" + favPages);
        } catch (SQLException sqle) {
            // SQLException is rethrown unchanged to the caller.
            throw sqle;
        }
    }


    /**
     * Same query as the click handler, using current item + 1 as the page number, and sets the
     * filled or empty bookmark icon from the result.
     */
    private void checkfavdatapresence() {
        try {
            dataPresence = dataBase.FavDataPresent(subjectName, (viewPager.getCurrentItem() + 1));
            System.out.println("datapcheck==" + dataPresence);
            if (dataPresence == true) {
                favButton.setBackgroundResource(R.drawable.bookmark_icon);

            } else {
                favButton.setBackgroundResource(R.drawable.empty_bookmark_icon);
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Required by View.OnClickListener and does nothing; the bookmark button uses its own
     * anonymous listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {

        if (overlayLayout != null) {
            // When the overlay is visible, back hides it with a 500 ms scale-to-zero animation
            // around its centre and returns without leaving the screen.
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                overlayLayout.setAnimation(animation);
                overlayLayout.setVisibility(View.GONE);
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

        // Reached only when no overlay was shown, after the default back handling.
        finish();
    }


    /**
     * Returns one path per page, getExternalFilesDir(null) + "/.UpToDates/" + zipFolderPath + "/"
     * + name, in page order; for example Total_Pages "3" yields three paths ending in
     * sizeArray[0], sizeArray[1] and sizeArray[2].
     */
    private ArrayList<String> getImgFiles() {


        ArrayList<String> imageFiles = new ArrayList<>();
        // Concatenating the File gives its absolute path; if external storage is unavailable the
        // method returns null and the string begins with "null".
        String path = this.getExternalFilesDir(null) + "/.UpToDates/";

        //-------------------- PP -------------------------------------------

        String[] sizeArray = new String[250];
        // Index i holds the file name for pager index i; the table has 250 entries, so a
        // totalPages above 250 throws ArrayIndexOutOfBoundsException in the loop below.
        sizeArray[0] = "ppa";
        sizeArray[1] = "ppb";
        sizeArray[2] = "ppc";
        sizeArray[3] = "ppx";
        sizeArray[4] = "ppy";
        sizeArray[5] = "ppz";
        sizeArray[6] = "ppm";
        sizeArray[7] = "ppn";
        sizeArray[8] = "ppo";

        sizeArray[9] = "pap";
        sizeArray[10] = "paa";
        sizeArray[11] = "pab";
        sizeArray[12] = "pac";
        sizeArray[13] = "pax";
        sizeArray[14] = "pay";
        sizeArray[15] = "paz";
        sizeArray[16] = "pam";
        sizeArray[17] = "pan";
        sizeArray[18] = "pao";

        sizeArray[19] = "pbp";
        sizeArray[20] = "pba";
        sizeArray[21] = "pbb";
        sizeArray[22] = "pbc";
        sizeArray[23] = "pbx";
        sizeArray[24] = "pby";
        sizeArray[25] = "pbz";
        sizeArray[26] = "pbm";
        sizeArray[27] = "pbn";
        sizeArray[28] = "pbo";

        sizeArray[29] = "pcp";
        sizeArray[30] = "pca";
        sizeArray[31] = "pcb";
        sizeArray[32] = "pcc";
        sizeArray[33] = "pcx";
        sizeArray[34] = "pcy";
        sizeArray[35] = "pcz";
        sizeArray[36] = "pcm";
        sizeArray[37] = "pcn";
        sizeArray[38] = "pco";

        sizeArray[39] = "pxp";
        sizeArray[40] = "pxa";
        sizeArray[41] = "pxb";
        sizeArray[42] = "pxc";
        sizeArray[43] = "pxx";
        sizeArray[44] = "pxy";
        sizeArray[45] = "pxz";
        sizeArray[46] = "pxm";
        sizeArray[47] = "pxn";
        sizeArray[48] = "pxo";


        sizeArray[49] = "pyp";
        sizeArray[50] = "pya";
        sizeArray[51] = "pyb";
        sizeArray[52] = "pyc";
        sizeArray[53] = "pyx";
        sizeArray[54] = "pyy";
        sizeArray[55] = "pyz";
        sizeArray[56] = "pym";
        sizeArray[57] = "pyn";
        sizeArray[58] = "pyo";

        sizeArray[59] = "pzp";
        sizeArray[60] = "pza";
        sizeArray[61] = "pzb";
        sizeArray[62] = "pzc";
        sizeArray[63] = "pzx";
        sizeArray[64] = "pzy";
        sizeArray[65] = "pzz";
        sizeArray[66] = "pzm";
        sizeArray[67] = "pzn";
        sizeArray[68] = "pzo";

        sizeArray[69] = "pmp";
        sizeArray[70] = "pma";
        sizeArray[71] = "pmb";
        sizeArray[72] = "pmc";
        sizeArray[73] = "pmx";
        sizeArray[74] = "pmy";
        sizeArray[75] = "pmz";
        sizeArray[76] = "pmm";
        sizeArray[77] = "pmn";
        sizeArray[78] = "pmo";

        sizeArray[79] = "pnp";
        sizeArray[80] = "pna";
        sizeArray[81] = "pnb";
        sizeArray[82] = "pnc";
        sizeArray[83] = "pnx";
        sizeArray[84] = "pny";
        sizeArray[85] = "pnz";
        sizeArray[86] = "pnm";
        sizeArray[87] = "pnn";
        sizeArray[88] = "pno";

        sizeArray[89] = "pop";
        sizeArray[90] = "poa";
        sizeArray[91] = "pob";
        sizeArray[92] = "poc";
        sizeArray[93] = "pox";
        sizeArray[94] = "poy";
        sizeArray[95] = "poz";
        sizeArray[96] = "pom";
        sizeArray[97] = "pon";
        sizeArray[98] = "poo";

        //----------------- AP ---------------------------------------------



        sizeArray[99] = "app";
        sizeArray[100] = "apa";
        sizeArray[101] = "apb";
        sizeArray[102] = "apc";
        sizeArray[103] = "apx";
        sizeArray[104] = "apy";
        sizeArray[105] = "apz";
        sizeArray[106] = "apm";
        sizeArray[107] = "apn";
        sizeArray[108] = "apo";

        sizeArray[109] = "aap";
        sizeArray[110] = "aaa";
        sizeArray[111] = "aab";
        sizeArray[112] = "aac";
        sizeArray[113] = "aax";
        sizeArray[114] = "aay";
        sizeArray[115] = "aaz";
        sizeArray[116] = "aam";
        sizeArray[117] = "aan";
        sizeArray[118] = "aao";

        sizeArray[119] = "abp";
        sizeArray[120] = "aba";
        sizeArray[121] = "abb";
        sizeArray[122] = "abc";
        sizeArray[123] = "abx";
        sizeArray[124] = "aby";
        sizeArray[125] = "abz";
        sizeArray[126] = "abm";
        sizeArray[127] = "abn";
        sizeArray[128] = "abo";

        sizeArray[129] = "acp";
        sizeArray[130] = "aca";
        sizeArray[131] = "acb";
        sizeArray[132] = "acc";
        sizeArray[133] = "acx";
        sizeArray[134] = "acy";
        sizeArray[135] = "acz";
        sizeArray[136] = "acm";
        sizeArray[137] = "acn";
        sizeArray[138] = "aco";

        sizeArray[139] = "axp";
        sizeArray[140] = "axa";
        sizeArray[141] = "axb";
        sizeArray[142] = "axc";
        sizeArray[143] = "axx";
        sizeArray[144] = "axy";
        sizeArray[145] = "axz";
        sizeArray[146] = "axm";
        sizeArray[147] = "axn";
        sizeArray[148] = "axo";

        sizeArray[149] = "ayp";
        sizeArray[150] = "aya";
        sizeArray[151] = "ayb";
        sizeArray[152] = "ayc";
        sizeArray[153] = "ayx";
        sizeArray[154] = "ayy";
        sizeArray[155] = "ayz";
        sizeArray[156] = "aym";
        sizeArray[157] = "ayn";
        sizeArray[158] = "ayo";

        sizeArray[159] = "azp";
        sizeArray[160] = "aza";
        sizeArray[161] = "azb";
        sizeArray[162] = "azc";
        sizeArray[163] = "azx";
        sizeArray[164] = "azy";
        sizeArray[165] = "azz";
        sizeArray[166] = "azm";
        sizeArray[167] = "azn";
        sizeArray[168] = "azo";

        sizeArray[169] = "amp";
        sizeArray[170] = "ama";
        sizeArray[171] = "amb";
        sizeArray[172] = "amc";
        sizeArray[173] = "amx";
        sizeArray[174] = "amy";
        sizeArray[175] = "amz";
        sizeArray[176] = "amm";
        sizeArray[177] = "amn";
        sizeArray[178] = "amo";

        sizeArray[179] = "anp";
        sizeArray[180] = "ana";
        sizeArray[181] = "anb";
        sizeArray[182] = "anc";
        sizeArray[183] = "anx";
        sizeArray[184] = "any";
        sizeArray[185] = "anz";
        sizeArray[186] = "anm";
        sizeArray[187] = "ann";
        sizeArray[188] = "ano";

        sizeArray[189] = "aop";
        sizeArray[190] = "aoa";
        sizeArray[191] = "aob";
        sizeArray[192] = "aoc";
        sizeArray[193] = "aox";
        sizeArray[194] = "aoy";
        sizeArray[195] = "aoz";
        sizeArray[196] = "aom";
        sizeArray[197] = "aon";
        sizeArray[198] = "aoo";

        //----------------- BP --------------------------------------------------

        sizeArray[199] = "bpp";
        sizeArray[200] = "bpa";
        sizeArray[201] = "bpb";
        sizeArray[202] = "bpc";
        sizeArray[203] = "bpx";
        sizeArray[204] = "bpy";
        sizeArray[205] = "bpz";
        sizeArray[206] = "bpm";
        sizeArray[207] = "bpn";
        sizeArray[208] = "bpo";

        sizeArray[209] = "bap";
        sizeArray[210] = "baa";
        sizeArray[211] = "bab";
        sizeArray[212] = "bac";
        sizeArray[213] = "bax";
        sizeArray[214] = "bay";
        sizeArray[215] = "baz";
        sizeArray[216] = "bam";
        sizeArray[217] = "ban";
        sizeArray[218] = "bao";

        sizeArray[219] = "bbp";
        sizeArray[220] = "bba";
        sizeArray[221] = "bbb";
        sizeArray[222] = "bbc";
        sizeArray[223] = "bbx";
        sizeArray[224] = "bby";
        sizeArray[225] = "bbz";
        sizeArray[226] = "bbm";
        sizeArray[227] = "bbn";
        sizeArray[228] = "bbo";

        sizeArray[229] = "bcp";
        sizeArray[230] = "bca";
        sizeArray[231] = "bcb";
        sizeArray[232] = "bcc";
        sizeArray[233] = "bcx";
        sizeArray[234] = "bcy";
        sizeArray[235] = "bcz";
        sizeArray[236] = "bcm";
        sizeArray[237] = "bcn";
        sizeArray[238] = "bco";

        sizeArray[239] = "bxp";
        sizeArray[240] = "bxa";
        sizeArray[241] = "bxb";
        sizeArray[242] = "bxc";
        sizeArray[243] = "bxx";
        sizeArray[244] = "bxy";
        sizeArray[245] = "bxz";
        sizeArray[246] = "bxm";
        sizeArray[247] = "bxn";
        sizeArray[248] = "bxo";

        sizeArray[249] = "byp";

        Log.d("Files", "Path: " + path);
        Log.d("Files", "Size: " + totalPages);

        // A non-numeric or null totalPages throws NumberFormatException; "0" gives an empty list
        // and a pager with no pages.
        for (int i = 0; i < Integer.parseInt(totalPages); i++) {
            Log.d("Files", "FileName:" + sizeArray[i]);

            // Names carry no extension; Glide decodes each file from its content.
            String img = path + zipFolderPath + "/" + sizeArray[i];
            imageFiles.add(img);
            System.out.println("data==" + img);
        }

        return imageFiles;
    }


    /**
     * Inner class so it can use the activity's viewPager, subjectId and Glide context; it creates
     * one zoomable image page per path in imageFiles.
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Field initializers run before the constructor body, so the constructor's assignment
         * replaces this list and the field ends up holding the passed list.
         */
        ArrayList<String> imageFiles = getImgFiles();
        private Context ctx;
        private LayoutInflater inflater;


        public MyPagerAdapter(Context ctx, ArrayList<String> imageFiles) {
            this.ctx = ctx;
            this.imageFiles = imageFiles;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called for pages that fall outside the pager's offscreen limit; the object is the
            // view returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) ctx
                    .getSystemService(LAYOUT_INFLATER_SERVICE);

            View view;

            // These subjects use the alternate layout and a mirrored pager
            if (subjectId.equals("2") || subjectId.equals("4") || subjectId.equals("5"))
            {
                // For these subject IDs the pages use the alternate layout and the whole pager is
                // rotated 180 degrees around Y; the rotation stays for the rest of the activity's
                // life.
                view = inflater.inflate(R.layout.swipe_layout_2, container, false);
                viewPager.setRotationY(180);

            } else if (subjectId.equals("8") || subjectId.equals("22")) {

                view = inflater.inflate(R.layout.swipe_layout_2, container, false);
                viewPager.setRotationY(180);
            } else {
                // All other subject IDs use the default layout and leave the pager's rotation
                // unchanged.
                view = inflater.inflate(R.layout.swipe_layout, container, false);
            }

            final PhotoView myImage = view
                    .findViewById(R.id.image);

            System.out.println("pos=="+imageFiles.get(position));
            // Glide decodes the file off the main thread and sets the bitmap once ready; tying the
            // request to the activity ends it with the activity's lifecycle.
            Glide.with(View_pages.this)
                    .asBitmap()
                    .load(imageFiles.get(position))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            myImage.setImageBitmap(bitmap);

                        }
                    });


            // The page must be added to the container here, as ViewPager expects instantiateItem
            // to attach its view.
            container.addView(view);
            // The attacher adds pinch-zoom and pan to the PhotoView; update refreshes it against
            // the view's current drawable.
            PhotoViewAttacher pAttacher = new PhotoViewAttacher(myImage);
            pAttacher.update();

            return view;
        }
    }

    /**
     * Loads one native ad; on success it replaces whatever is in nativeAdContainer, and on failure
     * hides the whole ad area.
     */
    public void setNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Destroys any earlier ad before replacing the reference so its resources are
                // released.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                try {

                    // Inflated with no parent because it is added to the container by hand below.
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.admob_nativebanner_layout, null);
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);

                    // Clears the container so only the newest ad view is shown.
                    nativeAdContainer.removeAllViews();

                    nativeAdContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Hides adLayout, which onCreate made visible before starting this load.
                adLayout.setVisibility(View.GONE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the ad's text and icon to the views of the inflated layout; any optional asset missing
     * from the ad has its view hidden.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        //here headline is compulsary assets, others are optional assets
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));

        //populate the ad_headline
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        //populate the ad_store
        if (nativeAd.getStore() == null) {
            // INVISIBLE keeps the store and button space in the layout, while a missing icon uses
            // GONE below and collapses.
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        //populate the call to action
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        //populate AppIcon
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after all asset views are set so the ad is registered with the populated view.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Any IllegalArgumentException from the default touch handling is caught and logged, and the
     * event is then reported as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Shows a loaded interstitial on resume. The reference is set only by the load callback in
        // loadInterstitial and is cleared once shown, as an ad shows only once.
        if (mInterstitialAd != null) {
            // Shows the interstitial if one has loaded by the time the activity resumes.
            mInterstitialAd.show(this);
            mInterstitialAd = null;
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the loaded ad and this screen's database connections.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Closes the database that DatabaseController opened in onCreate.
        dataBase.closeDataBase();
        super.onDestroy();
    }
}
