// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a setter through which the framework hands in a service. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {

}
