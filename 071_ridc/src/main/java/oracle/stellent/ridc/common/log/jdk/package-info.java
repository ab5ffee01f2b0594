/**
 * Marks the JDK log package with the Concealed annotation from oracle.javatools.
 */
@Concealed
package oracle.stellent.ridc.common.log.jdk;

import oracle.javatools.annotations.Concealed;
