// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The name of an MBean operation parameter. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Name {
    String value();
}
