// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The unit of an attribute or parameter value. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Units {
    String value();
}
