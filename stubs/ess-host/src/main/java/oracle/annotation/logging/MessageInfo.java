// Stand-in for the message catalog annotations, so that 041_scheduler runs here.
package oracle.annotation.logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Catalog entry of a log message: its id, severity, and the cause and action shown with it. */
@Retention(RetentionPolicy.CLASS)
public @interface MessageInfo {
    String id();

    Severity severity() default Severity.INFO;

    Category[] category() default {};

    Publish publish() default Publish.YES;

    String[] cause() default {};

    String[] action() default {};
}
