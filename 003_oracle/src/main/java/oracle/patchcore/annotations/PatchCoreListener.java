/*
 * A runtime-visible type annotation that carries a listener's metadata. Its documentation defaults
 * to "[none]", severity to P1, early registration to off, and applicability to ALL.
 */
package oracle.patchcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Denotes PatchCoreListeners which will listen
 * to change events.
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PatchCoreListener {
    public String documentation() default "[none]";
    public SeverityLevel severity() default SeverityLevel.P1;
    public boolean registerEarly() default false;
    public Applicability[] applicability() default Applicability.ALL;
}
