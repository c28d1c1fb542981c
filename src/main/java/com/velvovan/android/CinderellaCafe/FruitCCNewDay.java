/*
 * Supplies newday.png as the image for the base new-day view.
 */
package com.velvovan.android.CinderellaCafe;

import com.velvovan.dcgt.newday.CCNewDay;

public class FruitCCNewDay extends CCNewDay {
	public FruitCCNewDay()
	{
		super();
	}
	
	public void onConfigureImagePaths()
	{
		newDayPath = "newday.png";
	}
}
