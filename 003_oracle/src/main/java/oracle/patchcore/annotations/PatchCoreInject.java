/*
 * Marks methods, kept at runtime so reflection can find them; the listeners here put it on setters
 * that take shared services.
 */
package oracle.patchcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)

public @interface  PatchCoreInject {
   
}
