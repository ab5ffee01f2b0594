package oracle.anttasks.loop;

/**
 * doesn't publish anywhere.
 */
public class NoPublishPolicy extends AbstractPublishPolicy {
}
