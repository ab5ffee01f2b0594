package msmq;

/**
 * COM interface IMSMQEvent.
 */
public interface IMSMQEvent
{
}
