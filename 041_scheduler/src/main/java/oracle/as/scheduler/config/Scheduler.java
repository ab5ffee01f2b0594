/*
 * Maps the root scheduler-config element with JAXB, which holds an optional dispatcher and an
 * optional processor. Validation cascades into whichever children are present. The createOrGet
 * methods fill in an empty child on demand. Conversion to and from JMX CompositeData goes through
 * a static SchedulerType fetched from OpenTypeFactory under the key "Scheduler".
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
import oracle.as.scheduler.config.opentype.SchedulerType;

@XmlRootElement(name = "scheduler-config", namespace = "http://xmlns.oracle.com/scheduler")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Scheduler {

	private static final long serialVersionUID = -1L;

	@XmlElement(name = "dispatcher", namespace = "http://xmlns.oracle.com/scheduler")
	private Dispatcher mDispatcher;

	@XmlElement(name = "processor", namespace = "http://xmlns.oracle.com/scheduler")
	private Processor mProcessor;

	public Scheduler(){
	}

	public Processor getProcessor() {
		return mProcessor;
	}

	public void setProcessor(Processor processor) {
		mProcessor = processor;
	}

	public Dispatcher getDispatcher() {
		return mDispatcher;
	}

	public void setDispatcher(Dispatcher dispatcher) {
		mDispatcher = dispatcher;
	}

	/**
	 * The dispatcher, including its poll, is validated first. If both children are invalid, the
	 * dispatcher error is the one thrown. A config with neither child passes.
	 */
	public void validate() throws ConfigException {
		if (mDispatcher != null) {
			mDispatcher.validate();
		}
		if (mProcessor != null) {
			mProcessor.validate();
		}
	}

	/**
	 * Stores the new empty Dispatcher in this object, so the caller's edits land in this config.
	 */
	public Dispatcher createOrGetDispatcher() {
		if (mDispatcher == null) {
			mDispatcher = new Dispatcher();
		}
		return mDispatcher;
	}

	/**
	 * Same lazy pattern as for the dispatcher. An empty Processor has all settings null and passes
	 * validation.
	 */
	public Processor createOrGetProcessor() {
		if (mProcessor == null) {
			mProcessor = new Processor();
		}
		return mProcessor;
	}

	private static final SchedulerType mSchedulerType = (SchedulerType) OpenTypeFactory
			.getOpenType("Scheduler");

	public static CompositeType toCompositeType() {
		return mSchedulerType.toCompositeType();
	}

	public CompositeData toCompositeData(CompositeType compositeType)
			throws Exception {
		// Any failure is printed to standard error and then rethrown unchanged, so callers still
		// receive the original exception.
		try {
			return mSchedulerType.toCompositeData(this, compositeType);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static Scheduler from(CompositeData compositeData)
			throws IllegalArgumentException {

		return mSchedulerType.from(compositeData);
	}



}
