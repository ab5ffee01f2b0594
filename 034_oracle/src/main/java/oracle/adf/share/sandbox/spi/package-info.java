/**
 * Marks the sandbox provider package with the Exported annotation.
 */
@Exported
package oracle.adf.share.sandbox.spi;

import oracle.javatools.annotations.Exported;
