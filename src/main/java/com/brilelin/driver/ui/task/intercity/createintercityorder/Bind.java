/*
 * Marks a field with a single int value that stays readable through reflection at runtime.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Bind {
    int value();
}
