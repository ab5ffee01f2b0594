// Stand-in for the web services stack, so that 041_scheduler runs here.
package oracle.webservices.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a web service interface that runs on any of the stack's platforms. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PortableWebService {
    String name() default "";

    String targetNamespace() default "";
}
