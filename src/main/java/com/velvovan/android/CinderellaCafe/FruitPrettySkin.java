/*
 * Skin subclass that only forwards both constructors to PrettySkin and adds no behaviour of its
 * own.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.prettytemplate.PrettySkin;

public class FruitPrettySkin extends PrettySkin{

	public FruitPrettySkin() {
		super();
	}

	public FruitPrettySkin(String category, int index, int dnaID) {
		super(category, index, dnaID);
	}
	
}
