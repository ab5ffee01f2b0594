/*
 * A Medium whose getType always reports TOPIC.
 */
package oracle.cloud.messaging.client;

public class TopicMedium extends Medium {

  protected TopicMedium(String name)
  {
    super(name);
  }

  public MediumType getType()
  {
    return MediumType.TOPIC;
  }

}
