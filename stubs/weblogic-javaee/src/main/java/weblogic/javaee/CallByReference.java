// Stand-in for the application server's @CallByReference bean annotation, so that 049_ejb runs here.
package weblogic.javaee;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean whose local calls pass arguments by reference instead of copying them.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CallByReference {
}
