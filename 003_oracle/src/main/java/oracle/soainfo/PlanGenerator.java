/*
 * Builds an XML configuration plan in memory under a root SOAConfigPlan element and writes it to
 * the plan file. Each addComposite call appends one composite element, and for each reference with
 * a web-service binding it adds a location attribute whose replace children hold endpoint URLs.
 * Those URLs come from the service repository, then from the token registry when the repository
 * has no such interface, and otherwise become a placeholder and a raised violation. initialize
 * must run before addComposite, because the repository and host-port factory are read there.
 * Nothing reaches disk until write() is called.
 */
package oracle.soainfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.violationevents.UnusedSOARefereceViolation;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class PlanGenerator {
    /**
     * Every element created here is put in this namespace; addReplaceNode gets it as an argument
     * rather than reading the field.
     */
    private Namespace ns = Namespace.getNamespace("http://schemas.oracle.com/soa/configplan");
    private Document document;
    private File planFile;
    private ServiceRepository serviceRepository;
    private HostPortFactory hostPortFactory;
    /**
     * Stays null unless the three-argument initialize is used; null means a missing interface gets
     * a placeholder rather than a token lookup.
     */
    private TokenRegistry tokenRegistry = null;
    
    /**
     * Used to resolve the project family for token lookups and to raise violations for references
     * that cannot be resolved.
     */
    private final AntContext ac;


    /**
     * Only the root element is created here; the file is not touched until write().
     */
    public PlanGenerator(File planFile, AntContext ac) {
        Element planParent = new Element("SOAConfigPlan", ns);
        document = new Document(planParent);
        this.planFile = planFile;
        this.ac = ac;
    }

    /**
     * The composite element is appended even when none of its references has a ws binding, so
     * every call adds exactly one composite element to the root.
     */
    void addComposite(CompositeNode composite) {
        Element compositeElement = new Element("composite", ns);
        compositeElement.setAttribute("name", composite.getCompositeName());
        document.getRootElement().addContent(compositeElement);
        for (Reference reference : composite.getReferences()) {
            // don't write out the simple references...
            if (!reference.hasWsBinding()) continue;
            // base references
            Element referenceElement = new Element("reference", ns);
            referenceElement.setAttribute("name", reference.getName());
            compositeElement.addContent(referenceElement);

            // ws binding with its location attribute
            Element bindingElement = new Element("binding", ns);
            bindingElement.setAttribute("type", "ws");
            referenceElement.addContent(bindingElement);

            Element attributeElement = new Element("attribute", ns);
            attributeElement.setAttribute("name", "location");
            bindingElement.addContent(attributeElement);
            
            try {
                // getLocations is called once to count and again to iterate; with two locations
                // the result is one marker comment followed by two comment and replace pairs.
                if (serviceRepository.getLocations(reference.getInterfaceType(), hostPortFactory).size() > 1) {
                    Comment comment =
                        new Comment("TODO fix the duplicate replace node here");
                    attributeElement.addContent(comment);
                }
                for (String wsdlLocation : serviceRepository.getLocations(reference.getInterfaceType(),
                                                        hostPortFactory)) {
                    Comment comment =
                        new Comment("replacing node for portType " + reference.getInterfaceType());
                    attributeElement.addContent(comment);
                    attributeElement.addContent(addReplaceNode(wsdlLocation, ns));
                }
            } // the interface isn't always available in the service repository,
            // so fall back to the token registry.
            catch (NoInterfaceException e) {
                // Reached when either getLocations call throws; without a token registry the
                // location gets a fixed placeholder replace node.
                if (tokenRegistry == null) {
                    Comment comment =
                        new Comment("TODO we haven't a clue what this concrete url should be");
                    attributeElement.addContent(comment);
                    attributeElement.addContent(addReplaceNode("this needs to be replaced!", ns));
                }
                else
                {
                    try
                    {
                        // The portType comment is added before the lookup, so if the registry also
                        // lacks the interface, the comment stays in place ahead of whatever the
                        // inner catch adds.
                        Comment comment =
                            new Comment("replacing node for portType " + reference.getInterfaceType());
                            attributeElement.addContent(comment);
                            // Looked up by interface QName, the project directory's name and the
                            // family that FamilyFinder derives from the composite's jpr file.
                            String endpoint =
                                tokenRegistry.get(reference.getInterfaceType(), composite.getProjectDir().getName(),
                                                  new FamilyFinder(composite.jprFile).getFamily(ac));
                            attributeElement.addContent(addReplaceNode(endpoint, ns));
                    }
                    catch (NoInterfaceException e1)
                    {
                        /* these known composite references have no interface;
                             * they are skipped without a placeholder or a violation.
                             */
                            if (("DooOrchProcessExecutionStepManagerComposite".equals(composite.getCompositeName()) &&
                                 "GenericTaskService".equals(reference.getName())) || 
                                ("DooTaskActivityExternalRequestComposite".equals(composite.getCompositeName()) && 
                                 "ActivityExternalService".equals(reference.getName())) ||
                                ("DooTaskInvoiceExternalRequestComposite".equals(composite.getCompositeName()) && 
                                 "InvoiceExternalService".equals(reference.getName())) ||
                                ("DooTaskActivityExternalRequestComposite".equals(composite.getCompositeName()) && 
                                 "ActivityExternalService".equals(reference.getName())) ||
                                ("DooTaskReserveExternalRequestComposite".equals(composite.getCompositeName()) && 
                                 "ReservationExtService".equals(reference.getName())) ||
                                ("HcmCommonBatchLoaderCWBOutboundComposite".equals(composite.getCompositeName()) && 
                                 "PsftReadyForTransmissionService".equals(reference.getName())) ||  
                                ("HcmCommonBatchLoaderCoreCWBOutboundComposite".equals(composite.getCompositeName()) && 
                                 "PsftReadyForTransmissionService".equals(reference.getName()))) {
                            }
                            else
                            {
                                // Reached for any composite and reference pair not in the list
                                // above; listed pairs keep only the portType comment and get no
                                // replace node.
                                Comment comment =
                                    new Comment("TODO we haven't a clue what this concrete url should be");
                                attributeElement.addContent(comment);
                                attributeElement.addContent(addReplaceNode("this needs to be replaced!", ns));
                                // The violation records the family, the jpr file, the composite
                                // and reference names, and the interface's namespace URI and local
                                // part.
                                ac.raise(new UnusedSOARefereceViolation(composite.getFamily(), 
                                                                        composite.getJprFile(),
                                                                        composite.getCompositeName(),
                                                                        reference.getName(), 
                                                                        reference.getInterfaceType().getNamespaceURI(),
                                                                        reference.getInterfaceType().getLocalPart()));
                            }
                        }
                }
            }
        }
    }

    /**
     * Pretty-prints the current document, overwriting planFile; it can be called again after more
     * composites are added.
     */
    public void write() throws IOException {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        FileOutputStream fileOutputStream = new FileOutputStream(planFile);
        outputter.output(document, fileOutputStream);
        fileOutputStream.close();
    }

    /**
     * Returns a new detached element that the caller must attach; the ns parameter shadows the
     * field.
     */
    private Element addReplaceNode(String replaceData, Namespace ns) {
        Element replaceElement = new Element("replace", ns);
        replaceElement.setText(replaceData);
        return replaceElement;
    }

    /**
     * Builds a searchReplace pair whose search text is the argument and whose replace text is a
     * fixed placeholder string.
     */
    private Element addSearchReplaceNode(String searchData, Namespace ns) {
        Element searchReplaceElement = new Element("searchReplace", ns);
        Element searchElement = new Element("search", ns);
        searchElement.setText(searchData);
        Element replaceElement = new Element("replace", ns);
        replaceElement.setText("replace this!");
        searchReplaceElement.addContent(searchElement);
        searchReplaceElement.addContent(replaceElement);
        return searchReplaceElement;
    }

    /**
     * Also sets the token registry, which turns on the fallback lookup in addComposite.
     */
    public void initialize(ServiceRepository serviceRepository, HostPortFactory hostPortFactory, TokenRegistry tokenRegistry) {
        this.serviceRepository = serviceRepository;
        this.hostPortFactory = hostPortFactory;
        this.tokenRegistry = tokenRegistry;
    }

    /**
     * Leaves tokenRegistry unchanged, so it keeps any value set earlier, or null.
     */
    public void initialize(ServiceRepository serviceRepository, HostPortFactory hostPortFactory) {
        this.serviceRepository = serviceRepository;
        this.hostPortFactory = hostPortFactory;
    }
}
