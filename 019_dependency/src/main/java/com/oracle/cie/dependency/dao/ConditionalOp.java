package com.oracle.cie.dependency.dao;

/**
 * The and/or condition of an AND vertex; a VKey only keeps it.
 */
public interface ConditionalOp {
}
