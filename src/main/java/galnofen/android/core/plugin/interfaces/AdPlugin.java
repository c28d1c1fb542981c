package galnofen.android.core.plugin.interfaces;

import android.app.Activity;

import galnofen.android.core.banner.BannerSize;
import galnofen.android.core.plugin.Listeners.AdListener;

/**
 * A network that serves banners. It answers through the listener, once.
 */
public interface AdPlugin {
    void loadAd(BannerSize size, String zone, AdListener listener, Activity activity);
}
