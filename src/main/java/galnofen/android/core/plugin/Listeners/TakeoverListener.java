/*
 * Takeover events: loaded, a show-permission query, dismissal, and load failure.
 */
package galnofen.android.core.plugin.Listeners;

public interface TakeoverListener {
    void didFinishedLoadingTakeover();

    boolean shouldShowTakeover();

    void onDismissTakeover();

    void didFailedToLoadTakeover();
}
