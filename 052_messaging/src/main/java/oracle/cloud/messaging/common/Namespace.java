package oracle.cloud.messaging.common;

/**
 * A namespace encapsulates service and identity domain information into a structure that can be used to
 * partition the Cloud messaging service by owning "serviceName-identityDomain". This means that
 * each group of destinations that is owned by each "serviceName-identityDomain" (the domain) in a namespace are
 * completely separate from any other group of destinations in the namespace that belong to another domain (i.e., the
 * user names and passwords are distinct; the names of the destinations are distinct).
 */
public interface Namespace {
    /**
     * Set the service name for this namespace.
     *
     * @param serviceName the name for this service instance
     */
    void setServiceName(String serviceName);

    /**
     * Get the service name for this namespace.
     *
     * @return the name for this service instance
     */
    String getServiceName();

    /**
     * Set the identity domain for this namespace.
     *
     * @param identityDomainName the name of the Cloud identity domain
     */
    void setIdentityDomainName(String identityDomainName);

    /**
     * Get the name of the Cloud identity domain.
     *
     * @return the name of the Cloud identity domain
     */
    String getIdentityDomainName();

    /**
     * Set type of service for this namespace.
     *
     * @param name the type of service
     */
    void setServiceType(String name);

    /**
     * Get the type of service for this namespace.
     *
     * @return the type of the service (<tt>Messaging</tt> for normal messaging services)
     */
    String getServiceType();

    /**
     * Set the name of the data center that hosts the messaging service.
     *
     * @param dc the name of the data center
     */
    void setDataCenter(String dc);

    /**
     * Get the name of the data center from this namespace.
     *
     * @return the data center or <tt>null</tt> if not set.
     */
    String getDataCenter();

    /**
     * Get a string representing this namespace.
     *
     * @return the string representing this namespace
     */
    String asString();
}
