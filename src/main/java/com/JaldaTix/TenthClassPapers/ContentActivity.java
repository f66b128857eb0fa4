/*
 * Shows the table of contents for one subject: it reads the subject, table, page count, medium and
 * zip path from the launching Intent, saves the subject name to "my pref" for BookMarkDialog, and
 * loads the content rows through DataBase. Tapping a row or a bookmark starts View_pages with a
 * "PageNo" one less than the stored page, along with the subject details. The tapped row index is
 * saved under "pos_content" and scrolled back to in onResume. A drop-down menu offers store,
 * sharing and social links, a native ad loads when ServiceHandler reports the device online, and
 * onDestroy releases the ad and closes the database.
 */
package com.JaldaTix.TenthClassPapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.JaldaTix.TenthClassPapers.Adapters.ContentAdapter;
import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.DataBase.DataBaseAd;
import com.JaldaTix.TenthClassPapers.Internet.ServiceHandler;
import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;
import com.JaldaTix.TenthClassPapers.Model.ContentModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.IOException;
import java.util.ArrayList;

public class ContentActivity extends AppCompatActivity {

	private ImageView moreButtonImage;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	DataBase dataBase;

	/**
	 * Copied from the launching Intent in onCreate; each is null when its extra is missing.
	 */
	String subjectName,zipFolderPath, tableName,totalPages,medium,subjectId;
	private TextView tv_title_name;
	private View dropDownContainer, dropButton;
	private DropDown menuContainer;
	/**
	 * The last tapped row, also saved under "pos_content".
	 */
	int selectedPosition = 0;
	ArrayList<ContentModel> contentList;
	ArrayList<BookMarkModel> bookMarkList;
	ContentAdapter contentAdapter;
	ListView listView;

	ServiceHandler serviceHandler;
	RelativeLayout adView;
	FrameLayout adContainer;
	/**
	 * The ad currently shown, kept so it can be destroyed when replaced or when the screen is
	 * destroyed.
	 */
	NativeAd nativeAd;
	private ImageView bookmarksButtonImage;
	private View bookmarksButton;
	int pageNumber;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_activity);
		// FLAG_SECURE stops screenshots and hides the window content in the recent-apps preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		subjectName = getIntent().getStringExtra("Subject_Name");

		preferences = getSharedPreferences("my pref", Context.MODE_PRIVATE);
		editor = preferences.edit();

		// Saved so BookMarkDialog, which receives only a Context, knows which subject to list and
		// delete from.
		editor.putString("Subject_Name", subjectName);

		System.out.println("Subject_Name==" + subjectName);

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// later readers see the value right away.
		editor.apply();


		tv_title_name = findViewById(R.id.topbartitle);
		tv_title_name.setText(subjectName);

		zipFolderPath = getIntent().getStringExtra("zip_folder_path");
		tableName = getIntent().getStringExtra("Table_Name");
		totalPages= getIntent().getStringExtra("Total_Pages");
		medium = getIntent().getStringExtra("Medium");
		subjectId = getIntent().getStringExtra("subjectid");

		System.out.println("table_name==" + tableName);

		new DataBaseAd(ContentActivity.this);

		serviceHandler=new ServiceHandler(ContentActivity.this);
		dataBase=new DataBase(ContentActivity.this);


		dropButton = findViewById(R.id.morebuttonlayout);
		moreButtonImage = findViewById(R.id.morebutton);
		moreButtonImage.setImageResource(R.drawable.drop_down_btn);

		adContainer = findViewById(R.id.fl_category_faq);
		adView = findViewById(R.id.adview);

		dropButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// menuContainer is built by ManageDropDown a few lines below, before any click can
				// arrive.
				menuContainer.showHideMenu();
			}

		});
		ManageDropDown ();

		// Fills contentList, so it must run before the adapter below is built from it; it depends
		// on tableName and subjectName, which are read above.
		DatabaseController();


		listView = findViewById(R.id.listView);


		contentAdapter = new ContentAdapter(ContentActivity.this, contentList, subjectId,medium);
		listView.setAdapter(contentAdapter);


		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, final View view, final int position, long id) {

				menuContainer.hideMenu();
				selectedPosition = position;
				System.out.println("poss==" + selectedPosition);

				preferences = ContentActivity.this.getSharedPreferences("my pref", Context.MODE_PRIVATE);

				editor = preferences.edit();
				// Saved so that onResume can scroll back to this row when the user returns from
				// View_pages.
				editor.putInt("pos_content", selectedPosition);

				System.out.println("poss==" + selectedPosition);

				editor.apply();

				// Keeps the get below from reading past the end of contentList.
				if(position < contentList.size())
				{
					// page_no is stored as text; parseInt throws if it is not a plain integer.
					// Example: "12" gives a PageNo extra of 11.
					pageNumber = Integer.parseInt(contentList.get(position).getPage_no());
					System.out.println("i==" + pageNumber);
					Intent intent = new Intent(ContentActivity.this,View_pages.class);
					intent.putExtra("PageNo",pageNumber - 1);
					intent.putExtra("Subject_Name",subjectName);
					intent.putExtra("Subject_ID",subjectId);
					intent.putExtra("zip_folder_path", zipFolderPath);
					intent.putExtra("Total_Pages", totalPages);

					System.out.println("page_no==" + pageNumber);
					startActivity(intent);
				}
			}

		});
