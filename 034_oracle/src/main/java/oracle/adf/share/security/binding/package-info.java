/**
 * Applies the Exported annotation to the binding package declaration.
 */
@Exported
package oracle.adf.share.security.binding;

import oracle.javatools.annotations.Exported;
