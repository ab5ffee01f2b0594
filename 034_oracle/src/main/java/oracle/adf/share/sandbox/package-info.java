/**
 * Applies the imported Exported annotation to the whole sandbox package.
 */
@Exported
package oracle.adf.share.sandbox;

import oracle.javatools.annotations.Exported;
