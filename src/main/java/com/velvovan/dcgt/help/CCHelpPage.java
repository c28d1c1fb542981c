/*
 * Builds a modal help view through the CCStageView setup hooks. The page count comes from
 * onConfigureNumberOfPages, which a subclass overrides; it is called inside setupInfoLabels just
 * before the first page is shown. All three navigation handlers are given to makeButton by method
 * name as strings, so renaming a handler means changing its string. Every page change goes through
 * showPage, which holds currentPage within range.
 */
package com.velvovan.dcgt.help;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.stage.CCStageView;
import com.velvovan.text.TextFormat;

/**
 * NumberOfPages pages of help: pageNumberLabel shows "page / pages", pageTextLabel the page's text
 * from the strings table (key HELP_PAGE_n). Left and right move between the pages and stop at the ends.
 */
public class CCHelpPage extends CCStageView {
	{
		mModal = true;
	}

	protected String leftButtonPath, rightButtonPath, closeButtonPath;
	protected TextFormat descFont;
	protected DCSprite helpBg;
	protected CCButton leftButton, rightButton, closeButton;
	protected int NumberOfPages;
	protected CCLabel_iPhone pageNumberLabel, pageTextLabel;
	protected int currentPage;

	protected void onConfigureNumberOfPages() {
		NumberOfPages = 1;
	}

	@Override
	protected void setupBackgroundSprite() {
		// The background image name is fixed here rather than read from a path field.
		helpBg = new DCSprite("help_bg.png");
		helpBg.setPosition(screenCenter());
		addChild(helpBg, 0);
	}

	@Override
	protected void setupButtons() {
		addChild(leftButton = makeButton(leftButtonPath, "leftOnClick"), 2);
		addChild(rightButton = makeButton(rightButtonPath, "rightOnClick"), 2);
		addChild(closeButton = makeButton(closeButtonPath, "closeOnClick"), 2);
	}

	@Override
	protected void setupInfoLabels() {
		onConfigureNumberOfPages();
		addChild(pageNumberLabel = CCLabel_iPhone.makeLabel("", descFont), 1);
		addChild(pageTextLabel = CCLabel_iPhone.makeLabel("", descFont), 1);
		// Only the page-text label localizes its string; the page-number label shows "page /
		// pages" as is.
		pageTextLabel.localize = true;
		showPage(1);
	}

	@Override
	protected void setupPositions() {
		pageNumberLabel.setPosition(posFromXIB(90, 70));
		pageTextLabel.setPosition(posFromXIB(90, 80));
	}

	protected void showPage(int page) {
		// Clamped to 1..NumberOfPages. With 3 pages, showPage(0) gives 1 and showPage(4) gives 3,
		// so pressing left on page 1 just shows page 1 again.
		currentPage = Math.max(1, Math.min(NumberOfPages, page));
		pageNumberLabel.setString(currentPage + " / " + NumberOfPages);
		pageTextLabel.setString("HELP_PAGE_" + currentPage);
	}

	protected void leftOnClick() {
		showPage(currentPage - 1);
	}

	protected void rightOnClick() {
		showPage(currentPage + 1);
	}

	protected void closeOnClick() {
		hideView();
	}
}
