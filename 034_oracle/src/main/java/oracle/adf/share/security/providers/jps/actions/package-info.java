/**
 * Marks every type in this package as exported for use outside the module.
 */
@Exported
package oracle.adf.share.security.providers.jps.actions;

import oracle.javatools.annotations.Exported;
