package com.velvovan.dcgraphicengine;

import android.graphics.BitmapFactory;

import com.velvovan.dcgt.GameSetting;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

/**
 * Images from assets, by asset path, with their sizes kept once read. Nothing is drawn, so a texture
 * is its size.
 */
public class DCTextureManager {
	private static DCTextureManager sharedManager;
	private final Map<String, CGSize> textures = new HashMap<String, CGSize>();

	public static synchronized DCTextureManager sharedManager() {
		if (sharedManager == null) sharedManager = new DCTextureManager();
		return sharedManager;
	}

	public void addFileToPreloadTextureQueue(String assetPath) {
		textureSize(assetPath);
	}

	/** The image's size in pixels; an image missing from assets is an error. */
	public synchronized CGSize textureSize(String assetPath) {
		CGSize size = textures.get(assetPath);
		if (size == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			try (InputStream in = GameSetting.SHARED_CONTEXT.getAssets().open(assetPath)) {
				BitmapFactory.decodeStream(in, null, o);
			} catch (IOException e) {
				throw new IllegalArgumentException("no image " + assetPath, e);
			}
			size = CGSize.make(o.outWidth, o.outHeight);
			textures.put(assetPath, size);
		}
		return CGSize.make(size.width, size.height);
	}
}
