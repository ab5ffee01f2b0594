/**
 * Marks this package with the Concealed annotation; the file holds no type declarations.
 */
@Concealed
package oracle.stellent.ridc.protocol.http.util;

import oracle.javatools.annotations.Concealed;
