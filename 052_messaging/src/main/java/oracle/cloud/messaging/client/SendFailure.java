package oracle.cloud.messaging.client;

/**
 * <p>Failure condition reported for a send.</p>
 */
public class SendFailure extends FailureCondition {

  // Instance body

  protected SendFailure()
  {
  }

}
