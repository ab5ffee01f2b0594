/**
 * Marks the sandbox session package with the Exported annotation.
 */
@Exported
package oracle.adf.share.sandbox.session;

import oracle.javatools.annotations.Exported;
