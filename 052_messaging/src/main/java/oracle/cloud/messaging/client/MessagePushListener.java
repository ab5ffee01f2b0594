/*
 * Holds the settings of a push listener: a name, the medium it listens on, a selector, the target
 * URI that messages are pushed to, a failure policy and, for one factory, a durable subscription.
 * Instances come only from the two static factories, which check their arguments and then fill the
 * private fields; there are no setters. One factory takes the medium and selector directly, the
 * other takes both from the subscription. Selector and policy are not checked and may be null.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.PushURI;
import oracle.cloud.messaging.PushURL;

public class MessagePushListener {

	private String name = null;
	private Medium medium = null;
	private Selector selector = null;
	private PushURI target = null;
	private FailurePolicy policy = null;
	private DurableSubscription sub = null;

	protected MessagePushListener() {
	}

	public static MessagePushListener getInstance(String name, Medium medium,
			Selector selector, PushURI target, FailurePolicy policy) {

		if (name == null)
			throw new IllegalArgumentException("name == null");
		if (medium == null)
			throw new IllegalArgumentException("medium == null");
		// A temporary medium is rejected, so a listener is only built on a non-temporary medium.
		if (medium.isTemporary())
			throw new IllegalArgumentException("medium temporary");
		if (target == null)
			throw new IllegalArgumentException("target == null");
		// Only a PushURL target has its method checked, ignoring case: "post" or "PUT" pass, "GET"
		// throws; other PushURI kinds skip this test.
		if (target instanceof PushURL
				&& !((PushURL) target).getMethod().equalsIgnoreCase("POST")
				&& !((PushURL) target).getMethod().equalsIgnoreCase("PUT"))
			throw new IllegalArgumentException(
					"Target's method must be POST or PUT");

		MessagePushListener listener = new MessagePushListener();
		listener.name = name;
		listener.medium = medium;
		listener.selector = selector;
		// Stores the result of target.copy() rather than the caller's object; getTarget also hands
		// out copy() results.
		listener.target = target.copy();
		listener.policy = policy;

		return listener;
	}

	public static MessagePushListener getInstance(String name,
			PushURI target, DurableSubscription sub, FailurePolicy policy) {

		if (name == null)
			throw new IllegalArgumentException("name == null");
		if (sub == null)
			throw new IllegalArgumentException("sub == null");
		if (target == null)
			throw new IllegalArgumentException("target == null");
		if (target instanceof PushURL
				&& !((PushURL) target).getMethod().equalsIgnoreCase("POST")
				&& !((PushURL) target).getMethod().equalsIgnoreCase("PUT"))
			throw new IllegalArgumentException(
					"Target's method must be POST or PUT");

		MessagePushListener listener = new MessagePushListener();
		listener.name = name;
		listener.sub = sub;
		// The medium is always a TOPIC named by the subscription's topic, and the selector is the
		// subscription's own.
		listener.medium = Medium.getMedium(MediumType.TOPIC, sub.getTopicName());
		listener.selector = sub.getSelector();
		listener.target = target.copy();
		listener.policy = policy;

		return listener;
	}

	public String getName() {
		return name;
	}

	public Medium getMedium() {
		return medium;
	}

	public Selector getSelector() {
		return selector;
	}

	public PushURI getTarget() {
		return target.copy();
	}

	public FailurePolicy getPolicy() {
		return policy;
	}

	public DurableSubscription getSubscription() {
		return sub;
	}
}
