/*
 * Declares a single prefixed beginTransaction call that returns an IMSMQTransaction3.
 */
package msmq;

/**
 * COM interface IMSMQCoordinatedTransactionDispenser3.
 */
public interface IMSMQCoordinatedTransactionDispenser3
{
	IMSMQTransaction3 IMSMQCoordinatedTransactionDispenser3_beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
