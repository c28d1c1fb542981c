/*
 * Holds one label style in public fields whose defaults are an empty font file, white, size 16,
 * zero box, centred, and no wrap or auto-scaling; the factory changes only the size.
 */
package com.velvovan.text;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/** A label style: font, colour, size, box and alignment. */
public class TextFormat {
	public String fontFile = "";
	public ccColor3B color = ccColor3B.ccWHITE;
	public float fontSize = 16;
	public CGSize dimensions = CGSize.zero();
	public CCLabel.TextAlignment alignment = CCLabel.TextAlignment.CENTER;
	public boolean wordWrap = false;
	public boolean autoScale = false;

	public static TextFormat TextFormatWithFontSize(float size) {
		TextFormat f = new TextFormat();
		f.fontSize = size;
		return f;
	}
}
