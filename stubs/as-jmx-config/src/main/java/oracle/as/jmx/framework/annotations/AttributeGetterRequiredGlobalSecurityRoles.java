/* Stand-in for the JMX configuration framework's annotations, so that 043_scheduler runs here. */
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The global roles of which a caller needs one. */
@Retention(RetentionPolicy.RUNTIME)
public @interface AttributeGetterRequiredGlobalSecurityRoles {
    GlobalSecurityRole[] value();
}
