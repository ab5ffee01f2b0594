/*
 * Converts dependency-graph node data in both directions between the soainfo node classes and the
 * persisted model classes built by the PersistManager's factory. The public transform overloads
 * copy a soainfo ServiceNode into a model node. Each list container is created fresh from the
 * factory and then filled element by element, with helper overloads converting references, QNames
 * and document paths. The create methods go the other way: they build a soainfo node from the
 * model node's stored project file and replay each stored list through the node's add methods. Two
 * createQName overloads convert names and decide what a missing name becomes in each direction.
 */
package oracle.soainfo;

import java.io.File;

import javax.xml.namespace.QName;

import oracle.depgraph.model.FACompositeNode;
import oracle.depgraph.model.FACompositeTargetNode;
import oracle.depgraph.model.FAEdlNode;
import oracle.depgraph.model.PersistManager;
import oracle.depgraph.model.RelativePath;

/**
 * Transforms between SOAInfoTool structures and structures used in
 * dependency graph model.
 */
public class Transformer {

  /**
   * Copies the shared service fields through the ServiceNode overload first, then sets the SAR
   * archive, which only the composite form carries.
   */
  public static void transform(oracle.depgraph.model.CompositeNode targetNode, CompositeNode serviceInfo, PersistManager pm) {

    transform((oracle.depgraph.model.ServiceNode)targetNode, (ServiceNode)serviceInfo, pm);

    targetNode.setSarArchive(pm.createAdeViewRootFile(serviceInfo.getSarArchive()));   
       
  }

  public static void transform(oracle.depgraph.model.ServiceNode serviceNode, ServiceNode serviceInfo, PersistManager pm) {
    serviceNode.setName(serviceInfo.name);
    serviceNode.setJprFile(pm.createAdeViewRootFile(serviceInfo.jprFile));
    // Each container is replaced by a new empty one before it is filled, so running transform
    // again on the same model node rebuilds the lists rather than appending to earlier results.
    serviceNode.setReferences(pm.getFactory().createServiceNodeReferences());
    for (Reference reference : serviceInfo.references) {
      oracle.depgraph.model.Reference ref = pm.getFactory().createReference();
      transform(ref, reference, pm);
      serviceNode.getReferences().getReference().add(ref);
    }

    serviceNode.setUnboundReferences(pm.getFactory().createServiceNodeUnboundReferences());
    for (Reference reference : serviceInfo.unboundReferences) {
      oracle.depgraph.model.Reference ref = pm.getFactory().createReference();
      transform(ref, reference, pm);
      serviceNode.getUnboundReferences().getUnboundReference().add(ref);
    }

    serviceNode.setServices(pm.getFactory().createServiceNodeServices());
    // Services go through createQName, so a null entry becomes an empty model QName with a logged
    // warning rather than stopping the copy.
    for (javax.xml.namespace.QName service : serviceInfo.services) {
      serviceNode.getServices().getService().add(createQName(pm, service));
    }

    serviceNode.setEventDefinitions(pm.getFactory().createServiceNodeEventDefinitions());
    // Event definitions are plain strings and are added without conversion.
    for (String definition : serviceInfo.eventDefinitions) {
      serviceNode.getEventDefinitions().getEventDefinition().add(definition);
    }

    serviceNode.setExternalWsdlDocs(pm.getFactory().createServiceNodeExternalWsdlDocs());
    // External WSDL, WSDL, XSD, EDL, XREF and DVM documents all use the same RelativePath
    // conversion; only the target list differs.
    for (ServiceNode.RelativePath wsdlDoc : serviceInfo.externalWsdlDocs) {
      RelativePath relativePath = pm.getFactory().createRelativePath();
      transform(relativePath, wsdlDoc, pm);
      serviceNode.getExternalWsdlDocs().getExternalWsdlDoc().add(relativePath);
    }

    serviceNode.setWsdlDocs(pm.getFactory().createServiceNodeWsdlDocs());
    for (ServiceNode.RelativePath wsdlDoc : serviceInfo.wsdlDocs) {
      RelativePath relativePath = pm.getFactory().createRelativePath();
      transform(relativePath, wsdlDoc, pm);
      serviceNode.getWsdlDocs().getWsdlDoc().add(relativePath);
    }
    
    serviceNode.setXsdDocs(pm.getFactory().createServiceNodeXsdDocs());
    for (ServiceNode.RelativePath wsdlDoc : serviceInfo.xsdDocs) {
      RelativePath relativePath = pm.getFactory().createRelativePath();
      transform(relativePath, wsdlDoc, pm);
      serviceNode.getXsdDocs().getXsdDoc().add(relativePath);
    }

    serviceNode.setEdlDocs(pm.getFactory().createServiceNodeEdlDocs());
    for (ServiceNode.RelativePath wsdlDoc : serviceInfo.edlDocs) {
      RelativePath relativePath = pm.getFactory().createRelativePath();
      transform(relativePath, wsdlDoc, pm);
      serviceNode.getEdlDocs().getEdlDoc().add(relativePath);
    }

    serviceNode.setXrefDocs(pm.getFactory().createServiceNodeXrefDocs());
    for (ServiceNode.RelativePath wsdlDoc : serviceInfo.xrefDocs) {
      RelativePath relativePath = pm.getFactory().createRelativePath();
      transform(relativePath, wsdlDoc, pm);
      serviceNode.getXrefDocs().getXrefDoc().add(relativePath);
    }

    serviceNode.setDvmDocs(pm.getFactory().createServiceNodeDvmDocs());
    for (ServiceNode.RelativePath dvmDoc : serviceInfo.dvmDocs) {
      RelativePath relativePath = pm.getFactory().createRelativePath();
      transform(relativePath, dvmDoc, pm);
      serviceNode.getDvmDocs().getDmvDoc().add(relativePath);
    }

  }

