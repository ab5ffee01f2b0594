/* Stand-in for the configuration wiring annotations, so that 043_scheduler runs here. */
package oracle.as.ccw.jmx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An application endpoint that an MBean publishes to the wiring service. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Application {
    String appName();

    String urn();

    String type();
}
