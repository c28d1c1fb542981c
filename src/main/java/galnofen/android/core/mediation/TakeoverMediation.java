/*
 * Mediation over TakeoverPlugins: each network in turn gets the zone's load through a wrapper
 * listener. The wrapper forwards loaded, shouldShowTakeover and dismiss events to the host's
 * listener unchanged. A network's load failure is not forwarded; it resumes the shared selector
 * with the next name. Names whose plugin is not a TakeoverPlugin fail the cast on entry to
 * callPlugin and are skipped.
 */
package galnofen.android.core.mediation;

import android.app.Activity;

import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.plugin.interfaces.TakeoverPlugin;

/**
 * Loads a takeover of the zone from one network at a time, until one loads it.
 */
public class TakeoverMediation extends Mediation<TakeoverPlugin> {

    private final String zone;
    private final TakeoverListener listener;
    private final Activity activity;

    public TakeoverMediation(PluginManager pluginManager, Selector selector, String zone,
            TakeoverListener listener, Activity activity) {
        super(pluginManager, selector);
        this.zone = zone;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected void callPlugin(TakeoverPlugin plugin, String name) {
        plugin.loadTakeover(zone, new TakeoverListener() {

            @Override
            public void didFinishedLoadingTakeover() {
                listener.didFinishedLoadingTakeover();
            }

            @Override
            public boolean shouldShowTakeover() {
                // The host's answer decides whether the network shows its takeover.
                return listener.shouldShowTakeover();
            }

            @Override
            public void onDismissTakeover() {
                listener.onDismissTakeover();
            }

            @Override
            public void didFailedToLoadTakeover() {
                retryNext();
            }
        }, activity);
    }

    @Override
    protected void failedParentListener() {
        // The host hears of a failure only here, after every name has been tried.
        listener.didFailedToLoadTakeover();
    }
}
