/**
 * Applies the Concealed annotation to the whole configuration package declaration.
 */
@Concealed
package oracle.stellent.ridc.config;

import oracle.javatools.annotations.Concealed;
