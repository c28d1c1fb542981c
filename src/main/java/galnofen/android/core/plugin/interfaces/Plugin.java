/*
 * One callback per Lifecycle constant, each taking the host activity; BasePlugin implements them
 * all as no-ops.
 */
package galnofen.android.core.plugin.interfaces;

import android.app.Activity;

public interface Plugin {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
