/*
 * Activity lifecycle steps that Galnofen.lifecycle hands to the mediation manager.
 */
package galnofen.android.core.mediation;

public enum Lifecycle {
    onCreate, onStart, onRestart, onResume, onPause, onStop, onDestroy
}
