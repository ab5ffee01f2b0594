package com.oracle.cie.dependency;

/**
 * Chooses among the alternatives of an OR vertex; a VKey only keeps and prints it.
 */
public interface OrResolver {
}
