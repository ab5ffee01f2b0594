/**
 * Marks the dump utility package with the javatools Exported annotation.
 */
@Exported
package oracle.adf.share.dfw.dump;

import oracle.javatools.annotations.Exported;
