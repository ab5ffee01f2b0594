/**
 * Declares the package of the session recording utility and marks it Exported.
 */
@Exported
package oracle.adf.share.about.session.util;

import oracle.javatools.annotations.Exported;
