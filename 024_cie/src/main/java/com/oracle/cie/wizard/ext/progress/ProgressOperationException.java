/*
 * Checked exception carrying a PublishedMessage, given directly or looked up by numeric code in
 * the operation resource bundle namespace; AbstractProgressOperation collects these as failures.
 */
package com.oracle.cie.wizard.ext.progress;

import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.common.util.ResourceBundleManager;

public class ProgressOperationException extends Exception {

    private PublishedMessage _publishedMessage;
    
    public ProgressOperationException(PublishedMessage message, Throwable e) {
        super(e);
        this._publishedMessage = message;
    }
    
    public ProgressOperationException(PublishedMessage message) {
        this(message, null);
    }

    public ProgressOperationException(int messageCode, Object[] params) {
        this(messageCode, params, null);
    }
    
    /**
     * The numeric code becomes the message key as its decimal string (42 becomes "42"), resolved
     * with params under DEFAULT_OPERATION_NAMESPACE.
     */
    public ProgressOperationException(int messageCode, Object[] params, Throwable e) {
        super(e);
        this._publishedMessage =
                ResourceBundleManager.getPublishedMessage(ProgressOperator.DEFAULT_OPERATION_NAMESPACE,
                                                          String.valueOf(messageCode), params);
    }

    public PublishedMessage getPublishedMessage() {
        return this._publishedMessage;
    }
}
