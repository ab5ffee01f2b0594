/*
 * Setter annotation naming the JSON key JsonHelper reads in place of the bean property name.
 */
package oracle.stellent.ridc.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsonProperty {
    String key();
}
