/*
 * Retained at runtime, which isAnnotationPresent in PluginManager needs; neither element has a
 * default, so every use must set both.
 */
package galnofen.android.core.plugin.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class PluginManager may build.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Plugin {
    boolean preload();

    String version();
}
