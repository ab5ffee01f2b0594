/**
 * Marks this package as exported through the javatools Exported annotation.
 */
@Exported
package oracle.adf.share.security.providers.jps;

import oracle.javatools.annotations.Exported;
