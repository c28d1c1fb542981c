/*
 * Envars.put calls each registered listener after replacing a settings section.
 */
package galnofen.android.core.services;

public interface EnvarsListener {
    void onEnvarsChange();
}
