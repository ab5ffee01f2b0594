/*
 * A Medium subclass whose getType always reports MediumType.QUEUE; only the package and subclasses
 * can construct it.
 */
package oracle.cloud.messaging.client;

public class QueueMedium
    extends Medium
{
    protected QueueMedium(String name)
    {
        super(name);
    }

    public MediumType getType()
    {
        return MediumType.QUEUE;
    }
}
