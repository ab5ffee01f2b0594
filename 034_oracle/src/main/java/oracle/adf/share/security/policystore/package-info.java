/**
 * Applies the Exported annotation to the policystore package declaration.
 */
@Exported
package oracle.adf.share.security.policystore;

import oracle.javatools.annotations.Exported;
