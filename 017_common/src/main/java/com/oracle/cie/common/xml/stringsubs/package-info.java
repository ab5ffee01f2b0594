/**
 * Puts the XML element names of this package's JAXB classes under one qualified namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/stringsubs", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.common.xml.stringsubs;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
