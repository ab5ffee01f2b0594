/**
 * Marks this utilities package with the Concealed annotation, and declares nothing else.
 */
@Concealed
package oracle.stellent.ridc.protocol.http.oracle.utils;

import oracle.javatools.annotations.Concealed;
