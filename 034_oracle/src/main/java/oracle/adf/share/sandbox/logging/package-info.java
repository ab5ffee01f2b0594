/**
 * Marks the sandbox logging package as exported through the annotation.
 */
@Exported
package oracle.adf.share.sandbox.logging;

import oracle.javatools.annotations.Exported;