////////////// Bookmark Button Code ////////////

		bookmarksButton = findViewById(R.id.searchbuttonclick);
		bookmarksButtonImage = findViewById(R.id.searchbutton);
		bookmarksButtonImage.setImageResource(R.drawable.bookmarks_header_btn);

		bookmarksButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {


				// Queried again on every tap, so bookmarks added or removed since onCreate count;
				// an empty result shows a toast instead of the dialog.
				bookMarkList = dataBase.GetFavPages(subjectName);

				if(!bookMarkList.isEmpty()) {

					BookMarkDialog bookMarkDialog = new BookMarkDialog(ContentActivity.this);
					bookMarkDialog.show();

					// The listener is set after show(), which is fine because a row tap can only
					// be handled after this click handler returns on the main thread.
					bookMarkDialog.setOnBookMarkListClickListener(new BookMarkDialog.OnBookMarkListClickListener() {
						@Override
						public void onBookMarkListClick(final BookMarkModel models) {

							int page_pos = models.getPage_no();
							System.out.println("page_pos==" + page_pos);
							ChangeActivity(page_pos);
						}
					});
				}
				else
				{
					Toast.makeText(ContentActivity.this,"Bookmark list is empty",Toast.LENGTH_LONG).show();

				}

			}
		});
		// The ad area is made visible and an ad requested only when online.
		if(serviceHandler.isOnline()){

			adView.setVisibility(View.VISIBLE);
			setNativeAd();

		}

	}


	/**
	 * Same extras as a row tap, plus Table_Name. FLAG_ACTIVITY_CLEAR_TOP closes any activities
	 * above an existing View_pages in this task instead of stacking a new one on top. Example:
	 * bookmark page 7 gives PageNo 6.
	 */
	private void ChangeActivity(int pos) {
		Intent intent = new Intent(ContentActivity.this, View_pages.class);
		intent.putExtra("PageNo", pos -1);
		intent.putExtra("Subject_Name", subjectName);
		intent.putExtra("Subject_ID",subjectId);
		intent.putExtra("zip_folder_path",zipFolderPath);
		intent.putExtra("Table_Name", tableName);
		intent.putExtra("Total_Pages", totalPages);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set again on every resume; any change in scroll state hides the drop-down menu.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			int previousPosition = 0, previousOffset = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//detect the current position
				int currentPosition = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				int topOffset = (v == null) ? 0 : v.getTop();

				if(previousPosition < currentPosition) {
				}
				else if(previousPosition > currentPosition){
				}
				else {
					if(previousOffset < topOffset) {
					}
					else if(previousOffset > topOffset){
					}
				}

				menuContainer.hideMenu();
			}
		});

		// Posted to the list's message queue, so it runs after the current resume work. It scrolls
		// to the saved row, or to row 0 when nothing is saved.
		listView.post(new Runnable() {
			@Override
			public void run() {

				preferences = ContentActivity.this.getSharedPreferences("my pref", Context.MODE_PRIVATE);

				editor = preferences.edit();

				int pos = preferences.getInt("pos_content",0);
				listView.setSelection(pos);

				System.out.println("pos_content_resume=="+pos);
			}
		});
		// Redraws the rows each time the screen returns to the foreground.
		contentAdapter.notifyDataSetChanged();

	}
	/**
	 * Builds the DropDown over its container and wires up its menu actions.
	 */
	private void ManageDropDown() {
		dropDownContainer = findViewById(R.id.dropdowncontainer);
		menuContainer=new DropDown(this,dropDownContainer);
		menuContainer.setOnButtonListener(new DropDown.OndropDownButtonListener() {

			@Override
			public void onNinthClass() {
				// Opens the companion app when its launch intent exists; otherwise opens its store
				// page. Both are started in a new task.
				Intent i = getPackageManager()
						.getLaunchIntentForPackage("com.JaldaTix.NinthClassPapers");
				if (i != null) {
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					i = new Intent(Intent.ACTION_VIEW);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(Uri.parse("market://details?id=com.JaldaTix.NinthClassPapers"));
				}
				startActivity(i);
			}
			@Override
			public void onInviteFriendsClick() {
				// Shares this app's store link, built from its own package name.
				shareMsg("https://play.google.com/store/apps/details?id="+getPackageName());
			}

			@Override
			public void onMoreAppClick() {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://search?q=pub:"+"ExampleApps"));
				startActivity(i);
			}

			@Override
			public void onRateUsClick() {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(i);

			}

			@Override
			public void onFaceBookLikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapps"));
				startActivity(browserIntent);

			}
		});

	}

	/**
	 * Binds the headline, icon, store and call-to-action views. A missing store or call-to-action
	 * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and frees it.
	 * setNativeAd comes last so the SDK registers the fully filled view.
	 */
	private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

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
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);
	}

	/**
	 * Opens the system chooser with a plain-text message made of the link followed by a fixed
	 * sender line.
	 */
	private void shareMsg(String link) {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "");
		share.putExtra(Intent.EXTRA_TEXT, link
				+ "\nSend from:\n " +"ExampleApps");
		startActivity(Intent.createChooser(share, "Share via"));
	}

	/**
	 * Replaces dataBase, makes sure the database file exists, opens it, and loads contentList for
	 * tableName and bookMarkList for subjectName. An IOException becomes an Error, and an
	 * SQLException is rethrown unchanged.
	 */
	public void DatabaseController() {

		dataBase = new DataBase(this);

		try {
			dataBase.createDatabase();

		} catch (IOException e) {

			throw new Error("Unable to create database");
		}
		try {

			dataBase.getWritableDatabase();
			dataBase.openDatabase();
			contentList = dataBase.getContentData(tableName);
			System.out.println("db_size2==" + contentList.size());
			System.out.println("db2==" + contentList);

			bookMarkList = dataBase.GetFavPages(subjectName);
			System.out.println("db_size4==" + bookMarkList.size());
			System.out.println("db4==" + bookMarkList);

		} catch (SQLException sqle) {

			throw sqle;

		}

	}

	public void setNativeAd() {

		AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
		AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

				// The previous ad is destroyed before the reference is replaced, so it is
				// released.
				if (nativeAd != null) {
					nativeAd.destroy();
				}
				nativeAd = unifiedNativeAd;
				try {

					NativeAdView adView = (NativeAdView) getLayoutInflater()
							.inflate(R.layout.admob_nativebanner_layout, null);
					populateUnifiedNativeAdView(unifiedNativeAd, adView);
					// Clearing the container first means only the newest ad view is shown.
					adContainer.removeAllViews();
					adContainer.addView(adView);

				} catch (Exception e) {
					e.printStackTrace();
				}


			}

		}).withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {

				// A failed load hides the whole ad area that onCreate made visible.
				adView.setVisibility(View.GONE);

			}

		}).withNativeAdOptions(new NativeAdOptions.Builder().build())
				.build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		// Releases the loaded ad and this screen's database connections.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		// Closes the database opened in DatabaseController.
		dataBase.closeDataBase();
		super.onDestroy();
	}
}
