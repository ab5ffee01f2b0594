/*
 * RepeatNode is the contract for nodes that repeat by a fixed count or by a count field.
 */
package com.bea.nonxml.model;

public interface RepeatNode {
    public boolean isRepeatFieldSet();
    public String getRepeatField();
    public int getRepeatCount();
    public boolean isRepeating();
}
