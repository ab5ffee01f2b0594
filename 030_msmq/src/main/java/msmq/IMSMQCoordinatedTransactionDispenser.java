/*
 * Declares one call that returns an IMSMQTransaction, with I/O and automation failures.
 */
package msmq;

/**
 * COM interface IMSMQCoordinatedTransactionDispenser.
 */
public interface IMSMQCoordinatedTransactionDispenser
{
	IMSMQTransaction beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
