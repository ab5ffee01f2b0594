// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The global role a caller of the operation needs. */
@Retention(RetentionPolicy.RUNTIME)
public @interface OperationRequiredGlobalSecurityRole {
    GlobalSecurityRole value();
}
