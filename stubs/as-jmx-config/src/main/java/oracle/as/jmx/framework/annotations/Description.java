/* Stand-in for the JMX configuration framework's annotations, so that 043_scheduler runs here. */
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Localized description of an MBean, attribute or operation: a key in a resource bundle. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
    String resourceKey();

    String resourceBundleBaseName();
}
