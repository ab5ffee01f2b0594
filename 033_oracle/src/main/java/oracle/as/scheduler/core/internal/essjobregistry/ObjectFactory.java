package oracle.as.scheduler.core.internal.essjobregistry;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Provides instances of the schema derived classes of the job registry
 * document, including its root element.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.as.scheduler.core.internal.essjobregistry
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link EssJobRegistry }
     * 
     */
    public EssJobRegistry createEssJobRegistry() {
        // Root element instance; its three job sections start null and must be created and set
        // separately.
        return new EssJobRegistry();
    }

    /**
     * Create an instance of {@link LongJobType }
     * 
     */
    public LongJobType createLongJobType() {
        // Each section type gets its own factory method so a binding context built from this
        // registry knows every class.
        return new LongJobType();
    }

    /**
     * Create an instance of {@link MediumJobType }
     * 
     */
    public MediumJobType createMediumJobType() {
        return new MediumJobType();
    }

    /**
     * Create an instance of {@link ShortJobType }
     * 
     */
    public ShortJobType createShortJobType() {
        return new ShortJobType();
    }

}
