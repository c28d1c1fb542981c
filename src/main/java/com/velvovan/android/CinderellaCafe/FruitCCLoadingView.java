/*
 * Configures the loading screen's assets and drives preloading. preloadPlist runs each preload
 * step in order on a new background thread, ending with the sounds in soundArray. Audio preloading
 * picks the .ogg files in the shared sfx asset folder and reports partial progress. Skin
 * preloading walks the nested SkinDNA.plist dictionaries on the UI thread and queues each image
 * they reference for texture preloading.
 */
package com.velvovan.android.CinderellaCafe;

import android.app.Activity;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.prettytemplate.PrettyCCLoadingView;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormatManager;

import java.io.IOException;
import java.util.Iterator;

public class FruitCCLoadingView extends PrettyCCLoadingView {

    protected DCSprite loadingCursor;

    public FruitCCLoadingView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onConfigureImagePaths() {
        loadingBarBgPath = "loadingbase.png";
        loadingBarPath = "loadingup.png";
        bgPath = "cover_16_9.jpg";
        loadingCharPath = "CochinArchaic.ttf";
        loadingIconPath = "icon_woman.png";
        titlePath = "";
        loadingTextFormat = TextFormatManager.sharedManager().getTextFormat("LOADING_TEXT");
    }

    /**
     * Queues the skin textures listed in SkinDNA.plist for preloading.
     */
    public void preloadSkin() {

        // The DNA dictionary is requested once on the calling thread before the posted runnable
        // reads it again on the UI thread. Under preloadPlist, the calling thread is the
        // background thread.
        PrettyManager.sharedManager().getDNADict("SkinDNA.plist");

        mUIThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Style names map to dress dictionaries. Each dress is reached through the keys
                // "dress/purchaseBubble", "dress/shopTapIcon" and "dress/skin", and each skin
                // entry through "attire/pic" and "attire/shopIcon".
                NSMutableDictionary skinListDict = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("SkinDNA.plist").getData("DNADict");

                for (Iterator<Object> iter = skinListDict.allKeys().iterator(); iter.hasNext(); ) {
                    String tDressStyle = (String) iter.next();
                    NSMutableDictionary tDressStyleDict = (NSMutableDictionary) skinListDict.getData(tDressStyle);
                    for (Iterator<Object> iter2 = tDressStyleDict.allKeys().iterator(); iter2.hasNext(); ) {
                        String tDressName = (String) iter2.next();
                        //preload purchase bubble
                        if (tDressStyleDict.getData(tDressName + "/purchaseBubble") != null)
                            DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) tDressStyleDict.getData(tDressName + "/purchaseBubble")));

                        //preload tappedImage
                        if (tDressStyleDict.getData(tDressName + "/shopTapIcon") != null)
                            DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) tDressStyleDict.getData(tDressName + "/shopTapIcon")));

                        NSMutableDictionary attireDict = (NSMutableDictionary) tDressStyleDict.getData(tDressName + "/skin");

                        for (Iterator<Object> iter3 = attireDict.allKeys().iterator(); iter3.hasNext(); ) {
                            String tAttireName = (String) iter3.next();

                            // Every attire contributes its pic image. The shop icon, like the
                            // bubble and tap icon above, is queued only when present.
                            DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) attireDict.getData(tAttireName + "/pic")));

                            //preload shop icon
                            if (attireDict.getData(tAttireName + "/shopIcon") != null)
                                DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) attireDict.getData(tAttireName + "/shopIcon")));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void preloadPlist() {
        // The steps run one after another on a single thread, so each one finishes or posts its
        // work before the next starts. preloadOthers only posts the skin walk, which may still be
        // running on the UI thread when the sounds load.
        new Thread(new Runnable() {
            public void run() {
                preloadAudio();
                preloadStagePList();
                preloadObstacles();
                preloadEffects();
                preloadFacilitiesUsers();
                preloadFacilities();
                preloadDialogues();
                preloadStaffs();
                preloadOthers();

                preloadSound(soundArray);
            }
        }).start();

    }

    @Override
    public void preloadOthers() {
        preloadSkin();
    }

    @Override
    public void preloadAudio() {
        if (NSObject.sharedActivity != null) {
            String[] tSFXFileList = null;

            //get filelist directly from assets
            try {
                // Lists the bare file names in the "shared/sfx" asset folder. Those names are
                // passed unchanged to the sound engine.
                tSFXFileList = ((RootActivity) NSObject.sharedActivity).getAssets().list("shared/sfx");
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < tSFXFileList.length; ++i) {
                // Any name containing ".ogg" counts. Progress uses the index across all listed
                // files, so with 10 files the sixth reports 5 / 10 / 28 ≈ 0.018.
                if (tSFXFileList[i].contains(".ogg")) {
                    SoundEngine.sharedManager().preloadSoundEffect(tSFXFileList[i]);
                    this.preloadProgress((float) i / tSFXFileList.length / 28f);
                }
            }
        }
    }

}
