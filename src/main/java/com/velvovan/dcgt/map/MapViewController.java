/*
 * Looks up the map layout and its ids by name at runtime. The names used are
 * GameSetting.LAYOUT_PREFIX + "_map", "ui_map_back" and "ui_map_stages". Each constructor inflates
 * the layout and wires the back button, but the stage list stays empty until setRootViewController
 * runs loadMap. Subclasses supply the button and lock drawables and the stage click action.
 */
package com.velvovan.dcgt.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

/**
 * The stage map (layout LAYOUT_PREFIX_map): one button per stage of plist/StageDNA.plist (DNADict/&lt;id&gt;/name,
 * unlockLevel), tagged with its DNA id. A stage is locked while the profile's "level" (1 when unset) is below
 * its unlockLevel; a locked one shows the lock and does nothing.
 */
public class MapViewController extends FrameLayout {
	protected RootActivity rootViewController;

	public MapViewController(Context context) {
		super(context);
		inflateView();
	}

	public MapViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	public MapViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView();
	}

	/**
	 * getIdentifier returns 0 when the layout has no id with this name.
	 */
	protected View find(String id) {
		return findViewById(getResources().getIdentifier(id, "id", getContext().getPackageName()));
	}

	protected void inflateView() {
		LayoutInflater.from(getContext()).inflate(getResources().getIdentifier(GameSetting.LAYOUT_PREFIX + "_map", "layout",
				getContext().getPackageName()), this, true);
		find("ui_map_back").setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Pops through the context cast to RootActivity, not through rootViewController,
				// so back works even before setRootViewController has run.
				playClickSound();
				((RootActivity) getContext()).popView();
			}
		});
	}

	/**
	 * A resource of 0 means no drawable: the button background is cleared and no lock icon is
	 * drawn.
	 */
	protected int getLabelResource() {
		return 0;
	}

	protected int getLockResource() {
		return 0;
	}

	public void setRootViewController(RootActivity rvc) {
		rootViewController = rvc;
		// Each call appends a new set of stage buttons without clearing the list, so calling it
		// twice lists every stage twice.
		loadMap();
	}

	protected void loadMap() {
		LinearLayout list = (LinearLayout) find("ui_map_stages");
		NSDictionary stages = (NSDictionary) NSDictionary.dictionaryWithContentsOfFile(getContext(),
				GameSetting.getAssetPath("plist", "StageDNA.plist")).getData("DNADict");
		// With no current profile, level stays null and is treated as 1.
		DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
		NSNumber level = profile == null ? null : profile.dict().getNSNumber("level");
		for (Object id : stages.allKeys()) {
			NSDictionary stage = (NSDictionary) stages.objectForKey((String) id);
			Button b = new Button(getContext());
			// The plist key must be a number string, because Integer.valueOf throws on anything
			// else.
			b.setTag(Integer.valueOf((String) id));
			b.setText((String) stage.objectForKey("name"));
			b.setBackgroundResource(getLabelResource());
			// A stage is locked when the level is below its unlockLevel. For example, with no
			// level set (1) and an unlockLevel of 3, 1 < 3, so the button gets the lock and no
			// click listener. At level 3 the button is clickable.
			if ((level == null ? 1 : level.intValue()) < stage.getNSNumber("unlockLevel").intValue())
				b.setCompoundDrawablesWithIntrinsicBounds(getLockResource(), 0, 0, 0);
			else
				b.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						stageOnClick(v);
					}
				});
			list.addView(b);
		}
	}

	/** A stage's button was pressed; the game's subclass enters the stage. */
	protected void stageOnClick(View sender) {
	}

	protected void playClickSound() {
		SoundEngine.sharedManager().playSoundEffect("click.wav");
	}
}
