/*
 * Builds the named text styles used across the game, each holding a font file, size, RGB colour,
 * CCLabel alignment and, for some, a size box and word wrapping. initDefaultTextFormat lets the
 * base class fill the shared _textFormatHashMap first, then changes four of its entries in place
 * and adds 26 more under new string keys. Each style is a separate TextFormat object stored by
 * reference, so changing one key's object never changes another's.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.text.TextFormat;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Overrides only the style setup; the storage and lookup of styles stay in TextFormatManager.
 */
public class FruitTextFormatManager extends TextFormatManager {

	public FruitTextFormatManager()
	{
		super();
	}
	
	
	/**
	 * Sets each style field by field, so any field a block leaves unset keeps whatever value a
	 * fresh TextFormat starts with.
	 */
	public void initDefaultTextFormat()
	{
		// Must come first: the four lookups below expect TITLE, LOADING_TEXT, BUTTON_LABEL and
		// NORMAL_TEXT to already be in the map, and writing a field through a null lookup result
		// would throw.
		super.initDefaultTextFormat();
		// Changes the base entries in place rather than replacing them, so their other fields,
		// such as alignment, stay as the base class set them.
		_textFormatHashMap.get("TITLE").fontFile="cochin_bold.ttf";
		// ccc3 takes red, green and blue from 0 to 255; here that is red 204, green 51 and blue
		// 102, the colour reused by the title-style keys below.
		_textFormatHashMap.get("TITLE").color = ccColor3B.ccc3(204,51,102);
		_textFormatHashMap.get("LOADING_TEXT").fontFile="cochin_bold.ttf";
		_textFormatHashMap.get("BUTTON_LABEL").fontFile = "arial18white.fnt";
        _textFormatHashMap.get("BUTTON_LABEL").fontSize = 18;
        _textFormatHashMap.get("NORMAL_TEXT").fontFile = "arial24.fnt";
        // One local is reused for every block, which is why each block starts with new
        // TextFormat(); without it, every key would point at the same object and end up with the
        // last values assigned.
        TextFormat textFormat;		
        
		textFormat = new TextFormat();
		textFormat.fontFile = "arial24.fnt";
		textFormat.dimensions = CGSize.make(0.0f, 0.0f);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 36;
		textFormat.color = ccColor3B.ccc3(204,51,102);
		// If the base class already defined a key with this name, put replaces that entry with
		// this one.
		_textFormatHashMap.put("PURCHASE_ITEM_TITLE", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arial18white.fnt";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		// CGSize.make takes width then height, so this gives a width of 200 and a height of 0.
		textFormat.dimensions = CGSize.make(200.0f, 0.0f);
		textFormat.fontSize = 18;
		textFormat.color = ccColor3B.ccc3(51,51,102);
		_textFormatHashMap.put("PURCHASE_ITEM_NAME", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arial18white.fnt";
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.dimensions = CGSize.make(200.0f, 0.0f);
		textFormat.fontSize = 18;
		textFormat.color = ccColor3B.ccc3(51,51,102);
		// Identical to PURCHASE_ITEM_NAME apart from the CENTER alignment.
		_textFormatHashMap.put("REWARD_CELL_18", textFormat);
		

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.dimensions = CGSize.make(200.0f, 0);
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 12;
		textFormat.color = ccColor3B.ccc3(51,51,102);
		// This block and HELP_DESC are the only ones here that set wordWrap; each also sets a
		// non-zero width (200 here, 300 there).
		textFormat.wordWrap = true;
		_textFormatHashMap.put("PURCHASE_ITEM_DESC", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arial24.fnt";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 36;
		textFormat.color = ccColor3B.ccc3(51,51,102);
		// Unlike PURCHASE_ITEM_TITLE, no dimensions are set, so this field keeps its starting
		// value.
		_textFormatHashMap.put("PURCHASE_ITEM_COST", textFormat);

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 18;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("MENU_BUTTON_LABEL", textFormat);
    	
		textFormat = new TextFormat();
		textFormat.fontFile = "arial18white.fnt";
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 18;
		textFormat.color = ccColor3B.ccWHITE;
		// Same font and size as REWARD_CELL_18, but white and without a set width.
		_textFormatHashMap.put("REWARD_CELL_18_W", textFormat);

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("TIMELBL_32_W", textFormat);

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("MENU_PROFILE_LABEL", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("REWARD_CELL_14_W", textFormat);

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.ttf";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 16;
		textFormat.color = ccColor3B.ccWHITE;
		// The only entry here whose font file ends in .ttf with the arial16 name; the other
		// arial16 entries use the .fnt file.
		_textFormatHashMap.put("IN_APP_PURCHASE_ITEM_LABEL", textFormat);

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("IN_APP_PURCHASE_POINT_LABEL", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "";
		textFormat.alignment = CCLabel.TextAlignment.LEFT;
		textFormat.fontSize = 18;
		textFormat.color = ccColor3B.ccWHITE;
		// The font file is set to an empty string, as in INPUT_AMOUNT and HELP_DESC.
		_textFormatHashMap.put("REPORT_INFO", textFormat);

    	textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.dimensions = CGSize.make(0, 0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 24;
		textFormat.color = ccColor3B.ccc3(204,51,102);
		_textFormatHashMap.put("REPORT_NEXTLV", textFormat);

		textFormat = new TextFormat();
		textFormat.fontFile = "";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 42;
		textFormat.color = ccColor3B.ccc3(38,27,78);
		// At 42 this is the largest font size set in this method.
		_textFormatHashMap.put("INPUT_AMOUNT", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arial24.fnt";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 24;
		textFormat.color = ccColor3B.ccc3(204, 51, 102);
		_textFormatHashMap.put("REPORT_TITLE", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccc3(204, 51, 102);
		// Uses the same colour values as TITLE, REPORT_TITLE and REPORT_NEXTLV.
		_textFormatHashMap.put("TRANSFER_TITLE", textFormat);		

		textFormat = new TextFormat();
		textFormat.fontFile = "arial16.fnt";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccc3(51,51,102);
		_textFormatHashMap.put("REWARD_CELL_14", textFormat);		
		
		// Arial bold
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 11;
		textFormat.color = ccColor3B.ccWHITE;
		// The ARIAL_BOLD_* group differs only in size and colour; the number in each key matches
		// its fontSize, for example ARIAL_BOLD_11 uses 11.
		_textFormatHashMap.put("ARIAL_BOLD_11", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 12;
		textFormat.color = ccColor3B.ccBLACK;
		_textFormatHashMap.put("ARIAL_BOLD_12", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccBLACK;
		_textFormatHashMap.put("ARIAL_BOLD_14", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 24;
		textFormat.color = ccColor3B.ccBLACK;
		_textFormatHashMap.put("ARIAL_BOLD_24", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 18;
		textFormat.color = ccColor3B.ccBLACK;
		_textFormatHashMap.put("ARIAL_BOLD_18", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccWHITE;
		// Same size as ARIAL_BOLD_14 but white instead of black.
		_textFormatHashMap.put("ARIAL_BOLD_14_WHITE", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "arialbold.ttf";
		textFormat.dimensions = CGSize.make(0,0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.fontSize = 10;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("ARIAL_BOLD_10_WHITE", textFormat);
		
		textFormat = new TextFormat();
		textFormat.fontFile = "";
		// Sets a width of 300 and a height of 0, the widest box set in this method.
		textFormat.dimensions = CGSize.make(300, 0);
		textFormat.alignment = CCLabel.TextAlignment.CENTER;
		textFormat.wordWrap = true;
		textFormat.fontSize = 14;
		textFormat.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("HELP_DESC", textFormat);
	}
}
