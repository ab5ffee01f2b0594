/**
 * Marks the package of sandbox test result and failure types as exported.
 */
@Exported
package oracle.adf.share.sandbox.test;

import oracle.javatools.annotations.Exported;
