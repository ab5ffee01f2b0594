/* Stand-in for the configuration wiring annotations, so that 043_scheduler runs here. */
package oracle.as.ccw.jmx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the component that an MBean publishes to the wiring service. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Component {
    String value();
}
