/**
 * Applies the Exported annotation to the authorization package declaration.
 */
@Exported
package oracle.adf.share.security.authorization;

import oracle.javatools.annotations.Exported;
