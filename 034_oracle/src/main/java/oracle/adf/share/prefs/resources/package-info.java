/**
 * Marks this package as exported API through the Exported annotation.
 */
@Exported
package oracle.adf.share.prefs.resources;

import oracle.javatools.annotations.Exported;
