/*
 * Binds an Initiation to XML as an id attribute and an optional nested message element. The
 * constructor copies the id and message out, and getWrapped copies them back. The no-argument
 * constructor, used when reading XML, holds a new Initiation that getWrapped fills from the bound
 * fields.
 */
package com.oracle.cie.common.util.reporting.jaxb.messages;

import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.NONE)
public class InitiationWrapper implements Wrapper {
    @XmlAttribute(name = "id")
    public String            _id;

    @XmlElement(name = "message")
    public MessageWrapper    _message;

    @XmlTransient
    private Initiation       _wrapped;

    public InitiationWrapper() {
        this(null);
    }

    public InitiationWrapper(Initiation wrapped) {
        if (wrapped != null) {
            _wrapped = wrapped;
            
            _id = _wrapped.getId();
            // The message is wrapped only when present, so a missing message produces no nested
            // element.
            _message = (_wrapped.getMessage() != null) ? new MessageWrapper(_wrapped.getMessage()) : null;
        } else {
            _wrapped = new Initiation();
        }
    }

    @Override
    public TypedMessage getWrapped() {
        // Writes onto the same held Initiation on each call, so the object returned is shared, not
        // new.
        _wrapped.setId(_id);
        _wrapped.setMessage(_message != null ? (Message) _message.getWrapped() : null);

        return _wrapped;
    }
}
