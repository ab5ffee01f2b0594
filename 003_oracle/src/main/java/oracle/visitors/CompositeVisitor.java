/*
 * Audits the web-service policy attachments in the composite.xml of each builder node, for each
 * profile of type SAR that is not ignored. For each such profile, visit runs a CompositeParser
 * with CompositeHandler, which records the ws bindings in attMap. It then re-reads the same file
 * with JDOM and passes one CompositeBinding per service or reference binding to a WSPoliciesAudit.
 * The composite field carries the current file from visit to the audit helpers, so it must be set
 * before they run. report writes the WSPoliciesReportBuilder obtained for the AntContext.
 */
package oracle.visitors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.antcore.AntContext;
import oracle.apps.security.policy.utils.CompositesOWSMPolicyAttachment;
import oracle.apps.security.policy.utils.WSPoliciesReportBuilder;
import oracle.deps.BuilderNode;
import oracle.owsm.audit.CompositeBinding;
import oracle.owsm.audit.WSPoliciesAudit;
import oracle.parsers.AbstractCompositeHandler;
import oracle.parsers.CompositeParser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class CompositeVisitor extends AntContextVisitor {
    /**
     * Attachments gathered by CompositeHandler, keyed by composite file path; parsing the same
     * path again replaces its list.
     */
    private Map<String, List<CompositesOWSMPolicyAttachment>> attMap =
        new HashMap<String, List<CompositesOWSMPolicyAttachment>>();
    /**
     * Composite file of the current SAR profile; the audit helpers read it and copy its path into
     * each binding.
     */
    File composite;
    /**
     * Recreated for each composite by auditPolicyAttachments before any binding is audited.
     */
    private WSPoliciesAudit audit;


    public CompositeVisitor(AntContext ac) {
        super(ac);
    }


    public void visit(BuilderNode node) {
        // Only SAR profiles are handled. A node with several SAR profiles parses and audits the
        // same composite.xml beside its jpr once per profile.
        for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
            switch (profile.getProfileType()) {
            case SAR:
                try {
                    if (!profile.isIgnored()) {
                        CompositeParser parser = new CompositeParser();
                        composite =
                                new File(node.getJpr().getParent(), "composite.xml");
                        parser.parse(composite,
                                new CompositeHandler());
                        auditWSPolicyAttachments();
                    }
                } catch (Exception e) {
                    // A failure in one profile is printed and the loop moves on to the next
                    // profile.
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }
    }


    public void report() {
        // ConnectionsVisitor.report writes a builder obtained the same way.
        WSPoliciesReportBuilder.getWSPoliciesReportBuilder(ac).write();
    }

    private void auditWSPolicyAttachments() {
        auditPolicyAttachments();
    }
    
    /**
     * Builds and audits a CompositeBinding for each direct binding.ws child of a service or
     * reference element, plus one for its callback's binding.ws. The callback binding is added
     * only when at least one direct binding.ws exists. A callback without binding.ws adds a null
     * entry, which the loop skips. Example: one binding.ws plus a callback binding.ws gives two
     * audits, the second marked as a callback.
     */
    private void processCompositeServiceOrReferenceNode(Element e, Namespace scaNS, Namespace wspNS) {
        CompositeBinding binding = new CompositeBinding();
        
        List<Element> bindingElemList = new ArrayList<Element>(e.getChildren("binding.ws", scaNS));
        if (!bindingElemList.isEmpty() && e.getChild("callback", scaNS) != null)
            bindingElemList.add(e.getChild("callback", scaNS).getChild("binding.ws", scaNS));
        
        for (Element bindingElem : bindingElemList) {
            // The callback binding, when present, comes last and gets its own binding object
            // marked as a callback. Fields set in earlier direct iterations carry over.
            if (bindingElem != null && bindingElem.getParent() != e) {
                binding = new CompositeBinding();
                binding.setCallback(true); 
            }
            
            if(bindingElem != null) {
                if (bindingElem.getChild("PolicyReference", wspNS) != null)
                    binding.setPolicyName(bindingElem.getChild("PolicyReference", wspNS).getAttributeValue("URI"));
                binding.setFileName(composite.getPath());  
                // The element's parent is the sca:composite root, whose name attribute names the
                // composite.
                binding.setCompositeName(((Element)e.getParent()).getAttributeValue("name"));
                binding.setServiceName(e.getAttributeValue("name"));
                binding.setServiceType(e.getName());
                // The port comes from the element's first direct binding.ws even for the callback
                // binding, so a callback is reported with the same port.
                binding.setPortName(e.getChild("binding.ws", scaNS).getAttributeValue("port"));
                List<Element> propertyList = bindingElem.getChildren("property", scaNS);
                for(Element property : propertyList) {
                    // Only the first property named csf-key sets the key, using that element's
                    // text.
                    if (property.getAttributeValue("name") != null && property.getAttributeValue("name").equals("csf-key")) {
                        binding.setCsfKey(property.getText());
                        break;
                    }
                }
                // Each binding is audited as soon as it is filled, before a later iteration can
                // change the shared object.
                audit.audit(binding);
            }
        }
    }

    /**
     * Parses composite again with SAXBuilder and binds the sca and wsp prefixes so the XPath can
     * name namespaced elements. It then passes every top-level service, and after those every
     * reference, to processCompositeServiceOrReferenceNode. Parse and XPath errors are printed;
     * bindings already audited stay audited.
     */
    private void auditPolicyAttachments() {
        audit = new WSPoliciesAudit(ac);
        SAXBuilder parser = new SAXBuilder();
        try {
            Document doc = parser.build(composite);
            Namespace ns1 =
                Namespace.getNamespace("sca", "http://xmlns.oracle.com/sca/1.0");
            Namespace ns2 =
                Namespace.getNamespace("wsp", 
                                       "http://schemas.xmlsoap.org/ws/2004/09/policy");

            String xpath[] = {"/sca:composite/sca:service", "/sca:composite/sca:reference"};
            for(int i = 0; i < xpath.length; i++) {
                XPath serviceXpath = XPath.newInstance(xpath[i]);
                serviceXpath.addNamespace(ns1);
                serviceXpath.addNamespace(ns2);
                for (Element e : (List<Element>) serviceXpath.selectNodes(doc)) {
                    processCompositeServiceOrReferenceNode(e, ns1, ns2);
                }
            }
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Evaluates bindingsXPath against composite and adds each matched element's policies to the
     * report builder: the URI from its binding.ws and "callback: <uri>" from its callback
     * binding.ws. "noPolicy" or "callback:noPolicy" stands in when a binding has no
     * PolicyReference. Example: a policied binding with an unpolicied callback gives [uri,
     * "callback:noPolicy"].
     */
    private void auditAttachments(String bindingsXPath) {
        SAXBuilder parser = new SAXBuilder();
        try {
            Document doc = parser.build(composite);
            XPath x = XPath.newInstance(bindingsXPath);
            Namespace ns1 =
                Namespace.getNamespace("sca", "http://xmlns.oracle.com/sca/1.0");
            Namespace ns2 =
                Namespace.getNamespace("wsp", 
                                       "http://schemas.xmlsoap.org/ws/2004/09/policy");
            x.addNamespace(ns1);
            x.addNamespace(ns2);

            @SuppressWarnings("unchecked")
            List<Element> bindingsList = x.selectNodes(doc);
            // Selects the composite root, whose name attribute labels every entry added below.
            XPath y = XPath.newInstance("/sca:composite");
            y.addNamespace(ns1);

            WSPoliciesReportBuilder rb =
                WSPoliciesReportBuilder.getWSPoliciesReportBuilder(ac);
            List<String> policies = null;
            for (Element e : bindingsList) {
                policies = new ArrayList<String>();
                if (e.getChild("binding.ws", ns1) != null) {
                    if (e.getChild("binding.ws", ns1).getChild("PolicyReference",
                                                               ns2) !=
                        null) {
                        policies.add(e.getChild("binding.ws",  ns1).getChild("PolicyReference",
                                                                             ns2).getAttributeValue("URI"));
                    } else {
                        policies.add("noPolicy");
                    }
                }
                if (e.getChild("callback", ns1) != null &&
                    e.getChild("callback", ns1).getChild("binding.ws", ns1) != null) {
                    if (e.getChild("callback", ns1).getChild("binding.ws",
                                                             ns1).getChild("PolicyReference",
                                                        ns2) != null) {
                        policies.add("callback: " + e.getChild("callback", ns1).getChild("binding.ws",
                                                                         ns1).getChild("PolicyReference", ns2).getAttributeValue("URI"));
                    } else {
                        policies.add("callback:noPolicy");
                    }

                }
                // An element with no binding.ws and no callback binding.ws leaves the list empty
                // and is not recorded.
                if (policies.size() > 0) {
                    rb.addCompositePolicyAttachment(composite,
                                                    ((Element)y.selectSingleNode(doc)).getAttributeValue("name"),
                                                    e.getName() + ":" +
                                                    e.getAttributeValue("name"),
                                                    e.getChild("binding.ws",
                                                    ns1).getAttributeValue("port"),
                                                    policies);
                }


            }
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects one attachment per ws binding reported by CompositeParser. The policy callbacks
     * update the last attachment in attList, so the parser must report a binding before its policy
     * references; with an empty list, get(-1) throws IndexOutOfBoundsException.
     */
    class CompositeHandler extends AbstractCompositeHandler {
        private String compositeName;

        List<CompositesOWSMPolicyAttachment> attList =
            new ArrayList<CompositesOWSMPolicyAttachment>();


        public void composite(File composite) {
            super.composite(composite);
            compositeName = composite.getPath();

            // Replaces the initial list with a fresh one stored in attMap, so attachments reach
            // attMap only after composite has been called.
            attList = new ArrayList<CompositesOWSMPolicyAttachment>();
            attMap.put(compositeName, attList);
        }

        public void serviceBindingPolicyReference(String uri) {
            super.serviceBindingPolicyReference(uri);
            attList.get(attList.size() - 1).setPolicyName(uri);
        }

        public void referenceBindingPolicyReference(String uri) {
            super.referenceBindingPolicyReference(uri);
            attList.get(attList.size() - 1).setPolicyName(uri);
        }

        public void referenceCallbackBindingPolicyReference(String value) {
            super.referenceCallbackBindingPolicyReference(value);
            // Callback policies go onto the same attachment as their binding, in separate
            // reference and service callback fields.
            attList.get(attList.size() -
                        1).setReferenceCallbackPolicyName(value);
        }

        public void serviceCallbackBindingPolicyReference(String value) {
            super.serviceCallbackBindingPolicyReference(value);
            attList.get(attList.size() -
                        1).setServiceCallbackPolicyName(value);
        }

        /**
         * All four binding overloads store only the name on the new attachment; the endpoint and
         * location go to the superclass only.
         */
        public void referenceWsBinding(String name, QName[] bindingEndpoint,
                                       String location) {
            super.referenceWsBinding(name, bindingEndpoint, location);

            CompositesOWSMPolicyAttachment att =
                new CompositesOWSMPolicyAttachment();
            att.setReferenceName(name);
            attList.add(att);
        }


        public void serviceWsBinding(String name, QName[] bindingEndpoint,
                                     String location) {
            super.serviceWsBinding(name, bindingEndpoint, location);
            CompositesOWSMPolicyAttachment att =
                new CompositesOWSMPolicyAttachment();
            att.setServiceName(name);
            attList.add(att);
        }

        public void referenceWsBinding(String name, QName[] bindingEndpoint) {
            super.referenceWsBinding(name, bindingEndpoint);
            CompositesOWSMPolicyAttachment att =
                new CompositesOWSMPolicyAttachment();
            att.setReferenceName(name);
            attList.add(att);
        }

        public void serviceWsBinding(String name, QName[] bindingEndpoint) {
            super.serviceWsBinding(name, bindingEndpoint);

            CompositesOWSMPolicyAttachment att =
                new CompositesOWSMPolicyAttachment();
            att.setServiceName(name);
            attList.add(att);
        }
    }

}
