/*
 * Binds a Progress to XML. Id, unit type, units, total units, elapsed time and expected time
 * become attributes, and the message becomes a nested element. The constructor copies each value
 * out of the given Progress, and getWrapped writes them back onto the held instance before
 * returning it. All counts and times stay strings, so no number parsing or range check happens
 * here. The no-argument constructor gives unmarshalling a new Progress to fill.
 */
package com.oracle.cie.common.util.reporting.jaxb.messages;

import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.NONE)
public class ProgressWrapper implements Wrapper {
    @XmlAttribute(name = "id")
    public String          _id;

    /**
     * Attribute names use hyphens, such as unit-type and total-units, and any XML read back must
     * use the same names.
     */
    @XmlAttribute(name = "unit-type")
    public String          _unitType;

    @XmlAttribute(name = "units")
    public String          _units;

    @XmlAttribute(name = "total-units")
    public String          _totalUnits;

    @XmlAttribute(name = "elapsed-time")
    public String          _elapsedTime;

    @XmlAttribute(name = "expected-time")
    public String          _expectedTime;

    @XmlElement(name = "message")
    public MessageWrapper  _message;

    @XmlTransient
    private Progress _wrapped;

    public ProgressWrapper() {
        this(null);
    }

    public ProgressWrapper(Progress wrapped) {
        if (wrapped != null) {
            _wrapped = wrapped;
            
            _id = wrapped.getId();
            _unitType = wrapped.getUnitType();
            _units = wrapped.getUnits();
            _totalUnits = _wrapped.getTotalUnits();
            _elapsedTime = _wrapped.getElapsedTime();
            _expectedTime = _wrapped.getExpectedTime();
            // A null message is left null, so no message element appears; a present one is wrapped
            // so that it carries its own id.
            _message = (_wrapped.getMessage() != null) ? new MessageWrapper(_wrapped.getMessage()) : null;
        } else {
            _wrapped = new Progress();
        }
    }

    @Override
    public TypedMessage getWrapped() {
        // Each call overwrites all seven values on the held Progress, including nulls for
        // attributes absent from the XML.
        _wrapped.setId(_id);
        _wrapped.setUnitType(_unitType);
        _wrapped.setUnits(_units);
        _wrapped.setTotalUnits(_totalUnits);
        _wrapped.setElapsedTime(_elapsedTime);
        _wrapped.setExpectedTime(_expectedTime);
        _wrapped.setMessage(_message != null ? (Message) _message.getWrapped() : null);

        return _wrapped;
    }
}
