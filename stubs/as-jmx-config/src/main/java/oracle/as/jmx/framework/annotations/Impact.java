/* Stand-in for the JMX configuration framework's annotations, so that 043_scheduler runs here. */
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Impact of an operation, as in javax.management.MBeanOperationInfo (0 INFO, 1 ACTION). */
@Retention(RetentionPolicy.RUNTIME)
public @interface Impact {
    int value();
}
