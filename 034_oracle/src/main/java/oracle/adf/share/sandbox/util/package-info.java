/**
 * Marks the sandbox utility package with the Exported annotation.
 */
@Exported
package oracle.adf.share.sandbox.util;

import oracle.javatools.annotations.Exported;
