// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Whether the framework may call the MBean from several threads at once. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DisableForceThreadSafe {
    boolean value() default true;
}
