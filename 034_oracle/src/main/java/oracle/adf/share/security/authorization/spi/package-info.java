/**
 * Applies the Exported annotation to the authorization spi package declaration.
 */
@Exported
package oracle.adf.share.security.authorization.spi;

import oracle.javatools.annotations.Exported;
