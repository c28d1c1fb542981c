/*
 * Static front over one MediationManager and one PluginManager, both built by start. Lifecycle
 * steps, events, banners, takeovers and message checks all go to the MediationManager, and
 * getPluginManager exposes the plugin registry. A start that throws before the managers are
 * assigned leaves every later call dropped, and canMediateTakeover then answers false.
 */
package galnofen.android.core;

import android.app.Activity;

import java.util.Map;

import galnofen.android.core.banner.BannerSize;
import galnofen.android.core.mediation.Lifecycle;
import galnofen.android.core.mediation.MediationManager;
import galnofen.android.core.messages.MessageType;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.Listeners.MessagesListener;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.core.plugin.PluginContext;
import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.services.Envars;
import galnofen.android.plugins.VersionPlugin;
import galnofen.android.util.Logger;

/**
 * The SDK entry point. Every call is a quiet no-op until start has run.
 */
public final class Galnofen {

    private static final Logger log = new Logger(Galnofen.class);

    /**
     * Volatile so managers assigned by start on one thread are seen by calls on another; both stay
     * null if start throws before assigning them.
     */
    private static volatile PluginManager pluginManager;
    private static volatile MediationManager mediationManager;

    private Galnofen() {
    }

    /**
     * Builds the SDK from the galnofen.json asset, tells the plugins onCreate and runs the
     * version check. Called from the host activity's onCreate.
     */
    public static void start(Activity activity) {
        try {
            Envars envars = new Envars(activity.getAssets());
            PluginManager pm = new PluginManager(new PluginContext(new GalnofenContext(
                    activity.getApplicationContext(), envars)));
            // Assigned before the onCreate broadcast below, which does nothing while
            // mediationManager is null.
            mediationManager = new MediationManager(pm, envars);
            pluginManager = pm;
            lifecycle(Lifecycle.onCreate, activity);
            // getPlugins returns a copy, so plugins added during the version checks do not disturb
            // this loop.
            for (Object plugin : pm.getPlugins().values()) {
                if (plugin instanceof VersionPlugin) {
                    ((VersionPlugin) plugin).checkVersion(activity);
                }
            }
        } catch (Exception e) {
            // A missing or malformed galnofen.json, or any later failure, is only logged; managers
            // assigned before the failure stay set.
            log.d(e);
        }
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void lifecycle(Lifecycle cycle, Activity activity) {
        if (mediationManager != null) {
            mediationManager.boardcastActivityLifecycle(cycle, activity);
        }
    }

    public static void logEvent(String eventName, Map<String, String> param) {
        if (mediationManager != null) {
            mediationManager.logEvent(eventName, param);
        }
    }

    /**
     * The banner view comes back through listener.onBannerLoaded, for the host to place.
     */
    public static void loadAd(String zone, AdListener listener, Activity activity) {
        if (mediationManager != null) {
            // The banner size is fixed here to BANNER, 320 by 50 dp.
            mediationManager.loadAd(BannerSize.BANNER, zone, listener, activity);
        }
    }

    public static boolean canMediateTakeover(String zone) {
        return mediationManager != null && mediationManager.canMediateTakeover(zone);
    }

    public static void loadTakeover(String zone, TakeoverListener listener, Activity activity) {
        if (mediationManager != null) {
            mediationManager.loadTakeover(zone, listener, activity);
        }
    }

    public static void checkMessages(MessagesListener listener, MessageType... type) {
        if (mediationManager != null) {
            mediationManager.checkMessages(listener, type);
        }
    }
}
