/*
 * Adapts a Completion for JAXB. The constructor copies its id, status, message and action into
 * annotated public fields, and getWrapped writes those fields back onto the held Completion. With
 * XmlAccessType.NONE only annotated fields are bound, so the private held object stays out of the
 * XML. When reading XML, the no-argument constructor starts from a new Completion that getWrapped
 * then fills.
 */
package com.oracle.cie.common.util.reporting.jaxb.messages;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.NONE)
public class CompletionWrapper implements Wrapper {
    @XmlAttribute(name = "id")
    public String             _id;

    @XmlAttribute(name = "status")
    public String             _status;

    @XmlElement(name = "message")
    public MessageWrapper     _message;

    @XmlElement(name = "action")
    public String             _action;

    @XmlTransient
    private Completion        _wrapped;

    public CompletionWrapper() {
        this(null);
    }

    public CompletionWrapper(Completion wrapped) {
        if (wrapped != null) {
            _wrapped = wrapped;
            
            _id = _wrapped.getId();
            _status = _wrapped.getStatus();
            // A null message stays null, so no message element is written; a present one is
            // wrapped so that its id and text become a nested element.
            _message = (_wrapped.getMessage() != null) ? new MessageWrapper(_wrapped.getMessage()) : null;
            _action = _wrapped.getAction();
        } else {
            _wrapped = new Completion();
        }
    }

    @Override
    public TypedMessage getWrapped() {
        // Every field is copied back, so a field left null after unmarshalling clears the matching
        // value on the held Completion.
        _wrapped.setId(_id);
        _wrapped.setStatus(_status);
        // The cast is needed because getWrapped is declared to return TypedMessage; a
        // MessageWrapper always holds a Message.
        _wrapped.setMessage(_message != null ? (Message) _message.getWrapped() : null);
        _wrapped.setAction(_action);

        return _wrapped;
    }
}
