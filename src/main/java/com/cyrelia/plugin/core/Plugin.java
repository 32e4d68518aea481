package com.cyrelia.plugin.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin class: PluginManager.register keeps one instance under key and makes one
 * observer of the given class for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Plugin {
    String key();

    String desc() default "";

    Class<? extends SimplePluginEventObserver> observer() default SimplePluginEventObserver.class;
}
