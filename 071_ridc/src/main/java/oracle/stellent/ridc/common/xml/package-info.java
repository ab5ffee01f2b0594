/**
 * Applies the Concealed annotation to the whole common xml package.
 */
@Concealed
package oracle.stellent.ridc.common.xml;

import oracle.javatools.annotations.Concealed;
