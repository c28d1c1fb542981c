/*
 * Lets the player type a profile name in an Android view laid over the game. The layout is looked
 * up by name when the view is built, and the field is filled from the current profile if there is
 * one. OK creates a profile from the name, or renames the current one and saves, then refreshes
 * the menu's profile label and pops the view. Close pops the view without saving. Both buttons
 * cast the context to RootActivity, so the view must be created with one.
 */
package com.velvovan.dcgt.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;

/**
 * The profile name (layout LAYOUT_PREFIX_profile; its name field sets the length limit): OK creates the
 * profile or renames the current one and shows it on the menu, an empty name is refused; OK, close and back
 * pop the view.
 */
public class ProfileViewController extends FrameLayout {
	/**
	 * Set in inflateView, so it holds the inflated field from construction on.
	 */
	protected EditText mNameField;

	public ProfileViewController(Context context) {
		super(context);
		inflateView();
	}

	public ProfileViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	public ProfileViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView();
	}

	/**
	 * Resolves a view by its resource name at run time, so the same code works with whichever
	 * layout the prefix selects.
	 */
	protected View find(String id) {
		return findViewById(getResources().getIdentifier(id, "id", getContext().getPackageName()));
	}

	protected void inflateView() {
		LayoutInflater.from(getContext()).inflate(getResources().getIdentifier(GameSetting.LAYOUT_PREFIX + "_profile", "layout",
				getContext().getPackageName()), this, true);
		mNameField = (EditText) find("ui_profile_name");
		DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
		// Without a current profile the field stays empty, and OK will then create a profile.
		if (profile != null) mNameField.setText(profile.getName());
		find("ui_profile_ok").setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				okOnClick();
			}
		});
		find("ui_profile_close").setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((RootActivity) getContext()).popView();
			}
		});
	}

	protected void okOnClick() {
		// Trimmed, so a name made only of spaces counts as empty.
		String name = mNameField.getText().toString().trim();
		if (name.isEmpty()) {
			Toast.makeText(getContext(), Localization.localizingLabel("Please enter a name"), Toast.LENGTH_SHORT).show();
			return;
		}
		DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
		// With no current profile, createProfile makes one from the name; otherwise the rename
		// stays only in memory until saveProfiles writes it.
		if (profile == null) {
			DCProfileManager.sharedManager().createProfile(name);
		} else {
			profile.setName(name);
			DCProfileManager.sharedManager().saveProfiles();
		}
		((RootActivity) getContext()).mCCMenuView.updateProfileName();
		((RootActivity) getContext()).popView();
	}
}
