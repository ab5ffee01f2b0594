package com.oracle.cie.common.util.reporting;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;

/**
 * Interface implemented by objects that want to receive the report messages once they are
 * received by a receiver
 */
public interface Recipient {

    /**
     * Called when a new message is received.
     *
     * @param message The message received.  This is a ReportMessage.
     */
    public void received(Message message);

    /**
     * Called when a new initiation message is received.
     *
     * @param initiation The initiation received.  This is a ReportMessage.
     */
    public void received(Initiation initiation);

    /**
     * Called when a new progress message is received.
     *
     * @param progress The progress received.  This is a ReportMessage.
     */
    public void received(Progress progress);

    /**
     * Called when a new completion message is received.
     *
     * @param completion The completion received.  This is a ReportMessage.
     */
    public void received(Completion completion);

    /**
     * Called when a new report is received.
     *
     * @param report The report message received.
     */
    public void received(Report report);

}
