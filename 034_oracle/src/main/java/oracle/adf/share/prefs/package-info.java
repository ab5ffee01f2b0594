/**
 * Marks the preferences package with the Exported annotation.
 */
@Exported
package oracle.adf.share.prefs;

import oracle.javatools.annotations.Exported;
