/*
 * Builds a web-service policy subject descriptor once, at construction, from a job resource
 * pattern and a service and port pair, and hands it out through the getter. The constructor
 * derives a topology node path from the server platform's identity and an advertisement
 * expression, then feeds both with the resource pattern into the builder. Client subjects get a
 * wildcard advertisement and a client path segment, while service subjects advertise their WSDL
 * endpoint.
 */
package oracle.as.scheduler.webservice.wsprovider.common.disi;

import com.oracle.webservices.api.disi.PolicySubjectFeature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.namespace.QName;

import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.wsm.policy.util.ResourcePattern;

public abstract class EssPolicySubjectFeature {
    
    private PolicySubjectFeature psf;
    protected EssPolicySubjectFeature(ResourcePattern jobRP, QName serviceQName, 
    		                          QName portQName, boolean isClient) {
        String rps = null;
        String targetNamespace = serviceQName.getNamespaceURI();
        String serviceName = serviceQName.getLocalPart();
        String portName = portQName.getLocalPart();

        // The module name is fixed to "default", and the service goes in as its full qualified
        // name from serviceQName.toString(), namespace included, which is then URL-encoded inside
        // the path.
        String noun =
            createTopologyNodePath("default", serviceQName.toString(),
                                   portName, isClient);

        // For example, namespace "urn:x", service "S" and port "P" give
        // "urn:x#wsdl.endpoint(S/P)".
        String advExpr =
            isClient ? "*" : targetNamespace + "#wsdl.endpoint(" + serviceName +
                          "/" + portName + ")";
        psf =
                PolicySubjectFeature.builder().resourcePattern(jobRP).topologyNodePath(noun).advertisementExpression(advExpr).build();
    }
    public PolicySubjectFeature getPolicySubjectFeature() {
        return psf;
    }
    private String createTopologyNodePath(String moduleName, String serviceName,
                                          String portName, boolean isClient) {
        String domainName = "default";
        String serverName = "default";
        String appname = "default";

        ServerPlatformSupport platformHelper = null;
        // Any failure here, errors included, is swallowed, and the names left unset stay
        // "default", so a path is still built.
        try {
            platformHelper =
                    ServerPlatformSupportFactory.getInstance();
            domainName = platformHelper.getDomainName();
            serverName = platformHelper.getServerName();
            appname =
                    platformHelper.getApplicationIdentifier().getDisplayName();
        } catch (Throwable t) {
            //ignore if can't locate domainName etc.
        }

        try {
            String modName =
                moduleName.startsWith("/") ? moduleName.substring(1) : moduleName;
            // Traced: domain "d", server "s", app "a", module "default" on a service give
            // "/d/s/a/WEBs/default/WEBSERVICEs/<encoded service>/PORTs/P". Only the service name
            // is encoded; the port name goes in as is.
            StringBuffer nounNameStr =
                new StringBuffer(String.format("/%s/%s/%s/WEBs/%s/%s/%s/PORTs/%s",
                                               domainName, serverName, appname,
                                               modName,
                                               isClient ? "WEBSERVICECLIENTs" :
                                               "WEBSERVICEs",
                                               URLEncoder.encode(serviceName,
                                                                 "UTF-8"),
                                               portName));
            return nounNameStr.toString();
        } catch (UnsupportedEncodingException e) {
            // The Java platform requires UTF-8 support, and wrapping keeps the checked exception
            // out of the constructor.
            throw new RuntimeException(e);
        }

    }
}
