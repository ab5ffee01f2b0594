// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How widely an MBean member is shown. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Visibility {
    VisibilityLevel value();
}
