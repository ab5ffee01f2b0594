/*
 * Marker subtype of the task entry contract that adds no members.
 */
package com.oracle.cie.wizard.wcf;

public interface GenericTaskEntry extends TaskEntry {
}
