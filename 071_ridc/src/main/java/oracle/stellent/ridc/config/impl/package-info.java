/**
 * Applies the Concealed annotation to the configuration implementation package as a whole.
 */
@Concealed
package oracle.stellent.ridc.config.impl;

import oracle.javatools.annotations.Concealed;
