package oracle.cloud.messaging.common;

import oracle.cloud.messaging.client.Medium;

/**
 * A <tt>ListenerBean</tt> object is a collection of information about a medium listener.
 */
public class ListenerBean {
    /**
     * The name of this listener.
     */
    private String name = null;

    /**
     * The namespace name for this listener.
     */
    private Namespace namespace = null;

    /**
     * The medium associated with this listener. It cannot be temporary.
     */
    private Medium medium = null;

    /**
     * The host ID of the host responsible for this listener.
     */
    private HostId listenerHostId = null;

    /**
     * The application specific properties for this listener.
     */
    private String properties = null;


    /**
     * Initialize an inert listener with empty properties.
     */
    public ListenerBean() {
    }

    /**
     * Initialize a bean with the specified properties.
     *
     * @param name the name of the listener
     * @param namespace the namespace of the service managing this listener
     * @param medium a medium backing this listener
     * @param listenerHostId the host ID that is responsible for this listener
     * @param properties the application specific properties for this listener
     */
    public ListenerBean(final String name,
                        final Namespace namespace,
                        final Medium medium,
                        final HostId listenerHostId,
                        final String properties) {
        // Goes through the setters so that the check against temporary media also applies to
        // construction.
        setName(name).
        setNamespace(namespace).
        setMedium(medium).
        setHostId(listenerHostId).
        setProperties(properties);
    }

    /**
     * Get the host ID for this listener.
     *
     * @return the host ID
     */
    public HostId getHostId() {
        return listenerHostId;
    }

    /**
     * Set the host ID for this listener.
     *
     * @param listenerHostId the host ID
     * @return this listener bean
     */
    public ListenerBean setHostId(final HostId listenerHostId) {
        this.listenerHostId = listenerHostId;
        return this;
    }

    /**
     * Get the medium for this listener.
     *
     * @return the medium
     */
    public Medium getMedium() {
        return medium;
    }

    /**
     * Set the medium for this listener.
     *
     * @param medium the medium
     * @return this listener bean
     */
    public ListenerBean setMedium(final Medium medium) {
        // Null is accepted, but a temporary medium is rejected with IllegalArgumentException and
        // the field is left unchanged.
        if (medium != null && medium.isTemporary()) {
            throw new IllegalArgumentException("medium temporary");
        }
        this.medium = medium;
        return this;
    }

    /**
     * Get the listener name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the listener name.
     *
     * @param name the name
     * @return this listener bean
     */
    public ListenerBean setName(final String name) {
        this.name = name;
        return this;
    }

    /**
     * Get the namespace for this listener.
     *
     * @return the namespace
     */
    public Namespace getNamespace() {
        return namespace;
    }

    /**
     * Set the namespace for this listener.
     *
     * @param namespace the namespace
     * @return this listener bean
     */
    public ListenerBean setNamespace(final Namespace namespace) {
        this.namespace = namespace;
        return this;
    }

    /**
     * Get the application specific properties for this listener.
     *
     * @return the properties
     */
    public String getProperties() {
        return properties;
    }

    /**
     * Set the application specific properties for this listener.
     *
     * @param properties the application specific properties
     * @return this listener bean
     */
    public ListenerBean setProperties(final String properties) {
        this.properties = properties;
        return this;
    }
}
