/*
 * A collapsible menu panel: the constructor finds five buttons inside the given container view,
 * makes itself their click handler and starts the panel hidden. Each click goes to one
 * OndropDownButtonListener, chosen by matching the clicked view against the stored buttons.
 * showHideMenu toggles the panel, pairing each visibility change with a vertical scale animation.
 */
package com.JaldaTix.TenthClassPapers;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

public class DropDown implements View.OnClickListener {

	private View myViewContain;

	private View rate_us;

	private View facebook;

	private View more_app;

	private View invite_friends;
	private View ninth_class;
	private OndropDownButtonListener buttonListener;



	public DropDown(Context activity, View myviewcontain) {

		myViewContain = myviewcontain;

		setButtons();

		// Only a VISIBLE container is changed here, so one that starts GONE or INVISIBLE keeps
		// that state.
		hideMenu();

	}

	private void setButtons() {

		rate_us = myViewContain.findViewById(R.id.rateus);

		more_app = myViewContain.findViewById(R.id.moreapp);

		facebook = myViewContain.findViewById(R.id.facebooklike);
		
		invite_friends = myViewContain.findViewById(R.id.invitefriends);
		ninth_class = myViewContain.findViewById(R.id.ninth_class);

		rate_us.setOnClickListener(this);

		facebook.setOnClickListener(this);

		more_app.setOnClickListener(this);
		
		invite_friends.setOnClickListener(this);
		
		ninth_class.setOnClickListener(this);

	}

	public ScaleAnimation MenuDownAnim() {

		// Height scales from 0 to full while width stays at 1, so with the default top-left pivot
		// the panel grows downward over 500 ms.
		ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0.0f, 1f);

		anim.setDuration(500);

		return anim;
	}

	public ScaleAnimation MenuUpAnim() {

		ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0.0f);

		anim.setDuration(500);

		return anim;
	}

	public void hideMenu() {

		if (myViewContain.getVisibility() == View.VISIBLE) {

			myViewContain.setVisibility(View.GONE);

			myViewContain.setAnimation(MenuUpAnim());
		}

	}

	@Override
	public void onClick(View v) {

		// With no listener set, button clicks are silently ignored.
		if (buttonListener != null) {

			// Views are matched by identity against those found in setButtons.
			if (v == rate_us) {

				buttonListener.onRateUsClick();

			} else if (v == facebook) {

				buttonListener.onFaceBookLikeClick();

			} else if (v == more_app) {

				buttonListener.onMoreAppClick();

			} else if (v == invite_friends)
				
			{
				buttonListener.onInviteFriendsClick();
			}
			else if (v ==ninth_class)
			{
				buttonListener.onNinthClass();
			}
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops clicks from being forwarded.
	 */
	public void setOnButtonListener(OndropDownButtonListener buttonListener) {

		this.buttonListener = buttonListener;
	}

	public interface OndropDownButtonListener {

		public void onRateUsClick();

		public void onFaceBookLikeClick();

		public void onMoreAppClick();

		public void onInviteFriendsClick();

		public void onNinthClass();
	}

	public void showHideMenu() {

		// GONE and INVISIBLE both count as hidden, so either one opens the menu.
		if (myViewContain.getVisibility() == View.VISIBLE) {

			myViewContain.setVisibility(View.GONE);

			myViewContain.setAnimation(MenuUpAnim());

		} else {

			myViewContain.setVisibility(View.VISIBLE);

			myViewContain.setAnimation(MenuDownAnim());

		}

	}
}
