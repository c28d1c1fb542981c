package galnofen.android.core.plugin.interfaces;

import android.app.Activity;

import galnofen.android.core.plugin.Listeners.TakeoverListener;

/**
 * A network that serves takeovers. It reports a load or a failure once, asks shouldShowTakeover
 * before showing, and reports the dismiss.
 */
public interface TakeoverPlugin {
    void loadTakeover(String zone, TakeoverListener listener, Activity activity);
}
