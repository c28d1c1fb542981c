/*
 * Skins the language picker. Flag buttons are laid out in a four-column grid centered on the
 * background. A tick sprite marks the button for the active locale, and that button is also
 * disabled. All children are scaled by the image-scale height when the view is shown.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.setting.CCLanguageSettingView;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class FruitCCLanguageSettingView extends CCLanguageSettingView {

	public DCSprite tick;
	
	@Override
	protected void onConfigureImagePaths()
	{
		settingBgPath			= "base_options.png";
		buttonContainerImagePath= "hk_language/flag_square.png";
		buttonListImagePath		= new String[Localization.shareManager().getAvailableLocale().length];
		buttonListImagePath = new String[] { "hk_language/en.png", "hk_language/fr.png", "hk_language/zh-t.png", "hk_language/zh-s.png", "hk_language/de.png", "hk_language/ko.png", "hk_language/ja.png",  "hk_language/es.png", "hk_language/it.png" };
		closeButtonPath		= "btn_x.png";
		titleFont			= TextFormat.TextFormatWithFontSize(30);
		
		// The tick is created here and drawn above the buttons at z-order 10. It stays hidden
		// until updateButton positions it.
		tick = new DCSprite("hk_language/Click.png");
		addChild(tick, 10);
		tick.setVisible(false);
		
		buttonContainerColor = ccColor3B.ccc3(249,62,173);
	}

	@Override
	public void		setPosition()
	{
		mTitle.setPosition(posFromXIB(240, 59));
		mTitle.setColor(ccColor3B.ccc3(249,62,173));
		
		settingBg.setAnchorPoint(0.5f, 0.5f);
		settingBg.setPosition(STAGESIZE.width / 2, STAGESIZE.height / 2);
		
		
		// buttons laid out in a 4 x 3 grid
		int buttonPerRow = 4;
		int buttonPerCol = 3;
		
		
		// The horizontal gap splits 76.19% of the background's scaled width across four columns,
		// and the vertical gap splits 64.52% of its scaled height across three rows. The Y gap is
		// negative, so later rows sit lower. With a scaled width of 840, the X gap is 160.
		float buttonGapX = (settingBg.getContentSize().width * settingBg.getScaleX() * 0.7619048f) / buttonPerRow;
		float buttonGapY = -(settingBg.getContentSize().height * settingBg.getScaleY() * 0.6451613f) / buttonPerCol;
		
		// Centers the grid. With an X gap of 160, the first column sits 240 left of screen center,
		// so the four columns land at -240, -80, +80 and +240. Because the Y gap is negative, the
		// first row sits above center, and the whole grid is then shifted 10 down.
		float firstButtonPositionX = GameUnit.getDeviceScreenSize().width / 2 - (buttonGapX * (buttonPerRow - 1)) / 2;
		float firstButtonPositionY = GameUnit.getDeviceScreenSize().height / 2 - (buttonGapY * (buttonPerCol - 1)) / 2 - 10;

		for (int i = 0; i < Localization.shareManager().getAvailableLocale().length; ++i)
		{
			// Index i goes to row i / 4 and column i % 4, so i = 5 lands in the second row, second
			// column.
			buttonList[i].setPosition(CGPoint.make(firstButtonPositionX + (i % buttonPerRow) * buttonGapX, firstButtonPositionY + (i / buttonPerRow) * buttonGapY));
		}
		
		if (closeButton != null)
		{
			closeButton.setAnchorPoint(0.5f, 0.5f);
			// The close button is placed at 80% of the background's half-width to the right and
			// 80% of its half-height up from its center, near the top-right corner.
			closeButton.setPosition(settingBg.getPosition().x + settingBg.getContentSize().width * settingBg.getScaleX() / 2 * 0.8f, settingBg.getPosition().y + settingBg.getContentSize().height * settingBg.getScaleY() / 2 * 0.8f);
		}
	}
	
	@Override
	public void updateButton()
	{
		
		// Some button must match the current locale. Otherwise selectedIndex stays -1 and the
		// indexing below throws.
		int selectedIndex = -1;
		// Every button is re-enabled first. An exact locale match always takes the selection. A
		// match on only the part before "_" (e.g. "zh" from "zh_TW") is taken only if nothing
		// matched earlier, so a later exact match still overrides it.
		for (int i = 0; i < buttonList.length; ++i)
		{
			if (buttonList[i] != null)
			{
				buttonList[i].setButtonEnable(true);
				// full case match
				if(buttonMap.get(buttonList[i]).equals(Localization.shareManager().getCurrentLocale()))
				{
					selectedIndex = i;
				}
				// only compare header value
				else if(buttonMap.get(buttonList[i]).equals(Localization.shareManager().getCurrentLocale().split("_")[0]) && selectedIndex == -1)
				{
					selectedIndex = i;
				}
				else
					buttonList[i].setButtonEnable(true);
			}
		}
		
		buttonList[selectedIndex].setButtonEnable(false);
		// The tick sits 20 units to the right of the selected button's position.
		tick.setPosition(CGPoint.make(buttonList[selectedIndex].getPosition().x + 20,buttonList[selectedIndex].getPosition().y));
		tick.setVisible(true);
	}
	
	public CGPoint	posFromXIB(float x, float y) {
		float tx = (STAGESIZE.width - 480f * GameUnit.getImageScale().height) / 2f + GameUnit.getImageScale().height * x;
		float ty = STAGESIZE.height - GameUnit.getImageScale().height * y;
		return CGPoint.ccp(tx, ty);
	}
	
	public void	setViewScale(float p_scale) {
		
		for(CCNode o : children_)
		{
			o.setScale(p_scale);
		}
	}
	
	@Override
	public void	showView() {
		
		
		setViewScale(GameUnit.getImageScale().height);
		super.showView();
		
		
	}
}
