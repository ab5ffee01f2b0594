/**
 * Applies the Exported annotation to the whole oracle.adf.share.faces package.
 */
@Exported
package oracle.adf.share.faces;

import oracle.javatools.annotations.Exported;
