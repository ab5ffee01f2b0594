package msmq;

/**
 * COM interface IMSMQEvent3.
 */
public interface IMSMQEvent3
{
}
