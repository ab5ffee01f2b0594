/**
 * Annotates the package holding these locale message bundles with Exported.
 */
@Exported
package oracle.adf.share.dfw.dump.resources;

import oracle.javatools.annotations.Exported;
