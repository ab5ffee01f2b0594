package oracle.cloud.security.oauth.model;

/** What a connector's processor gives back. */
public class ProcessorResult {
}
