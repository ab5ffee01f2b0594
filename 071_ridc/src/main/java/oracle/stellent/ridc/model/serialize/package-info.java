/**
 * Applies the Concealed annotation to the whole serialize package.
 */
@Concealed
package oracle.stellent.ridc.model.serialize;

import oracle.javatools.annotations.Concealed;
