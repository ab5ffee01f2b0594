/*
 * Empty marker type whose instances identify panel messages for selection or clearing.
 */
package com.oracle.cie.wizard.gui.msgpanel;

public interface MessageKey {
}
