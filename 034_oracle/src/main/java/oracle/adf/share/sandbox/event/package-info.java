/**
 * Applies the Exported annotation to the whole sandbox event package.
 */
@Exported
package oracle.adf.share.sandbox.event;

import oracle.javatools.annotations.Exported;
