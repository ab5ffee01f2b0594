/**
 * Applies the Exported annotation to the whole sandbox configuration package.
 */
@Exported
package oracle.adf.share.sandbox.config;

import oracle.javatools.annotations.Exported;
