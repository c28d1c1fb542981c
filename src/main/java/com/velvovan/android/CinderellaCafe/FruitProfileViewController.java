/*
 * Profile view controller whose only addition is a localized title view.
 */
package com.velvovan.android.CinderellaCafe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.profile.ProfileViewController;

public class FruitProfileViewController extends ProfileViewController {

	protected TextView mTitleTextView;
	
	public FruitProfileViewController(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	public FruitProfileViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	public FruitProfileViewController(Context context) {
		super(context);		
	}
	
	@Override
	public void inflateView()
	{
		super.inflateView();
		
		// Runs after the base inflation, looking up ui_profile_change_title and localizing it
		// through Localization before storing it in mTitleTextView.
		mTitleTextView  = (TextView) Localization.findViewByIdANDLocalize(R.id.ui_profile_change_title,this);
	}
}
