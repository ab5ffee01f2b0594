/**
 * Marks the collection package with the Concealed annotation from oracle.javatools.
 */
@Concealed
package oracle.stellent.ridc.common.http.utils.collection;

import oracle.javatools.annotations.Concealed;
