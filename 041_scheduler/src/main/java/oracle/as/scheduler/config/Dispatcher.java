/*
 * Maps a dispatcher configuration element with JAXB: an enabled flag and an optional nested poll
 * element, each left null when it is absent. The class also converts itself to and from JMX
 * open-type CompositeData. A single static DispatcherType, fetched from OpenTypeFactory under the
 * key "Dispatcher", does that conversion work. Validation checks only the nested poll.
 */
package oracle.as.scheduler.config;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.as.scheduler.config.opentype.DispatcherType;
import oracle.as.scheduler.config.opentype.OpenTypeFactory;

@XmlRootElement(name = "dispatcher", namespace = "http://xmlns.oracle.com/scheduler")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Dispatcher {

	private static final long serialVersionUID = -1L;

	/**
	 * Boxed Boolean, so an element missing from the XML stays null and "not set" differs from
	 * false.
	 */
	@XmlElement(name = "enabled", namespace = "http://xmlns.oracle.com/scheduler")
	private Boolean mEnabled;

	@XmlElement(name = "poll", namespace = "http://xmlns.oracle.com/scheduler")
	private Poll mPoll;

	public Dispatcher(){
	}

	public Dispatcher(Boolean enabled, Poll poll){
	    this.setEnabledState(enabled);
	    this.setPoll(poll);
	}

	public Boolean getEnabledState() {
		return mEnabled;
	}

	public void setEnabledState(Boolean enabled) {
		mEnabled = enabled;
	}

	public Poll getPoll() {
		return mPoll;
	}

	public void setPoll(Poll poll) {
		mPoll = poll;
	}

	/**
	 * With no poll set, validation passes. The enabled flag has no rule, so it is never checked.
	 */
	public void validate() throws ConfigException {
		if (mPoll != null) {
			mPoll.validate();
		}
	}

	/**
	 * Creates an empty Poll only on first use and stores it. Later calls return that same
	 * instance, so edits made through it stay in this Dispatcher.
	 */
	public Poll createOrGetPoll() {
		if (mPoll == null) {
			mPoll = new Poll();
		}
		return mPoll;
	}

	/**
	 * Resolved once, when the class is initialized. If the factory returns some other type, the
	 * cast fails and the class cannot be initialized.
	 */
	private static final DispatcherType mDispatcherType = (DispatcherType) OpenTypeFactory
			.getOpenType("Dispatcher");

	public static CompositeType toCompositeType() {
		return mDispatcherType.toCompositeType();
	}

	public CompositeData toCompositeData(CompositeType compositeType)
			throws Exception {
		return mDispatcherType.toCompositeData(this, compositeType);
	}

	public static Dispatcher from(CompositeData compositeData)
			throws IllegalArgumentException {
		return mDispatcherType.from(compositeData);
	}

}
