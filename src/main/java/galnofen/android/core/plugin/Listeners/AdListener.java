/*
 * Receives a banner load's result: the view, or a failure reason.
 */
package galnofen.android.core.plugin.Listeners;

import android.view.View;

public interface AdListener {
    void onBannerLoaded(View banner);

    void onBannerFailed(String reason);
}
