/*
 * Declares a prefixed beginTransaction returning an IMSMQTransaction2, plus getProperties
 * returning an untyped Object.
 */
package msmq;

/**
 * COM interface IMSMQCoordinatedTransactionDispenser2.
 */
public interface IMSMQCoordinatedTransactionDispenser2
{
	IMSMQTransaction2 IMSMQCoordinatedTransactionDispenser2_beginTransaction() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
