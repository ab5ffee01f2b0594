/**
 * The services interfaces within this package provide code that gets information
 * about ADF, related libraries, application and the execution environment.
 */
@Exported
package oracle.adf.share.about.spi.service;

import oracle.javatools.annotations.Exported;
