/**
 * Marks the whole DMS filter package with the Concealed annotation.
 */
@Concealed
package oracle.stellent.ridc.filter.dms;

import oracle.javatools.annotations.Concealed;
