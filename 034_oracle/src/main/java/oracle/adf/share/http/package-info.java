/**
 * Applies the Exported annotation to the whole oracle.adf.share.http package.
 */
@Exported
package oracle.adf.share.http;

import oracle.javatools.annotations.Exported;
