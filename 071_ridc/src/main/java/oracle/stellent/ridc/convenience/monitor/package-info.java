/**
 * Applies the Concealed annotation to the convenience monitor package as a whole.
 */
@Concealed
package oracle.stellent.ridc.convenience.monitor;

import oracle.javatools.annotations.Concealed;
