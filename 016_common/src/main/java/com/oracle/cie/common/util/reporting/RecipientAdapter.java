package com.oracle.cie.common.util.reporting;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;

/**
 * Implementation of Recipient that does nothing.  This serves as an easy way to not have to implement
 * all the methods when an object only wants to listen on certain messages.
 */
public class RecipientAdapter implements Recipient {
    /**
     * Every method is empty on purpose, so subclasses override only the callbacks they need.
     */
    public void received(Message message) {
    }

    public void received(Initiation initiation) {
    }

    public void received(Progress progress) {
    }

    public void received(Completion completion) {
    }

    public void received(Report report) {
    }
}
