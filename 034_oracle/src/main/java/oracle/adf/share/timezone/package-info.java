/**
 * Applies the Exported annotation to this package declaration.
 */
@Exported
package oracle.adf.share.timezone;

import oracle.javatools.annotations.Exported;