  /**
   * A null input still yields a factory-created QName, with no local part or URI set, plus a
   * warning through the Ant context, so callers always get a non-null object to store.
   */
  private static oracle.depgraph.model.QName createQName(PersistManager pm, javax.xml.namespace.QName service) {
    oracle.depgraph.model.QName qname = pm.getFactory().createQName();
    if (service != null) {
      qname.setLocalPart(service.getLocalPart());
      qname.setUri(service.getNamespaceURI());
    } else {
      pm.getAntContext().warn("null service passed");
    }
    return qname;
  }

  private static void transform(oracle.depgraph.model.Reference ref, Reference reference, PersistManager pm) {
    
    // The callback type is optional and is set only when present, which avoids the warning; the
    // interface type is always converted, so a missing one is logged and stored as an empty QName.
    if (reference.getCallbackType() != null) {
      ref.setCallbackType(createQName(pm, reference.getCallbackType()));
    }
    ref.setInterfaceType(createQName(pm, reference.getInterfaceType()));
    ref.setName(reference.getName());
    ref.setHasWsBinding(reference.hasWsBinding());

  }

  public static void transform(RelativePath relativePath, ServiceNode.RelativePath doc, PersistManager pm) {
    // Stores the document type as its string form, the repository path as the MDS path, and the
    // root through createAdeViewRootFile; the reverse conversion below reads back only root and
    // path.
    relativePath.setDocType(doc.getType().toString());
    relativePath.setMdsPath(doc.getRepositoryPath());
    relativePath.setPath(doc.getRelativePath());
    relativePath.setRoot(pm.createAdeViewRootFile(doc.getRoot()));
  }
  
  /**
   * Resolves the stored project and archive paths to files with getAdeFile, constructs the
   * composite from them, then restores its lists; the composite is returned under its ServiceNode
   * type.
   */
  public static ServiceNode createCompositeNode(FACompositeNode faCompositeNode, PersistManager pm) {

    File jprFile = pm.getAdeFile(faCompositeNode.getJprFile());
    File sarArchive = pm.getAdeFile(faCompositeNode.getSarArchive());

    CompositeNode compositeNode = new CompositeNode(jprFile, sarArchive, pm.getAntContext());
    transform(compositeNode, faCompositeNode, pm);

    return compositeNode;
  }

  /**
   * Follows the same steps as createCompositeNode, except that this node type is built from the
   * project file alone.
   */
  public static ServiceNode createCompositeTargetNode(FACompositeTargetNode faCompositeTargetNode, PersistManager pm) {
    File jprFile = pm.getAdeFile(faCompositeTargetNode.getJprFile());
    CompositeTargetNode compositeTargetNode = new CompositeTargetNode(jprFile, pm.getAntContext());
    transform(compositeTargetNode, faCompositeTargetNode, pm);
    
    return compositeTargetNode;
  }

