/*
 * Maps processor settings with JAXB: an enabled flag, a thread count, a starvation threshold and a
 * first-start flag. Each is boxed and stays null when its element is absent. The class validates
 * the two integer settings. It converts to and from JMX CompositeData through a static
 * ProcessorType fetched from OpenTypeFactory under the key "Processor".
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
import oracle.as.scheduler.config.opentype.ProcessorType;

@XmlRootElement(name = "processor", namespace = "http://xmlns.oracle.com/scheduler")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Processor{

	private static final long serialVersionUID = -1L;

	@XmlElement(name = "enabled", namespace = "http://xmlns.oracle.com/scheduler")
	private Boolean mEnabled;

	@XmlElement(name = "threads", namespace = "http://xmlns.oracle.com/scheduler")
	private Integer mThreads;

	/**
	 * XML element name is "starvation-threshold". Changing it breaks the reading of existing
	 * documents.
	 */
	@XmlElement(name = "starvation-threshold", namespace = "http://xmlns.oracle.com/scheduler")
	private Integer mStarvationThreshold;

	@XmlElement(name = "first-start", namespace = "http://xmlns.oracle.com/scheduler")
	private Boolean mFirstStart;

	public Processor(){
	}

	/**
	 * Parameter order is enabled, threads, starvationThreshold, first_start. Two Boolean and two
	 * Integer parameters sit side by side, so swapped arguments of the same type still compile.
	 * Values go through the setters, which store them without checks.
	 */
	public Processor(Boolean enabled, Integer threads, Integer starvationThreshold, Boolean first_start){
	    this.setEnabledState(enabled);
	    this.setThreads(threads);
	    this.setStarvationThreshold(starvationThreshold);
	    this.setFirstStart(first_start);
	}

	public Boolean getEnabledState() {
		return mEnabled;
	}

	public void setEnabledState(Boolean enabled) {
		mEnabled = enabled;
	}

	public Integer getThreads() {
		return mThreads;
	}

	public void setThreads(Integer threads) {
		mThreads = threads;
	}

	public Integer getStarvationThreshold() {
		return mStarvationThreshold;
	}

	public void setStarvationThreshold(Integer starvationThreshold) {
		mStarvationThreshold = starvationThreshold;
	}

	public Boolean getFirstStart() {
		return mFirstStart;
	}

	public void setFirstStart(Boolean firstStart) {
		mFirstStart = firstStart;
	}

	/**
	 * Only the sign of each integer is checked. Zero passes, and the code does not check how
	 * threads relate to the threshold. With threads=-2, the method throws "Invalid Threads : -2"
	 * before it looks at the threshold. The Boolean flags are never checked.
	 */
	public void validate() throws ConfigException {
		if ((mThreads != null) && (mThreads < 0)) {
			throw new ConfigException("Invalid Threads : " + mThreads);
		}
		if ((mStarvationThreshold != null) && (mStarvationThreshold < 0)) {
			throw new ConfigException("Invalid StarvationThreshold : "
					+ mStarvationThreshold);
		}
	}

	/**
	 * Resolved once at class initialization. A wrong type from the factory fails the cast and
	 * stops the class from initializing.
	 */
	private static final ProcessorType mProcessorType = (ProcessorType) OpenTypeFactory
			.getOpenType("Processor");

	public static CompositeType toCompositeType() {
		return mProcessorType.toCompositeType();
	}

	public CompositeData toCompositeData(CompositeType compositeType)
			throws Exception {
		return mProcessorType.toCompositeData(this, compositeType);
	}

	public static Processor from(CompositeData compositeData)
			throws IllegalArgumentException {
		return mProcessorType.from(compositeData);
	}
}
