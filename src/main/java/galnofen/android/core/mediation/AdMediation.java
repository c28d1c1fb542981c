/*
 * Mediation over AdPlugins: each network in turn gets the zone's load, and a loaded banner goes
 * straight to the host's listener. A network's failure is not passed on; it resumes the shared
 * selector with the next name through retryNext. A plugin that is not an AdPlugin fails the cast
 * on entry to callPlugin and is skipped. Unless the selector is a BoardcastSelector, the host
 * hears onBannerFailed after the names run out.
 */
package galnofen.android.core.mediation;

import android.app.Activity;
import android.view.View;

import galnofen.android.core.banner.BannerSize;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.plugin.interfaces.AdPlugin;

/**
 * Loads a banner of the zone from one network at a time, until one serves it.
 */
public class AdMediation extends Mediation<AdPlugin> {

    private final BannerSize size;
    private final String zone;
    private final AdListener listener;
    private final Activity activity;

    public AdMediation(PluginManager pluginManager, Selector selector, BannerSize size,
            String zone, AdListener listener, Activity activity) {
        super(pluginManager, selector);
        this.size = size;
        this.zone = zone;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected void callPlugin(AdPlugin plugin, String name) {
        plugin.loadAd(size, zone, new AdListener() {

            @Override
            public void onBannerLoaded(View banner) {
                listener.onBannerLoaded(banner);
            }

            @Override
            public void onBannerFailed(String reason) {
                retryNext();
            }
        }, activity);
    }

    @Override
    protected void failedParentListener() {
        // Zone "home" gives "no network served zone home".
        listener.onBannerFailed("no network served zone " + zone);
    }
}
