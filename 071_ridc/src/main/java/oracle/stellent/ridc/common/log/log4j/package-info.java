/**
 * Marks the Log4j log package with the Concealed annotation from oracle.javatools.
 */
@Concealed
package oracle.stellent.ridc.common.log.log4j;

import oracle.javatools.annotations.Concealed;
