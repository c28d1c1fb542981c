/*
 * Builds a language picker in the cocos2d scene. Each available locale gets a flag button with a
 * tinted container sprite behind it, and the button is mapped to its locale string. Tapping a flag
 * sets that locale as current and disables its flag. It then walks the whole running scene and
 * re-sets the text of each label marked localize, so those labels show the new language. showView
 * refreshes which flag is disabled each time the view appears.
 */
package com.velvovan.dcgt.setting;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;

/**
 * One flag button per locale of Localization; choosing one makes it the current locale (kept across runs)
 * and re-labels the localized labels on the screen.
 */
public class CCLanguageSettingView extends CCSettingView {
	protected String buttonContainerImagePath;
	protected String[] buttonListImagePath;
	protected TextFormat titleFont;
	protected ccColor3B buttonContainerColor;
	protected CCButton[] buttonList;
	protected Map<CCButton, String> buttonMap;

	@Override
	protected void setupButtons() {
		// buttonListImagePath is indexed in the same order as this array, so it needs at least as
		// many entries as there are locales.
		String[] locales = Localization.shareManager().getAvailableLocale();
		buttonList = new CCButton[locales.length];
		buttonMap = new HashMap<CCButton, String>();
		for (int i = 0; i < locales.length; i++) {
			buttonList[i] = new CCButton(buttonListImagePath[i]) {
				@Override
				public boolean click() {
					chooseLocale(this);
					return true;
				}
			};
			DCSprite container = new DCSprite(buttonContainerImagePath);
			container.setColor(buttonContainerColor);
			container.setPosition(buttonList[i].getContentSize().width / 2, buttonList[i].getContentSize().height / 2);
			// Z order -1 puts the container behind the flag image, centred on it.
			buttonList[i].addChild(container, -1);
			// The map is keyed by the button object itself, so chooseLocale can find the locale
			// from the anonymous button's this.
			buttonMap.put(buttonList[i], locales[i]);
			addChild(buttonList[i], 2);
		}
		closeButton = addButton(closeButtonPath, "closeOnClick");
	}

	@Override
	protected void setupInfoLabels() {
		mTitle = CCLabel_iPhone.makeLabel("LANGUAGE", titleFont);
		mTitle.localize = true;
		// The text is set again after localize is turned on, so the title is shown in the current
		// locale.
		mTitle.setString(mTitle.text);
		addChild(mTitle, 4);
	}

	protected void chooseLocale(CCButton button) {
		Localization.shareManager().setCurrentLocale(buttonMap.get(button));
		updateButton();
		relabel(CCDirector.sharedDirector().getRunningScene());
	}

	/**
	 * Recurses depth-first through every child, so labels nested inside buttons are re-set too.
	 * Setting a localize label's stored text again makes it show that text in the newly chosen
	 * locale.
	 */
	private static void relabel(CCNode n) {
		if (n instanceof CCLabel_iPhone && ((CCLabel_iPhone) n).localize)
			((CCLabel_iPhone) n).setString(((CCLabel_iPhone) n).text);
		for (CCNode c : n.getChildren())
			relabel(c);
	}

	/** Only the current locale's button is disabled. */
	public void updateButton() {
		for (CCButton b : buttonList)
			b.setButtonEnable(!buttonMap.get(b).equals(Localization.shareManager().getCurrentLocale()));
	}

	@Override
	public void showView() {
		super.showView();
		updateButton();
	}
}
