// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The application roles of which a caller needs one. */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiredApplicationRoles {
    String[] roles();
}
