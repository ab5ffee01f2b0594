package oracle.cloud.messaging.common;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A namespace encapsulates service and identity domain information into a structure that can be used to
 * partition the Cloud messaging service by owning "serviceName-identityDomain". This means that
 * each group of destinations that is owned by each "serviceName-identityDomain" (the domain) in a namespace are
 * completely separate from any other group of destinations in the namespace that belong to another domain (i.e., the
 * user names and passwords are distinct; the names of the destinations are distinct).
 */
public class BaseNamespace implements Namespace {
    /**
     * The name for this service instance.
     */
    private String serviceName = null;

    /**
     * The name of the Cloud identity domain.
     */
    private String identityDomainName = null;

    /**
     * The type of service. This defaults to "Messaging".
     */
    private String serviceType = "Messaging";

    /**
     * The name of the data center that hosts the messaging service.
     */
    private String dataCenter = null;

    /**
     * Initialize an empty namespace. Use its mutator methods to fill it in.
     */
    public BaseNamespace() {
    }

    /**
     * {@inheritDoc}
     */
    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * {@inheritDoc}
     */
    public void setIdentityDomainName(final String identityDomainName) {
        this.identityDomainName = identityDomainName;
    }

    /**
     * {@inheritDoc}
     */
    public String getIdentityDomainName() {
        return identityDomainName;
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * {@inheritDoc}
     */
    public void setServiceType(final String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * {@inheritDoc}
     */
    public String getDataCenter() {
        return dataCenter;
    }

    /**
     * {@inheritDoc}
     */
    public void setDataCenter(final String dataCenter) {
        this.dataCenter = dataCenter;
    }

    /**
     * {@inheritDoc}
     */
    public String asString() {
        // A field that was never set appears as the text "null", so two namespaces that are both
        // missing the same field still compare equal. For example, service "svc", domain "dom",
        // type "Messaging" and data center "dc" give "svc-dom.Messaging.dc.oraclecloudapps.com".
        return new StringBuilder().
        append(serviceName).
        append("-").
        append(identityDomainName).
        append(".").
        append(serviceType).
        append(".").
        append(dataCenter).
        append(".").
        append("oraclecloudapps.com").
        toString();
    }

    /**
     * Compute a hash code from the name of this namespace as a string.
     */
    @Override
    public int hashCode() {
        // Built from asString() so that it stays consistent with equals; changing any field
        // through a setter changes the hash, so a namespace should not be modified while it is
        // stored in a hashed collection.
        return asString().hashCode();
    }

    /**
     * Determine if this namespace equals the one given; namespaces are equal if they have the same string
     * representations.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Namespace) {
            // Any Namespace implementation can be equal to this one if it produces the same
            // string, so equality does not depend on the class.
            return asString().equals(((Namespace)obj).asString());
        } else {
            return false;
        }
    }

    /**
     * Fill in this namespace from the path of a URI of the form "[/messaging]/serviceName-identityDomain[/...]".
     */
    protected void parseStringURI(final String sUri) throws NamespaceException {
        try {
            // A null sUri makes the URI constructor throw NullPointerException, which is not
            // wrapped in NamespaceException.
            final URI uri = new URI(sUri);
            final String path = uri.getPath();
            // The path needs a leading "/" or "/messaging/", then a first segment containing a
            // dash. Anything after the last dash must either have no dot or slash, or run up to a
            // slash.
            if (!path.matches("(/messaging/|/)[^/]*-([^./]*|[^./]*/.*)")) {
                throw new NamespaceException("Invalid Namespace URI '"+sUri+"'");
            }

            final int start = (path.startsWith("/messaging/")) ? "/messaging/".length() : 1;
            // The first dash after the prefix is used, so "a-b-c" gives service "a" and domain
            // "b-c".
            final int dash = path.indexOf('-', start);
            // A trailing path such as "/svc-dom/queues" is ignored once the domain has been cut
            // off at the slash.
            final int slash = path.indexOf("/", dash+1);
            if (slash < 0) {
                setServiceName(path.substring(start, dash));
                setIdentityDomainName(path.substring(dash+1));
            } else {
                setServiceName(path.substring(start, dash));
                setIdentityDomainName(path.substring(dash+1, slash));
            }
            // Service type and data center are always reset to fixed values here, whatever they
            // were before the call.
            setServiceType("Messaging");
            setDataCenter("dc");

        } catch (URISyntaxException e) {
            throw new NamespaceException("Invalid Namespace URI", e);
        }
    }
}
