/**
 * Marks the configuration properties package as exported through the Exported annotation.
 */
@Exported
package oracle.adf.share.props;

import oracle.javatools.annotations.Exported;
