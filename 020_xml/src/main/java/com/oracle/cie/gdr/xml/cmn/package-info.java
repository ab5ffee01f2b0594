/**
 * Puts this package's XML bindings in the cmn namespace and leaves element form unset.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/gdr/cmn")
package com.oracle.cie.gdr.xml.cmn;

import javax.xml.bind.annotation.XmlSchema;
