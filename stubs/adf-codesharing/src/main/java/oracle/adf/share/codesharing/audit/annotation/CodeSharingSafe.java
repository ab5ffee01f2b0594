/* Stand-in for the code-sharing audit annotation, so that 061_resource runs here. */
package oracle.adf.share.codesharing.audit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that an audit of code shared between applications may let pass; the value names the rule. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface CodeSharingSafe {
    String value();
}
