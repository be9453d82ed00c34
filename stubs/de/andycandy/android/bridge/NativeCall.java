/*
 * Stand-in for the android-bridge library's NativeCall: marks a method of a JS interface as
 * callable from the page, and says how it answers.
 */
package de.andycandy.android.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NativeCall {
    CallType value();
}
