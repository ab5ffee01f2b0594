/**
 * Marks the dump implementations package with the javatools Exported annotation.
 */
@Exported
package oracle.adf.share.dfw.dump.impl;

import oracle.javatools.annotations.Exported;
