/*
 * Marker annotation for fields, kept at runtime so reflection can find the fields that carry it.
 */
package com.lansatec.app.frame;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectField {
    //用于注解成员变量
}
