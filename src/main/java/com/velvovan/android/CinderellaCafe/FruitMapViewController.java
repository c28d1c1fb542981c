/*
 * Customises the stage map screen. It starts looping menu music when the view inflates, supplies
 * the label and lock drawables, and reports a banner app event after the map loads. A stage tap
 * stores the tapped stage ID in the current profile, then moves to the loading state. Loading and
 * screen changes go through rootViewController, set via setRootViewController.
 */
package com.velvovan.android.CinderellaCafe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvovan.dcgt.GalnofenWrapper;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.map.MapViewController;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

public class FruitMapViewController extends MapViewController{

	public FruitMapViewController(Context context) {
		super(context);
	}
	
	public FruitMapViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FruitMapViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void inflateView(){
		super.inflateView();
		SoundEngine.sharedManager().playMusicTrack("menu.mp3");
		SoundEngine.sharedManager().setMusicTrackLoop(true);
	}
	
	@Override
	protected int getLabelResource() {
		return R.drawable.map_btn;
	}
	
	@Override
	protected int getLockResource() {
		return R.drawable.lock;
	}
	
	@Override
	public void setRootViewController(RootActivity rvc){
		super.setRootViewController(rvc);
	}
	
	@Override
	protected void loadMap(){
		super.loadMap();
		if (rootViewController!=null)
        {
			// The Galnofen event is posted to the UI thread and skipped when no root controller is
			// set.
			rootViewController.runOnUiThread(new Runnable(){
        		public void run(){
        			 GalnofenWrapper.reportAppEvent("banner");
        		}
			});
			
        }
	}
	
	@Override 
	 protected void stageOnClick(View sender) 
	 {    		    		
		 playClickSound();
        
        DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
        // The button's tag must be an Integer. It is saved under currentStageDNAID, and nothing is
        // saved when there is no current profile.
        if(profile != null)
        	profile.dict().setObject(NSNumber.numberWithInt((Integer)sender.getTag()),"currentStageDNAID");
        
        showStageView();
	}
	
	protected void showStageView()
    {
        if(rootViewController!=null){
            // Switching to the loading state and hiding the banner ad both need the root
            // controller. Without it the tap changes no screen.
            rootViewController.setNextProgramState(PROGRAM_STATE.PROGRAM_LOADING_STATE);
            rootViewController.hideBannerAdView(true);
        }
   
        
    }
	

	
}
