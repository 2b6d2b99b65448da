/*
 * Replacement for the protobuf field annotation of the Google Play services encoder: marks a getter
 * as the field numbered a().
 */
package com.google.android.gms.c.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface af {
    int a();
}
