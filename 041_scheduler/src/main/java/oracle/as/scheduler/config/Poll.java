/*
 * Holds a pair of optional integer bounds, min and max, bound to a poll element with JAXB. It
 * checks that any bounds present are non-negative and correctly ordered. The class converts to and
 * from JMX CompositeData through a static PollType fetched from OpenTypeFactory under the key
 * "Poll".
 */
package oracle.as.scheduler.config;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.as.scheduler.config.opentype.OpenTypeFactory;
import oracle.as.scheduler.config.opentype.PollType;

@XmlRootElement(name = "poll", namespace = "http://xmlns.oracle.com/scheduler")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Poll {

	private static final long serialVersionUID = -1L;

	/**
	 * Both bounds are boxed Integers, so a missing element leaves null and that bound is skipped
	 * during validation.
	 */
	@XmlElement(name = "min", namespace = "http://xmlns.oracle.com/scheduler")
	private Integer mMinimum;

	@XmlElement(name = "max", namespace = "http://xmlns.oracle.com/scheduler")
	private Integer mMaximum;

	public Poll(){
	}

	public Poll(Integer minimum, Integer maximum){
	    this.setMinimum(minimum);
	    this.setMaximum(maximum);
	}

	public Integer getMinimum() {
		return mMinimum;
	}

	public void setMinimum(Integer minimum) {
		mMinimum = minimum;
	}

	public Integer getMaximum() {
		return mMaximum;
	}

	public void setMaximum(Integer maximum) {
		mMaximum = maximum;
	}

	/**
	 * Checks run in this order: minimum sign, maximum sign, then ordering. With min=-1 and max=-2,
	 * only the minimum error is reported. Zero is accepted. With min=5 and max=3, both signs pass
	 * and the third check throws "Poll Minimum is greater than Poll Maximum : 5 > 3". When either
	 * bound is null, the ordering check is skipped entirely.
	 */
	public void validate() throws ConfigException {
		if ((mMinimum != null) && (mMinimum < 0)) {
			throw new ConfigException("Invalid Poll Minimum : " + mMinimum);
		}
		if ((mMaximum != null) && (mMaximum < 0)) {
			throw new ConfigException("Invalid Poll Maximum : " + mMaximum);
		}
		if ((mMinimum != null) && (mMaximum != null)) {
			if (mMinimum > mMaximum) {
				throw new ConfigException(
						"Poll Minimum is greater than Poll Maximum : "
								+ mMinimum + " > " + mMaximum);
			}
		}
	}

	/**
	 * Looked up and cast once during class initialization, then shared by all three conversion
	 * methods.
	 */
	private static final PollType mPollType = (PollType) OpenTypeFactory
			.getOpenType("Poll");

	public static CompositeType toCompositeType() {
		return mPollType.toCompositeType();
	}

	public CompositeData toCompositeData(CompositeType compositeType)
			throws Exception {
		return mPollType.toCompositeData(this, compositeType);
	}

	public static Poll from(CompositeData compositeData)
			throws IllegalArgumentException {
		return mPollType.from(compositeData);

	}

}
