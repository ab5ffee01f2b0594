/*
 * Binds a Message to XML, with its id as an attribute and its text as the element's content
 * through XmlValue. The constructor copies both values out of a given Message, or starts from a
 * new one for unmarshalling. getWrapped copies them back onto that held Message.
 */
package com.oracle.cie.common.util.reporting.jaxb.messages;

import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.NONE)
public class MessageWrapper implements Wrapper {
    @XmlAttribute(name = "id")
    public String         _id;

    @XmlValue
    public String         _message;

    @XmlTransient
    private Message _wrapped;

    public MessageWrapper() {
        this(null);
    }

    public MessageWrapper(Message wrapped) {
        if (wrapped != null) {
            _wrapped = wrapped;
            
            _id = _wrapped.getId();
            _message = _wrapped.getMessage();
        } else {
            _wrapped = new Message();
        }
    }

    @Override
    public TypedMessage getWrapped() {
        // Returns the held Message itself, updated in place; the other wrappers cast this result
        // to Message.
        _wrapped.setId(_id);
        _wrapped.setMessage(_message);

        return _wrapped;
    }
}
