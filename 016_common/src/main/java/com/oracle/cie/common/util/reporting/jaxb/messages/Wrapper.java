package com.oracle.cie.common.util.reporting.jaxb.messages;

import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Lets each JAXB binding class return the model object it holds, updated from its bound fields.
 */
public interface Wrapper {
    @XmlTransient
    TypedMessage getWrapped();
}
