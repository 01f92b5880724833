/*
 * Marker annotation with no members, placed on fields and retained at runtime so that reflection
 * can see which fields carry it.
 */
package com.pelbero.obsbot.smart.remocontract.packet;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SendContentData {

}
