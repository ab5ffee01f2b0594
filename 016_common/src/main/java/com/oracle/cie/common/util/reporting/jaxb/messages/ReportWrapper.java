/*
 * Converts a Report to and from the root report element. The constructor wraps each ReportMessage,
 * according to its type, in one of four wrapper classes. The wrappers are written inside a
 * report_messages element, and on reading JAXB uses each element's name to choose which wrapper to
 * build. getWrapped rebuilds the held Report's message list from the wrappers, in the same order.
 */
package com.oracle.cie.common.util.reporting.jaxb.messages;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "report")
public class ReportWrapper implements Wrapper {
    /**
     * Maps each element name to a wrapper class. A new message type must be listed both here and
     * in the constructor's switch to be written and read.
     */
    @XmlElements({
            @XmlElement(name = "initiation", type = InitiationWrapper.class),
            @XmlElement(name = "message",    type = MessageWrapper.class),
            @XmlElement(name = "progress",   type = ProgressWrapper.class),
            @XmlElement(name = "completion", type = CompletionWrapper.class)
    })
    @XmlElementWrapper(name = "report_messages")
    public Collection<Wrapper> _reportMessages = new ArrayList<Wrapper>();

    @XmlTransient
    private Report             _wrapped;

    public ReportWrapper() {
        this(null);
    }

    public ReportWrapper(Report wrapped) {
        if (wrapped != null) {
            _wrapped = wrapped;
            
            for (ReportMessage reportMessage : _wrapped.getReportMessages()) {
                Wrapper wrappedMessage;
                
                // A message whose type is report has no case here. It reaches the default, which
                // throws IllegalStateException and stops the whole conversion.
                switch (reportMessage.getType()) {
                    case completion:
                        wrappedMessage = new CompletionWrapper((Completion) reportMessage);
                        break;
                    case initiation:
                        wrappedMessage = new InitiationWrapper((Initiation) reportMessage);
                        break;
                    case message:
                        wrappedMessage = new MessageWrapper((Message) reportMessage);
                        break;
                    case progress:
                        wrappedMessage = new ProgressWrapper((Progress) reportMessage);
                        break;
                    default:
                        throw new IllegalStateException("Encountered unsupported report message type " + reportMessage.getType());
                }
                
                _reportMessages.add(wrappedMessage);
            }
        } else {
            _wrapped = new Report();
        }
    }
    
    @Override
    public TypedMessage getWrapped() {
        // Clears and refills the Report's live collection rather than replacing it, so callers
        // holding that collection see the new contents. For example, three wrappers yield exactly
        // three messages, in the wrappers' order.
        Collection<ReportMessage> reportMessages = _wrapped.getReportMessages();
        
        reportMessages.clear();

        for (Wrapper wrappedMessage : _reportMessages) {
            // Each of the four wrapper types returns a ReportMessage subclass, so the cast holds.
            reportMessages.add((ReportMessage) wrappedMessage.getWrapped());
        }
        
        return _wrapped;
    }
}
