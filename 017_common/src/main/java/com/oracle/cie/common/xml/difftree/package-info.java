/**
 * Binds all JAXB types here to one XML namespace, qualifying local elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/cie/comdev/difftree", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.cie.common.xml.difftree;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
