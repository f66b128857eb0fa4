/*
 * Lists the subjects for the chosen medium from a bundled database, and either opens a subject's
 * downloaded pages or fetches them as a zip archive. onCreate reads the "Medium" extra, loads
 * subjectList through DatabaseController, binds it to the list, and requests two native ads and an
 * interstitial when online. A tap saves the row, reads that subject's id, table, status and page
 * count, then GetStatusFromSDCard counts the files in the subject's "<id>_data" folder to choose
 * between opening ContentActivity, asking to update, or calling downloadzipfile. After a
 * successful download the subject's row is updated and the activity restarts with its own intent,
 * so the list reloads. The tapped position is shared with onResume through the "pos_main"
 * preference, and the drop-down menu is hidden on taps and scrolls.
 */
package com.JaldaTix.TenthClassPapers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.JaldaTix.TenthClassPapers.Adapters.SubjectAdapter;
import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.Internet.ServiceHandler;
import com.JaldaTix.TenthClassPapers.Internet.ZipDownloader;
import com.JaldaTix.TenthClassPapers.Model.SubjectsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions with the storage permission pair.
     */
    public static final int PERMISSIONS = 45;

    /**
     * Base of every archive address; downloadzipfile appends the subject id and "_data.zip" to it.
     */
    private static String url = "https://papers.example/admin/uptodate_papers/10_22/";

    /**
     * Tapping this view toggles the drop-down menu through menuContainer.
     */
    private View dropButton;
    private ImageView moreButtonImage;
    private View dropDownContainer;
    /**
     * Opened as the "my pref" file in both the tap handler and onResume; it holds only the
     * "pos_main" key here.
     */
    SharedPreferences prefs;

    /**
     * Set when a load succeeds and cleared after a failed load or after one showing, so onResume
     * shows each loaded ad at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * splashAdContainer receives the ad from setNativeAd2 and nativeAdContainer the ad from
     * setNativeAd.
     */
    FrameLayout splashAdContainer, nativeAdContainer;
    /**
     * Outer ad areas: made visible when online at start, and each is hidden when its own native ad
     * fails to load.
     */
    RelativeLayout adView, adView2;

    /**
     * Kept so the previous ad can be destroyed when a new one arrives and both can be released in
     * onDestroy.
     */
    NativeAd nativeAd, splashNativeAd;

    ListView listView;
    AlertDialog.Builder dialogBuilder;
    SubjectAdapter adapter;
    DataBase dataBase;
    ServiceHandler serviceHandler;
    ZipDownloader zipDownloader;
    /**
     * Filled by DatabaseController and shared with the adapter, so a tapped list position indexes
     * straight into this list.
     */
    ArrayList<SubjectsModel> subjectList;
    /**
     * Last tapped row, also written to "pos_main" so the list can scroll back to it.
     */
    int position = 0;
    SharedPreferences.Editor prefsEditor;
    /**
     * Copied from the tapped row; downloadzipfile and its completion callback read url_id and
     * zipFolderPath, so these must be set before a download starts.
     */
    String subjectTitle, tableName, status, totalPages, url_id, zipFolderPath;
    private File storageFile;
    /**
     * A value equal to "Urdu" in any case selects the Urdu queries and updates; any other value
     * selects the English ones.
     */
    String medium;
    /**
     * Overwritten by GetStatusFromSDCard with the id whose folder it is checking.
     */
    String checkedSubjectId = "1";
    String download_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
         // Read first because DatabaseController, the adapter and every later branch depend on it.
         medium = getIntent().getStringExtra("Medium");
        System.out.println("mmm=="+medium);

        // Both helpers need the activity as their context; serviceHandler answers the online
        // checks and zipDownloader does the archive downloads.
        serviceHandler = new ServiceHandler(this);
        zipDownloader = new ZipDownloader(this);

        // This must run after medium is read, because it branches on medium. It must also run
        // before the adapter is built, because it fills subjectList.
        DatabaseController();

        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        nativeAdContainer = findViewById(R.id.fl_category_faq);
        splashAdContainer = findViewById(R.id.fl_category_faq2);
        adView = findViewById(R.id.adview);
        adView2 = findViewById(R.id.adview2);

        dropButton = findViewById(R.id.morebuttonlayout);
        moreButtonImage = findViewById(R.id.morebutton);
        // Sets the closed-menu arrow image before any tap.
        moreButtonImage.setImageResource(R.drawable.drop_down_btn);
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {
                // menuContainer is assigned by ManageDropDown, which runs during onCreate before
                // any tap can reach this listener.
                menuContainer.showHideMenu();
            }
        });


        // Must run before the list listener and onResume, both of which call methods on
        // menuContainer.
        ManageDropDown();


        listView = findViewById(R.id.listView);
       // The adapter gets the same list reference and medium; changes to subjectList show up after
       // notifyDataSetChanged.
       adapter = new SubjectAdapter(this,subjectList,medium);
        listView.setAdapter(adapter);



        // Ads are requested only if online at creation; offline, the ad areas keep the visibility
        // set in the layout.
        if (serviceHandler.isOnline()) {

            adView.setVisibility(View.VISIBLE) ;
            adView2.setVisibility(View.VISIBLE) ;
            setNativeAd();
            loadInterstitial();
            setNativeAd2();

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                //checking rumtime permission that it is already granted or not.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Closes the menu so it does not stay open over the next screen or dialog.
                    menuContainer.hideMenu();
                    position = pos;
                    System.out.println("poss==" + position);
                    // Saving the row lets onResume scroll back to it, including after the restart
                    // that follows a download.
                    prefs = getSharedPreferences("my pref", MODE_PRIVATE);
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("pos_main", position);
                    System.out.println("poss==" +position);
                    prefsEditor.apply();

                    //getting subject_id
                    url_id = subjectList.get(pos).getId();

                    //getting subject_name
                    subjectTitle = subjectList.get(pos).getTitle();

                    //getting table
                    tableName = subjectList.get(pos).getTable_name();

                    //getting status(0/1)
                    status = subjectList.get(pos).getStatus();
                    System.out.println("Dataa==" + status);

                    //getting total page
                    totalPages = subjectList.get(pos).getTotal_pages();
                    System.out.println("tp==" + totalPages);

                    //folder name of the downloaded/unzipped data e.g: (2_data)
                    zipFolderPath = url_id + "_data";
                    // The id is parsed as a decimal number, so a non-numeric id throws
                    // NumberFormatException here.
                    boolean status1 = GetStatusFromSDCard(Integer.parseInt(url_id));
                    System.out.println("status==" + status1 + " " + status);
                    System.out.println("id==" + tableName);
                    // Status "1" with a complete folder opens the pages; status "1" with an
                    // incomplete folder asks to update; status "0" always downloads, even when the
                    // folder is complete; any other status downloads unless the folder is
                    // complete.
                    if (!status.equals("0") && status1) {
                        // These extras carry everything the content screen needs to locate the
                        // unzipped pages and the subject's table.
                        Intent i = new Intent(MainActivity.this, ContentActivity.class);
                        i.putExtra("Subject_Name", subjectTitle);
                        i.putExtra("zip_folder_path", zipFolderPath);
                        i.putExtra("Table_Name", tableName);
                        i.putExtra("Total_Pages", totalPages);
                        i.putExtra("Medium", medium);
                        i.putExtra("subjectid", url_id);
                        startActivity(i);
                    }
                    else if (!status1 && status.equalsIgnoreCase("1")) {
                        // Status says downloaded but the file count does not match, so the user is
                        // asked before downloading again.
                        dailogshow();
                    }
                    else {
                        downloadzipfile();
                    }

                } else {

                    // request permission
                    checkRumTimePermissions();

                }


            }
        });
    }


    //checking status of chapter if download and unzip or not.
    public boolean GetStatusFromSDCard(int i) {
    // Stays false unless the folder exists and its file count matches the subject's page count.
    boolean status = false;
        //checking rumtime permission that it is already granted or not.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {


            checkRumTimePermissions();

        } else {
            //getting file from sdcard
            storageFile = new File(
                    getExternalFilesDir(null),
                    "/.UpToDates/" + "/" + i + "_data" + "/");

            System.out.println("storage_file==" + storageFile);
            System.out.println("i==" + i);
            // Recorded so the English branch below can match it against each model's id.
            checkedSubjectId = String.valueOf(i);
            // In the Urdu branch the id is used as a 1-based list position, so id 3 reads
            // subjectList index 2; the English branch searches by id, and the last matching model
            // wins.
            if(medium.equalsIgnoreCase("Urdu")) {
                totalPages = subjectList.get(i - 1).getTotal_pages();
            }
            else
            {
                for (SubjectsModel model : subjectList) {
                    if (model.getId().equalsIgnoreCase(checkedSubjectId)) {
                        totalPages = model.getTotal_pages();
                    }
                }
            }
            System.out.println("tp2==" + totalPages);
            try {
                // listFiles returns null when the folder is absent or not a directory, so
                // files.length on the next line throws and the catch below leaves status false.
                File[] files = storageFile.listFiles();

                System.out.println("Files==" + files.length);
                //check all pages that they are all download and unzip or not.
                if (storageFile.exists()) {
                    // Complete only on an exact match: with totalPages "12", 12 files gives true,
                    // while 11 or 13 gives false.
                    if (files.length == Integer.parseInt(totalPages)) {
                        status = true;
                    } else {
                        status = false;
                    }
                    }
            } catch (NullPointerException e) {
                // The stack trace is printed and the method returns the default false.
                e.printStackTrace();
            }

        }
        return status;

    }

    //rumtime permissions methods
    public void checkRumTimePermissions() {
        //Check Build Version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Request Permission
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested together when either is missing; the answer
                // arrives later and is not awaited here.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS);
            }
        }
    }

    /**
     * Builds the menu over its container and wires one handler per menu entry; every handler
     * starts another activity or the share sheet.
     */
    private void ManageDropDown() {
        dropDownContainer = findViewById(R.id.dropdowncontainer);
        // Assigns the menuContainer field declared after this method, which the tap, scroll and
        // button handlers all use.
        menuContainer = new DropDown(this, dropDownContainer);
        menuContainer.setOnButtonListener(new DropDown.OndropDownButtonListener()
        {

            @Override
            public void onNinthClass() {

                // Returns null when that package is not installed, in which case its store page is
                // opened instead.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.JaldaTix.NinthClassPapers");
                if (launchIntent != null)
                {
                    // Both branches add FLAG_ACTIVITY_NEW_TASK so the launched screen opens in its
                    // own task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.setData(Uri.parse("market://details?id=com.JaldaTix.NinthClassPapers"));
                    launchIntent = marketIntent;
                }
                startActivity(launchIntent);
            }

            @Override
            public void onMoreAppClick() {
                // Opens a store search for the publisher's other apps.
                Intent intentD = new Intent(Intent.ACTION_VIEW);
                intentD.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
                startActivity(intentD);
            }

            @Override
            public void onFaceBookLikeClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage"));
                startActivity(intent);

            }

            @Override
            public void onRateUsClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Points the store at this app's own listing, built from the running package name.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }

            @Override
            public void onInviteFriendsClick() {
                // The store link is built from this package's name and handed to shareMsg.
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareMsg(link);

            }

        });

    }
    /**
     * Null until ManageDropDown runs in onCreate.
     */
    private DropDown menuContainer;



    //share message method
    private void shareMsg(String link_app) {
        // Subject and body prefix are empty, so the shared text is the link followed by a
        // signature line.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "";
        String shareSub = "";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + link_app + "\nSend from:\n SamplePublisher");
        // createChooser shows the app picker on every share instead of using a remembered default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Shown when a download is asked for while offline; setCancelable(false) forces a choice, and
     * both buttons finish the activity.
     */
    private void NetworkConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle(R.string.network_connection_check);
        builder.setMessage(R.string.please_check_yournetwork_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Opens the Wi-Fi settings screen and closes this one; the user reopens it
                        // after connecting.
                        Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton(R.string.exit,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                dialog.cancel();
                                finish();
                            }
                        });
        // Avoids attaching a dialog window to an activity that is already finishing.
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back only toggles the exit panel; leaving goes
        // through its exit button.
        showExitDialog();
    }

    private void showExitDialog() {
        final LinearLayout backpressLinear = findViewById(R.id.backpress_linear);
        // A clickable panel consumes touches on itself instead of passing them to the views
        // beneath it.
        backpressLinear.setClickable(true);
        // Each back press flips the panel between shown and hidden.
        if (backpressLinear.getVisibility() == View.GONE) {
            backpressLinear.setVisibility(View.VISIBLE);
        } else {
            backpressLinear.setVisibility(View.GONE);
        }
        // The three listeners are set again on every back press, each replacing the previous one.
        final Button exit = findViewById(R.id.exit_btn);
        final Button more = findViewById(R.id.more_btn);
        final Button cancel = findViewById(R.id.cancel_btn);

        exit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

        more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentD = new Intent(Intent.ACTION_VIEW);
                intentD.setData(Uri.parse("market://search?q=pub:\"SamplePublisher\""));
                startActivity(intentD);

            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backpressLinear.setVisibility(View.GONE);
            }
        });
    }

    // Database controller method
    public void DatabaseController() {

        // A new helper is made on each creation and closed in onDestroy.
        dataBase = new DataBase(MainActivity.this);


        try {

            dataBase.createDatabase();

        } catch (IOException ioe) {

            // A failure to create the database is turned into an Error, which ends onCreate.
            throw new Error("Unable to create database");

        }

        try {

            // Must be open before either subject query below.
            dataBase.openDatabase();

            // Chooses the Urdu or English subject query; the result becomes the list the adapter
            // shows.
            if (medium.equalsIgnoreCase("Urdu")) {
                subjectList = dataBase.getSubjectData();
                System.out.println("db_size==" + subjectList.size());
                System.out.println("db==" + subjectList);
            }
            else {
                subjectList = dataBase.getEngSubjectData();
                System.out.println("db_size==" + subjectList.size());
                System.out.println("db==" + subjectList);
            }
        } catch (SQLException sqle) {

            // A query failure is rethrown unchanged and ends onCreate.
            throw sqle;

        }
    }

    //daliog for downloading zip file..
    public void dailogshow() {
                // "Yes" starts the download; "No" only closes the dialog and leaves the subject as
                // it is.
                dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    dialogBuilder.setMessage("Please update your graphic otherwise you don't allow to?go next screen.")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    downloadzipfile();



                                }
                            })

                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    // The title is set on the built dialog rather than on the builder.
                    AlertDialog alert = dialogBuilder.create();
                    alert.setTitle("Alert!");
                    alert.show();

           }

    //download zip file if internet network is avialable otherwise show dialogbox for checking it
           public void downloadzipfile()
            {
                // Offline, nothing is downloaded and the network dialog is shown instead.
                if (serviceHandler.isOnline()) {
                    // With url_id "3" the archive is the base address plus "3_data.zip", and it is
                    // unpacked into zipFolderPath "3_data".
                    download_url = url + url_id +  "_data.zip";
                    System.out.println("new_url==" + download_url);
                    zipDownloader.StartDownloading(download_url, false, zipFolderPath);
                    // The completion listener is registered right after the download is started.
                    zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                        @Override
                        public void onCompleteSuccessfuly() {
                            if(medium.equalsIgnoreCase("Urdu")) {
                                System.out.println("System is equal to==>" + url_id);
                                // Ids 1 and 2 go through updatebothchapter in both media; other
                                // ids use the update for the current medium. Each call passes 1
                                // and the numeric id.
                                if (url_id.equalsIgnoreCase("1") || url_id.equalsIgnoreCase("2")) {
                                    dataBase.updatebothchapter(1, Integer.parseInt(url_id));
                                } else {
                                    int valueupdateornot = dataBase.updateChapterColor(1, Integer.parseInt(url_id));
                                    System.out.println("valueupdateornot=" + valueupdateornot);
                                }
                            }
                            else
                            {
                                if (url_id.equalsIgnoreCase("1") || url_id.equalsIgnoreCase("2"))
                                {
                                    dataBase.updatebothchapter(1, Integer.parseInt(url_id));
                                }
                                else
                                {
                                    dataBase.updateChapterColorEnglish(1, Integer.parseInt(url_id));
                                }
                            }
                            // Restarting with the same intent keeps the "Medium" extra. onCreate
                            // then reloads subjectList from the database with the updated status.
                            finish();
                            // finish must come before restarting, or the old screen would stay on
                            // the back stack.
                            startActivity(getIntent());
                        }

                        @Override
                        public void onError(String Error) {
                            // Only a toast is shown; the stored status is unchanged, so tapping
                            // the row tries again.
                            Toast.makeText(MainActivity.this, "Internet Connection Error!", Toast.LENGTH_LONG).show();

                        }
                    });
                } else {

                    NetworkConnectionDialog();
                }
            }

    public void loadInterstitial() {
        // Loading is asynchronous; the ad is stored only if the callback reports success.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing it keeps onResume from showing a stale ad after a failed
                        // reload.
                        interstitialAd = null;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();


        //hide the drop down menu whenever the list is scrolled
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int savedPosition = 0;
            int savedOffset = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int newPosition = listView.getFirstVisiblePosition();
                View itemView = listView.getChildAt(0);
                int newOffset = (itemView == null) ? 0 : itemView.getTop();

                if ((savedPosition < newPosition) || ((savedPosition == newPosition) && (savedOffset <= newOffset))) {
                    // Scrollng down, or the same position but scrolled further
                }

                // Any change of scroll state closes the menu, whichever way the list moves.
                menuContainer.hideMenu();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Posting waits until the list has been laid out, so setSelection applies to real rows;
        // the saved "pos_main" defaults to 0 when unset.
        listView.post(new Runnable() {

            public void run() {
                prefs = getSharedPreferences("my pref", MODE_PRIVATE);
                prefsEditor = prefs.edit();
                int pos_saved = prefs.getInt("pos_main", 0);
                listView.setSelection(pos_saved);
                System.out.println("pos_main_resume==" + pos_saved);
            }

        });
        // Refreshes the rows from subjectList each time the screen returns.
        adapter.notifyDataSetChanged();
        // Nothing is shown until a load has succeeded. Before that, and after a failed load,
        // interstitialAd is null. Once shown it is cleared, as an ad shows only once.
        if (interstitialAd != null) {
            // Shows the interstitial on the next resume after it has loaded.
            interstitialAd.show(this);
            interstitialAd = null;
        }
    }

    /**
     * Fills the large native layout: binds its views to the ad, stretches the media to fill its
     * view, and hides each optional asset the ad lacks. Store, action and body become INVISIBLE
     * and keep their space, while a missing icon is GONE and frees it.
     */
    public void populateFullAdavanceNative_Splash(NativeAd nativead, NativeAdView adView) {
        MediaView mediaview;

        mediaview = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaview);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        if (nativead.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativead.getStore());
        }

        ((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());
        adView.getMediaView().setMediaContent(nativead.getMediaContent());
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);

        if (nativead.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());
        }

        if (nativead.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativead.getBody());
        }

        if (nativead.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Registering the ad last lets the ads SDK handle clicks and impressions on the views
        // mapped above.
        adView.setNativeAd(nativead);
    }

    /**
     * Loads one native ad into nativeAdContainer using the banner layout; a load failure hides the
     * outer adView area.
     */
    public void setNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = ad;
                // An inflation or binding error is printed and the container keeps its previous
                // content.
                try {
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.admob_nativebanner_layout, null);
                    // Show the ad.
                    populateUnifiedNativeAdView(ad, adView);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hide the ad area when loading fails.
                adView.setVisibility(View.GONE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Same flow as setNativeAd but with the large layout, splashAdContainer and splashNativeAd; a
     * failure hides adView2.
     */
    public void setNativeAd2() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (splashNativeAd != null) {
                    splashNativeAd.destroy();
                }

                splashNativeAd = ad;
                try {
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.nativesplash, null);
                    // Show the ad.
                    populateFullAdavanceNative_Splash(ad, adView);
                    splashAdContainer.removeAllViews();
                    splashAdContainer.addView(adView);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hide the ad area when loading fails.
                adView2.setVisibility(View.GONE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner layout is bound without media or body views, so only headline, icon, store and
     * action are filled.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Map the assets to views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        // Releases the loaded ads and this screen's database connections.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (splashNativeAd != null) {
            splashNativeAd.destroy();
        }
        // Closed after the ads are destroyed and before the platform's own teardown.
        dataBase.closeDataBase();
        super.onDestroy();
    }
}