  /**
   * Builds the EDL node from the project file alone, then restores its lists the same way.
   */
  public static ServiceNode createEdlNode(FAEdlNode faEdlNode, PersistManager pm) {
    File jprFile = pm.getAdeFile(faEdlNode.getJprFile());
    EdlNode edlNode = new EdlNode(jprFile, pm.getAntContext());
    transform(edlNode, faEdlNode, pm);
    return edlNode;
  }

  /**
   * Replays each list of a stored model node into the soainfo node. External WSDL entries are
   * passed to shouldPublish rather than to an add method; every other document type uses its
   * matching add method with the resolved root and the relative path.
   */
  private static void transform(ServiceNode compositeNode, oracle.depgraph.model.ServiceNode faCompositeNode, PersistManager pm) {
    for (RelativePath relativePath : faCompositeNode.getEdlDocs().getEdlDoc()) {
      compositeNode.addEdlDoc(pm.getAdeFile(relativePath.getRoot()), relativePath.getPath());
    }
    
    for (RelativePath relativePath : faCompositeNode.getExternalWsdlDocs().getExternalWsdlDoc()) {
      compositeNode.shouldPublish(pm.getAdeFile(relativePath.getRoot()), relativePath.getPath());
    }
    
    for (RelativePath relativePath : faCompositeNode.getWsdlDocs().getWsdlDoc()) {
      compositeNode.addWsdlDoc(pm.getAdeFile(relativePath.getRoot()), relativePath.getPath());
    }

    for (RelativePath relativePath : faCompositeNode.getXrefDocs().getXrefDoc()) {
      compositeNode.addXrefDoc(pm.getAdeFile(relativePath.getRoot()), relativePath.getPath());
    }

    for (RelativePath relativePath : faCompositeNode.getXsdDocs().getXsdDoc()) {
      compositeNode.addXsdDoc(pm.getAdeFile(relativePath.getRoot()), relativePath.getPath());
    }

    for (RelativePath relativePath : faCompositeNode.getDvmDocs().getDmvDoc()) {
      compositeNode.addDvmDoc(pm.getAdeFile(relativePath.getRoot()), relativePath.getPath());
    }

    for (oracle.depgraph.model.Reference reference : faCompositeNode.getReferences().getReference()) {
      // Names are converted with the error-fallback createQName, so a stored reference with no
      // interface or callback type gets {error}error instead of null.
      Reference ref = compositeNode.addReference(reference.getName(), createQName(reference.getInterfaceType()), createQName(reference.getCallbackType()));
      try {
        // Only a readable true flag marks the reference as WS-bound; false leaves it without a
        // binding.
        if (reference.isHasWsBinding()) {
          ref.setWsBinding();
        }
      } catch (Throwable t) {
        // if the binding flag cannot be read, assume a WS binding
        ref.setWsBinding();
      }
    }

    for (oracle.depgraph.model.QName qname : faCompositeNode.getServices().getService()) {
      compositeNode.addService(createQName(qname));
    }
    
    for (String eventDefinition : faCompositeNode.getEventDefinitions().getEventDefinition()) {
      compositeNode.addEventDefinition(eventDefinition);
    }

  }

  /**
   * Any missing piece, whether the whole name, its URI or its local part, gives a placeholder
   * whose namespace and local part are both "error". For example, URI "urn:a" with local part
   * "svc" becomes {urn:a}svc, but the same name with a null URI becomes {error}error.
   */
  private static javax.xml.namespace.QName createQName(oracle.depgraph.model.QName jaxbQName) {
    if (jaxbQName == null) {
      return new javax.xml.namespace.QName("error", "error");
    }
    if (jaxbQName.getUri() == null) {
      return new javax.xml.namespace.QName("error", "error");
    }

    if (jaxbQName.getLocalPart() == null) {
      return new javax.xml.namespace.QName("error", "error");
    }

    return new javax.xml.namespace.QName(jaxbQName.getUri(), jaxbQName.getLocalPart());
  }

}
