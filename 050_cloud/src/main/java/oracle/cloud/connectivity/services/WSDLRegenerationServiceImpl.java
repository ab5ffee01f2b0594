/*
 * Regenerates the WSDL, and optionally the schema files beside it, for an existing flow. It
 * reconnects to the application through a discovery service, rebuilds a transformation model for
 * each stored WSDL/JCA pair and runs the runtime metadata generator again. The File overload packs
 * its files into a CloudAdapterArtifacts bundle, hands it to the two-argument artifact overload
 * and writes the results back beside the WSDL. The artifact overloads follow one sequence: read
 * the thread's service context (returning when it is null), create a plugin context, attach and
 * sync the connection, collect a model builder per key prefix, load metadata, then point the
 * generator at byte-array outputs and generate once per prefix. Most state moves between steps as
 * named plugin-context objects, so the order of setContextObject calls relative to generate()
 * matters.
 */
package oracle.cloud.connectivity.services;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.Feature;
import oracle.cloud.connectivity.services.util.ArtifactsRegenerationUtil;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.tip.tools.adapters.cloud.api.ByteArrayResourceCreationStrategy;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifact;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserRegistry;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.TypeMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContextFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl.WSDLParserUtil;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.WSDLMetadataParser;

import org.apache.commons.lang.StringUtils;

/**
 * This class has implementation of the WSDL Regeneration on existing Flow
 * artifacts
 */
public class WSDLRegenerationServiceImpl implements WSDLRegenerationService {

    /**
     * supportsRegeneration matches this exact string against each feature name of the application
     * type. Only an enabled feature with this name makes the method return true.
     */
    public static final String SUPPORT_REGENERATION_FEATURE_KEY = "sdk.wsdl.regeneration";

    /**
     * regenerate the WSDL based on an instance of ApplicationInstance and
     * provided WSDL and JCA files
     * 
     * @param instance
     *            used to create a connection for discovery
     * @param jcaFile
     *            used as the source for generation
     * @param wsdlFile
     *            used as the generation target name and location
     */
    @Override
    public void regenerateWSDL(ApplicationInstance instance, File wsdlFile, File jcaFile)
            throws ConnectivityServiceException {
        // A null misc file means no misc artifacts are collected, so the delete loop in the
        // four-argument overload has nothing to remove.
        this.regenerateWSDL(instance, wsdlFile, jcaFile, null);
    }

    /**
     * regenerate the WSDL based on an instance of ApplicationInstance and
     * provided WSDL and JCA files
     * 
     * @param instance
     *            used to create a connection for discovery
     * @param jcaFile
     *            used as the source for generation
     * @param wsdlFile
     *            used as the generation target name and location
     * @param miscFile
     *            optional; when present, the misc artifacts next to the WSDL
     *            are consumed and reused
     */
    @Override
    @SuppressWarnings("unchecked")
    public void regenerateWSDL(ApplicationInstance instance, File wsdlFile, File jcaFile, File miscFile)
            throws ConnectivityServiceException {
        // Each list is filled from one file and tagged with the "REQUEST" prefix. Every artifact
        // key prefix that the regeneration loops later derive comes from these tags.
        List<CloudAdapterArtifact> jcaList = new ArrayList<CloudAdapterArtifact>();
        List<CloudAdapterArtifact> wsdlList = new ArrayList<CloudAdapterArtifact>();

        try {
            ArtifactsRegenerationUtil.addToArtifactList(jcaList, "REQUEST", "JCA", jcaFile, null);
            ArtifactsRegenerationUtil.addToArtifactList(wsdlList, "REQUEST", "WSDL", wsdlFile, null);
            List<CloudAdapterArtifact> miscList = new ArrayList<CloudAdapterArtifact>();

            // The misc file itself is only tested for null. When it is present, the misc artifacts
            // are gathered from the WSDL file's parent directory, with the WSDL's own name passed
            // as the last argument.
            if (miscFile != null) {
                ArtifactsRegenerationUtil.addToArtifactList(miscList, "REQUEST", "MISC", wsdlFile.getParentFile(),
                        wsdlFile.getName());
            }

            String refPath = jcaFile.getAbsolutePath();
            // Takes the text between the last path separator and the last "." of the JCA path as
            // the reference name, so "/flows/Order.jca" gives "Order". The path must contain both
            // characters in that order.
            String referenceName = refPath.substring(refPath.lastIndexOf(File.separator) + 1, refPath.lastIndexOf("."));

            // The two-argument regenerateWSDL reads this bundle's request lists and stores its
            // results in the bundle's generated-artifacts map under "WSDL" and, when a misc output
            // strategy exists, under "MISC".
            CloudAdapterArtifacts artifacts = new CloudAdapterArtifacts(jcaList, wsdlList, miscList, referenceName);
            // The two-argument overload returns without generating anything when no service
            // context is bound to the current thread.
            regenerateWSDL(instance, artifacts);

            // remove the existing misc artifacts before writing the
            // regenerated ones
            for (CloudAdapterArtifact artifact : miscList) {
                // Each old misc file is resolved against the WSDL's directory by its internal
                // reference name and deleted before the new ones are written. Files.delete throws
                // NoSuchFileException, an IOException, if a file is already gone, and the catch
                // below wraps it.
                Files.delete(new File(wsdlFile.getParentFile().toString() + File.separator
                        + artifact.getInternalRefName()).toPath());
            }

            // Replaces the WSDL on disk with the first entry of the generated "WSDL" list.
            // TRUNCATE_EXISTING means a shorter regenerated WSDL leaves none of the old file's
            // trailing bytes behind.
            Files.write(
                    wsdlFile.toPath(),
                    ((CloudAdapterArtifact) ((List<?>) artifacts.getGeneratedArtifacts().get("WSDL")).get(0))
                            .getBytes(), StandardOpenOption.WRITE, StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);

            // Every regenerated misc artifact is written into the WSDL's directory under its
            // internal reference name, so the names match the files deleted above. The double cast
            // through List<?> is what the unchecked suppression on this method covers.
            for (CloudAdapterArtifact miscArtifact : (List<CloudAdapterArtifact>) (List<?>) artifacts
                    .getGeneratedArtifacts().get("MISC")) {
                Files.write(
                        new File(wsdlFile.getParentFile().toString() + File.separator + miscArtifact.getInternalRefName())
                                .toPath(), miscArtifact.getBytes(), StandardOpenOption.WRITE,
                        StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            }

        } catch (IOException iex) {
            // Read, delete and write failures all surface as ConnectivityServiceException with the
            // I/O exception as cause. Files deleted or written before the failure stay as they
            // are.
            throw new ConnectivityServiceException(iex.getMessage(), iex);
        }
    }

    /**
     * This overload differs from the two-argument one in several ways. It warns on unsupported
     * adapters, passes the direction flag, marks regeneration mode and trims the original model to
     * the generated port type. It also reloads metadata with the schema and definition entries
     * cleared, and tolerates parse failures of the regenerated WSDL. Finally, it adds newly
     * generated schema types to the target WSDL.
     */
    @Override
    public void regenerateWSDL(ApplicationInstance instance, CloudAdapterArtifacts artifacts, boolean isInbound)
            throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        // With no service context on this thread, the method returns silently and leaves the
        // artifacts' generated map untouched.
        if (serviceContext == null) {
            return;
        }

        Logger logger = serviceContext.getLogger();
        // A missing or disabled regeneration feature only produces a warning. Regeneration still
        // goes ahead.
        if (!supportsRegeneration(instance)) {
            logger.warning("********************************************************************************************");
            logger.warning("The adapter " + instance.getApplicationTypeRef() + " does not support wsdl regeneration.");
            logger.warning("The wsdl regeneration may cause unknown issues for this adapter.");
            logger.warning("********************************************************************************************");
        }
        // The variable is declared outside the try so the finally block can clear the
        // regeneration-mode flag even when a later step throws.
        AdapterPluginContext pluginContext = null;
        try {
            ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
            ApplicationType applicationType = ArtifactsRegenerationUtil.getApplicationType(serviceContext,
                    instance.getApplicationTypeRef());
            String referenceName = artifacts.getReferenceName();
            
            // A fresh plugin context is created for the application type's name and the flow's
            // reference name. It is published on the service context as "adapterContext" before
            // the discovery service is requested.
            pluginContext = AdapterPluginContextFactory.newInstance().createAdapterPluginContext(
                    applicationType.getName(), referenceName, null);
            serviceContext.setContextObject("adapterContext", pluginContext);            
            DiscoveryService discovery = factory.getDiscoveryService(instance);
            
            CloudConnection cloudConnection = discovery.getConnection();
            // syncConnectionProperties reads "adapterConnection" from the context, so the
            // connection must be stored first or the sync does nothing.
            pluginContext.setContextObject("adapterConnection", cloudConnection);
            syncConnectionProperties(pluginContext);

            // Stores the caller's direction flag in the plugin context, where plugin code run
            // during generation can read it.
            pluginContext.setContextObject("UIIsInbound", isInbound);

            //flag regeneration mode
            pluginContext.setContextObject("cloud.adapter.regenerationMode", true);

            // Saves the current "targetWSDLURL" so it can be restored right after the collection
            // loop. Between those two points, the model-builder calls can leave a different value
            // there.
            String targetWSDL = (String) pluginContext.getContextObject("targetWSDLURL");

            @SuppressWarnings("unchecked")
            Map<String, TransformationModelBuilder> modelBuilderMap = (Map<String, TransformationModelBuilder>) pluginContext
                    .getContextObject("UI_MODEL_BUILDER_MAP");

            // An existing builder map in the context is reused, otherwise an empty one is
            // installed. Its keys drive the generation loop, so any entry already present is
            // visited there as well.
            if (modelBuilderMap == null) {
                modelBuilderMap = new HashMap<String, TransformationModelBuilder>();
                pluginContext.setContextObject("UI_MODEL_BUILDER_MAP", modelBuilderMap);
            }

            // Only the WSDL artifacts of the request resources take part. Each one becomes a key
            // prefix that all the maps below share.
            List<CloudAdapterArtifact> wsdlArtifactList = ArtifactsRegenerationUtil.getRequestResourceArtifactList(
                    "WSDL", artifacts);

            // These maps are keyed by artifact key prefix. They carry what the collection loop
            // learns about each WSDL into the generation loop, after the context entries holding
            // that data have been overwritten or cleared.
            Map<String, TransformationModel> modelMap = new HashMap<String, TransformationModel>();
            Map<String, URL> wsdlURLMap = new HashMap<String, URL>();
            Map<String, String> wsdlFileNameMap = new HashMap<String, String>();
            Map<String, Definition> targetWSDLDefinitionMap = new HashMap<String, Definition>();
            Map<String, SchemaCollection> targetSchemaCollectionMap = new HashMap<String, SchemaCollection>();
            Map<String, CloudApplicationModel> targetCloudApplicationModelMap = new HashMap<String, CloudApplicationModel>();

            for (CloudAdapterArtifact wsdlArtifact : wsdlArtifactList) {
                // The prefix is the key name up to its last underscore, so "REQUEST_1" gives
                // "REQUEST". A key with no underscore is used whole, and two artifacts with the
                // same prefix overwrite each other's map entries.
                String artifactKeyPrefix = StringUtils.substringBeforeLast(wsdlArtifact.getKeyName(), "_");
                URL inputWsdlUrl = wsdlArtifact.getUrl();
                wsdlURLMap.put(artifactKeyPrefix, inputWsdlUrl);
                // new File(URI) accepts only absolute, hierarchical file: URIs and throws
                // IllegalArgumentException otherwise. A malformed URL gives URISyntaxException,
                // which is wrapped below.
                File wsdlFile = new File(inputWsdlUrl.toURI());
                String wsdlFileName = wsdlFile.getName();
                // Drops the extension, so "Order.wsdl" gives "Order". The full name stays in
                // wsdlFileNameMap so the rebuilt artifact keeps the original file name.
                String wsdlFileShortName = StringUtils.substringBeforeLast(wsdlFileName, ".");
                pluginContext.setContextObject("integrationWSDLName", wsdlFileShortName);
                wsdlFileNameMap.put(artifactKeyPrefix, wsdlFileName);

                if (logger.isLoggable(Level.INFO)) {
                    logger.info("Regenerating " + artifactKeyPrefix + " WSDL artifacts for flow " + referenceName
                            + " with Connection - " + instance.getInstanceCode() + " STARTED -----");
                    logger.info("Regenerating " + artifactKeyPrefix + " WSDL file " + inputWsdlUrl.toString()
                            + " for Connection - " + instance.getInstanceCode());
                }

                // set the reference bind name, this will be used when retrieve
                // model from JCA
                pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(
                        pluginContext, referenceName, artifactKeyPrefix));

                // Builds the model for this prefix under the binding name set just above. The
                // definition, schema collection and application model read next are whatever this
                // call left in the context, captured per prefix before the next iteration replaces
                // them.
                Map<TransformationModelBuilder, TransformationModel> tmbMap = ArtifactsRegenerationUtil
                        .getTransformationModelBuilder(artifactKeyPrefix, pluginContext, artifacts);
                targetWSDLDefinitionMap.put(artifactKeyPrefix,
                        (Definition) pluginContext.getContextObject("wsdlDefinition"));
                targetSchemaCollectionMap.put(artifactKeyPrefix,
                        (SchemaCollection) pluginContext.getContextObject("schemaCollection"));
                targetCloudApplicationModelMap.put(artifactKeyPrefix, (CloudApplicationModel) pluginContext
                        .getContextObject("cloudApplicationModel"));

                // Every builder returned is registered under the same prefix. If several are
                // returned, only the last one in the map's iteration order remains in
                // modelBuilderMap and modelMap.
                if (tmbMap != null && !tmbMap.isEmpty()) {
                    for (TransformationModelBuilder tmb : tmbMap.keySet()) {
                        modelBuilderMap.put(artifactKeyPrefix, tmb);
                        ArtifactsRegenerationUtil.setPersistentGeneratorOptionsToContext(tmbMap.get(tmb), pluginContext);
                        modelMap.put(artifactKeyPrefix, tmbMap.get(tmb));
                    }
                }
            }

            // Restores the plain reference name and the saved target WSDL URL, undoing the
            // per-prefix values set inside the loop.
            pluginContext.setReferenceBindingName(referenceName);
            pluginContext.setContextObject("targetWSDLURL", targetWSDL);

            // Without at least one builder there is nothing to generate, so the call fails here
            // rather than finishing with an empty result.
            if (modelBuilderMap.isEmpty()) {
                throw new ConnectivityServiceException(
                        "Error:Cannot regenerate WSDL artifacts because the model build map is empty.");
            }

            // keep only the data objects that belong to the generated port type
            QName generatePortName = (QName) pluginContext
                                                .getContextObject("generatedPortType");
            // Data objects are kept only if their namespace contains this port type's namespace as
            // a substring. For "urn:a", an object in "urn:a/types" stays and one in "urn:b" is
            // removed from the original model.
            String GENERATED_PORT_TYPE = generatePortName.getNamespaceURI();
            CloudApplicationModel orginalCAMModel = pluginContext.getCloudApplicationModel();
            // The casts require the context's model and its nodes to be the Impl classes, because
            // only those expose getDataObjects, removeDataObject and getQualifiedName.
            List<CloudDataObjectNode> lsNodes = ((CloudApplicationModelImpl)orginalCAMModel).getDataObjects();
            Iterator<CloudDataObjectNode>  iter = lsNodes.iterator();
        
            while (iter.hasNext()) {
                CloudDataObjectNode obj = iter.next();
                if(!((CloudDataObjectNodeImpl) obj).getQualifiedName()
                        .getNamespaceURI().contains(GENERATED_PORT_TYPE)){
                    ((CloudApplicationModelImpl)orginalCAMModel).removeDataObject(obj);
                }
            
            }

            CloudMetadataBrowser cloudMetadataBrowser = discovery.getMetadataBrowser();
            CloudApplicationModel newSourceCam = null;
            // re-fresh the cam in order to get the latest model.
            pluginContext.setContextObject("schemaCollection", null);
            // Both entries were already copied into the per-prefix maps, so clearing them before
            // loadMetadata loses nothing the generation loop needs.
            pluginContext.setContextObject("wsdlDefinition", null);
            cloudMetadataBrowser.loadMetadata(false);
            // Read after loadMetadata so the model reflects the reload. Its data objects and
            // source schema collection feed each prefix's regeneration.
            newSourceCam = pluginContext.getCloudApplicationModel();
            
            RuntimeMetadataGenerator runtimeMetadataGenerator = discovery.getRuntimeMetadataGenerator();

            // One WSDL strategy and one misc strategy are shared by every prefix. updateKeyName
            // retags them on each pass, and each pass's WSDL is later picked out of the
            // accumulated output by its prefix.
            ByteArrayResourceCreationStrategy outputWsdlRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("WSDL");
            ByteArrayResourceCreationStrategy outputMiscRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("MISC", artifacts);
            List<CloudAdapterArtifact> miscArtifactList = ArtifactsRegenerationUtil.getRequestResourceArtifactList(
                    "MISC", artifacts);
            List<CloudAdapterArtifact> newWSDLArtifactList = new ArrayList<CloudAdapterArtifact>();
            // Taken from the refreshed model's source artifacts. When it is null, each prefix
            // falls back to its own target schema collection below.
            Map<String, Object> sourceArtifactsMap = newSourceCam.getSourceArtifacts();
            SchemaCollection sourceSchemaCollection = (SchemaCollection) sourceArtifactsMap
                    .get("schemaCollection");

            // One generation pass per registered prefix. All per-pass inputs are set on the shared
            // generator and context just before generate().
            for (String artifactKeyPrefix : modelBuilderMap.keySet()) {
                if (outputWsdlRcs != null) {
                    if (outputWsdlRcs instanceof ByteArrayResourceCreationStrategy) {
                        // Keeps the key name unique
                        ArtifactsRegenerationUtil.updateKeyName(outputWsdlRcs, artifactKeyPrefix);
                    }

                    // The same generator instance is reconfigured on every pass, so each setter
                    // below must run again before every generate().
                    runtimeMetadataGenerator.setWSDLResourceOutput(outputWsdlRcs);

                    if (outputMiscRcs != null) {
                        // Keeps the key name unique
                        ArtifactsRegenerationUtil.updateKeyName(outputMiscRcs, artifactKeyPrefix);
                        runtimeMetadataGenerator.setMiscellaneousOutput(outputMiscRcs);
                    }

                    // A new JCA output strategy is made for every pass and never read back.
                    // "skipJCAGeneration" is set as the string "true", not a Boolean.
                    runtimeMetadataGenerator.setJCAResourceOutput(ArtifactsRegenerationUtil
                            .getOutputResourceCreationStrategy("JCA"));
                    runtimeMetadataGenerator.setTransformationModel(modelMap.get(artifactKeyPrefix));
                    runtimeMetadataGenerator.setConnection(cloudConnection);
                    pluginContext.setContextObject("skipJCAGeneration", "true");
                    // Puts the short name of this prefix's WSDL back into the context, because the
                    // collection loop left only the last prefix's value there.
                    String wsdlFileName = wsdlFileNameMap.get(artifactKeyPrefix);
                    pluginContext.setContextObject("integrationWSDLName",
                            StringUtils.substringBeforeLast(wsdlFileName, "."));

                    // Each pass generates under its prefix-specific binding name. The plain
                    // reference name is restored after the loop.
                    pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(
                            pluginContext, referenceName, artifactKeyPrefix));

                    // use the source schema collection when available,
                    // otherwise fall back to the target schema collection
                    if (sourceSchemaCollection == null) {
                        pluginContext.setContextObject("schemaCollection",
                                targetSchemaCollectionMap.get(artifactKeyPrefix));
                    } else
                        pluginContext.setContextObject("schemaCollection",
                                sourceSchemaCollection);

                    // The original target model captured for this prefix is exposed as
                    // "targetCloudApplicationModel" for the duration of generate().
                    CloudApplicationModel originalCam = targetCloudApplicationModelMap.get(artifactKeyPrefix);
                    pluginContext.setContextObject("targetCloudApplicationModel",
                            originalCam);

                    // Consumes everything set above: the output strategies, model, connection,
                    // flags, binding name and schema collection.
                    runtimeMetadataGenerator.generate();

                    // Selects this prefix's WSDL from all the output the shared strategy holds,
                    // rather than taking the latest entry.
                    CloudAdapterArtifact wsdlArtifact = ArtifactsRegenerationUtil.getRequestResourceArtifact(
                            artifactKeyPrefix, "WSDL",
                            outputWsdlRcs.getArtifacts());
                    
                    // A fresh, empty model gets the regenerated WSDL as a source artifact under
                    // the prefix. Its data objects are filled by parsing that WSDL.
                    CloudApplicationModel newCam = new CloudApplicationModelImpl();
                    
                    newCam.addSourceArtifact(artifactKeyPrefix, wsdlArtifact);
                    
                    // Any Throwable from parsing, Errors included, is logged and swallowed. newCam
                    // then holds whatever it had when the failure happened, and processing carries
                    // on with it.
                    byte[] wsdlByteArray = wsdlArtifact.getBytes();
                    // a failure to parse the regenerated wsdl is tolerated
                    try{
                        WSDLMetadataParser wsdlMetadataParser = (WSDLMetadataParser) MetadataParserRegistry
                            .getParser("application/wsdl+xml");
                        Definition wsdlDefinition = wsdlMetadataParser.parseDefinition(null,
                                                                                       new ByteArrayInputStream(wsdlByteArray),
                                                                                       cloudConnection.getConnectionProperties());
                        wsdlMetadataParser.processMetadata(newCam, wsdlDefinition);
                    }catch (Throwable t){
                        if (logger.isLoggable(Level.WARNING)) {
                            logger.warning("Cannot parse the regenerate wsdl file because of the exception as below: " + t.getMessage());
                            logger.warning("But we should be fine to safely ignore the exception.");
                        }
                        if(logger.isLoggable(Level.FINE)){
                            // The full stack trace is logged only at FINE. The warnings above
                            // carry just the message.
                            logger.log(Level.FINE, t.getMessage(), t);
                        
                        }
                    }
                    
                    // get the regenerated target wsdl and targetSchemaCollection, go through all the types, compare
                    // with the types in CAM, based on the artifact Prefix to only add the request object.

                    Definition targetWSDLDef = targetWSDLDefinitionMap.get(artifactKeyPrefix);
                    // Collects the qualified name of every request-side target data object across
                    // all operations of this prefix's model. Duplicates are kept, and responses
                    // are not included.
                    List<OperationMapping> operationMappingList = modelMap.get(artifactKeyPrefix).getOperationMappings();
                    List<QName> operationReqObjectQNameList = new ArrayList<QName>(); 
                    QName typeQName = null;
                    
                    for (OperationMapping operationMapping : operationMappingList) {
                        List<TypeMapping> typeMappingList = operationMapping.getRequestObjectMappings();
                        for (TypeMapping typeMapping : typeMappingList) {
                             typeQName = typeMapping.getTargetDataObject().getQualifiedName();
                             operationReqObjectQNameList.add(typeQName);
                        }
                    }

                    // The schema collection is taken from the captured target definition, not from
                    // targetSchemaCollectionMap. New types are therefore added to that definition
                    // itself.
                    SchemaCollection schemaCollection = ArtifactsRegenerationUtil.getSchemaCollection(targetWSDLDef);                                        
                    
                    // combine the data objects of the refreshed source cam into the new cam
                    ArtifactsRegenerationUtil.combineCloudDataObjects(newSourceCam,newCam);
                   
                    // Both containers start empty for each prefix. reloadNode receives the target
                    // schema, the merged new model and the request names, and the schema elements
                    // it leaves in generatedSchemaElements are added next.
                    List<QName> loadedQName = new  ArrayList<QName>();
                    Map<String, SchemaSchemaElement> generatedSchemaElements = new HashMap<String, SchemaSchemaElement>();                

                    ArtifactsRegenerationUtil.reloadNode(schemaCollection, newCam, operationReqObjectQNameList, loadedQName, generatedSchemaElements);

                    // Each generated schema element is added to the target definition's types. The
                    // serialized target WSDL below therefore carries the new request types.
                    for (String key : generatedSchemaElements.keySet()) {
                        ArtifactsRegenerationUtil.addNewSchemaType(targetWSDLDef.getExtensionRegistry(), 
                                                                   targetWSDLDef.getTypes(), 
                                                                       generatedSchemaElements.get(key));
                    }

                    // Pre-process artifacts and store in ListArtifact.
                    byte[] targetWSDLBytes = 
                      ArtifactsRegenerationUtil.getBytesFromNode(WSDLParserUtil.getDefinitionAsDocument(targetWSDLDef));

                    // The rewritten target WSDL, not the generator's raw output, becomes this
                    // prefix's artifact. It keeps the original file name and URL, which is what
                    // the File overload writes back to disk.
                    ArtifactsRegenerationUtil.addToArtifactList(newWSDLArtifactList, artifactKeyPrefix,
                                                                "WSDL", wsdlFileNameMap.get(artifactKeyPrefix), 
                                                                     targetWSDLBytes, wsdlURLMap.get(artifactKeyPrefix));

                    // Every schema element with a document id is serialized and replaces the
                    // matching misc entry, located by its schema location. new URL(docId) throws
                    // MalformedURLException when the id is not a URL, and that is wrapped below.
                    if (ArtifactsRegenerationUtil.hasMiscArtifacts(outputMiscRcs)) {
                        Iterator<SchemaSchemaElement> schemaElemItr = schemaCollection.getAllSchemaElements();
                        SchemaSchemaElement schemaElement = null;

                        while (schemaElemItr.hasNext()) {
                            schemaElement = schemaElemItr.next();

                            String docId = schemaElement.getDocId();
                            if (docId != null) {
                                byte[] miscBytes = 
                                  ArtifactsRegenerationUtil.getBytesFromNode(schemaElement.getDoc());
                                
                                ArtifactsRegenerationUtil.replaceArtifactList(miscArtifactList, artifactKeyPrefix,
                                                                       "MISC", schemaElement.getSchemaLocation(), miscBytes,
                                                                            new URL(schemaElement.getDocId()));
                            }
                        }
                    }

                } else {
                    // A null WSDL output strategy fails the whole call, because the regenerated
                    // WSDL could not be collected.
                    throw new ConnectivityServiceException(
                            "Error: Cannot regenerate the wsdl because there is no output for wsdl artifact.");
                }
            }

            // swap back to referenceName
            pluginContext.setReferenceBindingName(referenceName);

            // Replaces the caller's generated WSDL list with the rewritten target WSDLs, one per
            // prefix.
            artifacts.getGeneratedArtifacts()
            .put("WSDL", newWSDLArtifactList);

            ArtifactsRegenerationUtil.getRequestResourceArtifact("REQUEST", "WSDL", artifacts);
            //just swap the miscArtifactList
            if (outputMiscRcs != null)
                artifacts.getGeneratedArtifacts()
                .put("MISC", miscArtifactList);

        } catch (WSDLException caaex) {
            // Each checked failure is rethrown as ConnectivityServiceException with the same
            // message and the original as cause.
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (CloudApplicationAdapterException caaex) {
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (MalformedURLException muex) {
            throw new ConnectivityServiceException(muex.getMessage(), muex);
        } catch (IOException iex) {
            throw new ConnectivityServiceException(iex.getMessage(), iex);
        } catch (URISyntaxException usex) {
            throw new ConnectivityServiceException(usex.getMessage(), usex);
        } finally {
            if (pluginContext != null) {
                // The regeneration-mode flag is cleared on both success and failure. All other
                // entries set on the plugin context stay as they are.
                pluginContext.setContextObject("cloud.adapter.regenerationMode", null);
            }
        }
    }

    /**
     * regenerate the WSDL with matching pairs of WSDL and JCA; the
     * regenerated WSDL is stored in the generated artifacts
     * 
     * @param instance
     *            used to create a connection for discovery
     * @param artifacts
     *            holding from input both WSDL and JCA
     * @throws ConnectivityServiceException
     */
    @Override
    public void regenerateWSDL(ApplicationInstance instance, CloudAdapterArtifacts artifacts)
            throws ConnectivityServiceException {
        // Without a thread-bound service context this returns silently, with nothing generated.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            return;
        }

        Logger logger = serviceContext.getLogger();

        try {
            ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
            ApplicationType applicationType = ArtifactsRegenerationUtil.getApplicationType(serviceContext,
                    instance.getApplicationTypeRef());
            String referenceName = artifacts.getReferenceName();
            AdapterPluginContext pluginContext = AdapterPluginContextFactory.newInstance()
                    .createAdapterPluginContext(applicationType.getName(), referenceName, null);
            // The plugin context is published as "adapterContext" before the discovery service is
            // created.
            serviceContext.setContextObject("adapterContext", pluginContext);
            DiscoveryService discovery = factory.getDiscoveryService(instance);
            CloudConnection cloudConnection = discovery.getConnection();
            pluginContext.setContextObject("adapterConnection", cloudConnection);
            // Requires "adapterConnection" to be set on the line above, otherwise the sync does
            // nothing.
            syncConnectionProperties(pluginContext);

            @SuppressWarnings("unchecked")
            Map<String, TransformationModelBuilder> modelBuilderMap = (Map<String, TransformationModelBuilder>) pluginContext
                    .getContextObject("UI_MODEL_BUILDER_MAP");

            // Reuses a builder map already in the context, otherwise installs an empty one. Any
            // pre-existing keys are also visited by the generation loop.
            if (modelBuilderMap == null) {
                modelBuilderMap = new HashMap<String, TransformationModelBuilder>();
                pluginContext.setContextObject("UI_MODEL_BUILDER_MAP", modelBuilderMap);
            }

            List<CloudAdapterArtifact> wsdlArtifactList = ArtifactsRegenerationUtil.getRequestResourceArtifactList(
                    "WSDL", artifacts);

            Map<String, TransformationModel> modelMap = new HashMap<String, TransformationModel>();
            Map<String, URL> wsdlURLMap = new HashMap<String, URL>();
            Map<String, String> wsdlFileNameMap = new HashMap<String, String>();
            Map<String, Definition> targetWSDLDefinitionMap = new HashMap<String, Definition>();
            Map<String, SchemaCollection> targetSchemaCollectionMap = new HashMap<String, SchemaCollection>();

            for (CloudAdapterArtifact wsdlArtifact : wsdlArtifactList) {
                // Everything before the last underscore, so "REQUEST_1" gives "REQUEST". A key
                // without an underscore is used whole.
                String artifactKeyPrefix = StringUtils.substringBeforeLast(wsdlArtifact.getKeyName(), "_");
                URL inputWsdlUrl = wsdlArtifact.getUrl();
                wsdlURLMap.put(artifactKeyPrefix, inputWsdlUrl);
                // Only absolute file: URLs convert. Other schemes throw IllegalArgumentException,
                // and a malformed URL gives URISyntaxException, which is wrapped below.
                File wsdlFile = new File(inputWsdlUrl.toURI());
                String wsdlFileName = wsdlFile.getName();
                String wsdlFileShortName = StringUtils.substringBeforeLast(wsdlFileName, ".");
                pluginContext.setContextObject("integrationWSDLName", wsdlFileShortName);
                wsdlFileNameMap.put(artifactKeyPrefix, wsdlFileName);

                if (logger.isLoggable(Level.INFO)) {
                    logger.info("Regenerating " + artifactKeyPrefix + " WSDL artifacts for flow " + referenceName
                            + " with Connection - " + instance.getInstanceCode() + " STARTED -----");
                    logger.info("Regenerating " + artifactKeyPrefix + " WSDL file " + inputWsdlUrl.toString()
                            + " for Connection - " + instance.getInstanceCode());
                }

                // set the reference bind name, this will be used when retrieve
                // model from JCA
                pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(
                        pluginContext, referenceName, artifactKeyPrefix));

                // The definition and schema collection are read from the context straight after
                // this call, so they reflect whatever it left there for this prefix.
                Map<TransformationModelBuilder, TransformationModel> tmbMap = ArtifactsRegenerationUtil
                        .getTransformationModelBuilder(artifactKeyPrefix, pluginContext, artifacts);
                targetWSDLDefinitionMap.put(artifactKeyPrefix,
                        (Definition) pluginContext.getContextObject("wsdlDefinition"));
                targetSchemaCollectionMap.put(artifactKeyPrefix,
                        (SchemaCollection) pluginContext.getContextObject("schemaCollection"));

                // When several builders are returned, only the last one in iteration order stays
                // registered for the prefix.
                if (tmbMap != null && !tmbMap.isEmpty()) {
                    for (TransformationModelBuilder tmb : tmbMap.keySet()) {
                        modelBuilderMap.put(artifactKeyPrefix, tmb);
                        ArtifactsRegenerationUtil.setPersistentGeneratorOptionsToContext(tmbMap.get(tmb), pluginContext);
                        modelMap.put(artifactKeyPrefix, tmbMap.get(tmb));
                    }
                }
            }

            // swap back to referenceName
            pluginContext.setReferenceBindingName(referenceName);

            // Fails when no prefix yielded a builder, because the generation loop would otherwise
            // produce nothing.
            if (modelBuilderMap.isEmpty()) {
                throw new ConnectivityServiceException(
                        "Error:Cannot regenerate WSDL artifacts because the model build map is empty.");
            }

            CloudMetadataBrowser cloudMetadataBrowser = discovery.getMetadataBrowser();
            // Unlike the inbound-aware overload, this runs with whatever schema collection and
            // definition the collection loop left in the context.
            cloudMetadataBrowser.loadMetadata(false);
            RuntimeMetadataGenerator runtimeMetadataGenerator = discovery.getRuntimeMetadataGenerator();

            ByteArrayResourceCreationStrategy outputWsdlRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("WSDL");
            ByteArrayResourceCreationStrategy outputMiscRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("MISC", artifacts);
            List<CloudAdapterArtifact> miscArtifactList = ArtifactsRegenerationUtil.getRequestResourceArtifactList(
                    "MISC", artifacts);
            List<CloudAdapterArtifact> newWSDLArtifactList = new ArrayList<CloudAdapterArtifact>();
            // Read from the context after loadMetadata. This same collection is set for every
            // prefix's generate() call below.
            SchemaCollection sourceSchemaCollection = (SchemaCollection) pluginContext
                    .getContextObject("schemaCollection");

            for (String artifactKeyPrefix : modelBuilderMap.keySet()) {
                if (outputWsdlRcs != null) {
                    if (outputWsdlRcs instanceof ByteArrayResourceCreationStrategy) {
                        // Keeps the key name unique
                        ArtifactsRegenerationUtil.updateKeyName(outputWsdlRcs, artifactKeyPrefix);
                    }

                    // The shared generator is reconfigured on every pass, so each setter must run
                    // again before every generate().
                    runtimeMetadataGenerator.setWSDLResourceOutput(outputWsdlRcs);

                    if (outputMiscRcs != null) {
                        // Keeps the key name unique
                        ArtifactsRegenerationUtil.updateKeyName(outputMiscRcs, artifactKeyPrefix);
                        runtimeMetadataGenerator.setMiscellaneousOutput(outputMiscRcs);
                    }

                    runtimeMetadataGenerator.setJCAResourceOutput(ArtifactsRegenerationUtil
                            .getOutputResourceCreationStrategy("JCA"));
                    runtimeMetadataGenerator.setTransformationModel(modelMap.get(artifactKeyPrefix));
                    runtimeMetadataGenerator.setConnection(cloudConnection);
                    // JCA output goes to a new strategy each pass and is never read back. The skip
                    // flag is the string "true".
                    pluginContext.setContextObject("skipJCAGeneration", "true");
                    String wsdlFileName = wsdlFileNameMap.get(artifactKeyPrefix);
                    pluginContext.setContextObject("integrationWSDLName",
                            StringUtils.substringBeforeLast(wsdlFileName, "."));

                    // Generation runs under the prefix-specific binding name. The plain name is
                    // restored after the loop.
                    pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(
                            pluginContext, referenceName, artifactKeyPrefix));
                    // using the original schema collection

                    pluginContext.setContextObject("schemaCollection", sourceSchemaCollection);

                    // Uses the shared strategies, this prefix's model, the connection and the
                    // schema collection set just above.
                    runtimeMetadataGenerator.generate();

                    // Selects this prefix's WSDL out of all output the shared strategy has
                    // collected so far.
                    CloudAdapterArtifact wsdlArtifact = ArtifactsRegenerationUtil.getRequestResourceArtifact(
                            artifactKeyPrefix, "WSDL",
                            outputWsdlRcs.getArtifacts());
                    byte[] wsdlByteArray = wsdlArtifact.getBytes();
                    // Parse failures are not caught here. A WSDLException aborts the whole call
                    // and is wrapped as ConnectivityServiceException below.
                    WSDLMetadataParser wsdlMetadataParser = (WSDLMetadataParser) MetadataParserRegistry
                            .getParser("application/wsdl+xml");
                    Definition wsdlDefinition = wsdlMetadataParser.parseDefinition(null,
                            new ByteArrayInputStream(wsdlByteArray), cloudConnection.getConnectionProperties());
                    CloudApplicationModel newCam = new CloudApplicationModelImpl();
                    wsdlMetadataParser.processMetadata(newCam, wsdlDefinition);

                    // get the regenerated target wsdl and targetSchemaCollection, go through all the types, compare
                    // with the types in CAM, based on the artifact Prefix to only add the request object.

                    Definition targetWSDLDef = targetWSDLDefinitionMap.get(artifactKeyPrefix);
                    // The target schema collection captured for this prefix during the collection
                    // loop. Both reloadNode and the misc loop use it.
                    SchemaCollection targetSchemaCollection = targetSchemaCollectionMap.get(artifactKeyPrefix);
                    List<OperationMapping> operationMappingList = modelMap.get(artifactKeyPrefix).getOperationMappings();
                    List<QName> operationReqObjectQNameList = new ArrayList<QName>(); 
                    QName typeQName = null;
                    
                    // Gathers the qualified names of all request-side target data objects of this
                    // prefix's operations, duplicates included.
                    for (OperationMapping operationMapping : operationMappingList) {
                        List<TypeMapping> typeMappingList = operationMapping.getRequestObjectMappings();
                        for (TypeMapping typeMapping : typeMappingList) {
                             typeQName = typeMapping.getTargetDataObject().getQualifiedName();
                             operationReqObjectQNameList.add(typeQName);
                        }
                    }

                    List<QName> loadedQNameList = new  ArrayList<QName>();
                    Map<String, SchemaSchemaElement> generatedSchemaElements = new HashMap<String, SchemaSchemaElement>();                

                    // Unlike the inbound-aware overload, the schema elements this call returns are
                    // not added to the target definition afterwards.
                    ArtifactsRegenerationUtil.reloadNode(targetSchemaCollection, newCam, operationReqObjectQNameList, loadedQNameList, generatedSchemaElements);

                    // Pre-process artifacts and store in ListArtifact.
                    byte[] targetWSDLBytes = 
                      ArtifactsRegenerationUtil.getBytesFromNode(WSDLParserUtil.getDefinitionAsDocument(targetWSDLDef));

                    // The target WSDL, serialized from the captured definition, becomes the new
                    // artifact. It keeps the original file name and URL for this prefix.
                    ArtifactsRegenerationUtil.addToArtifactList(newWSDLArtifactList, artifactKeyPrefix,
                                                                "WSDL", wsdlFileNameMap.get(artifactKeyPrefix), 
                                                                     targetWSDLBytes, wsdlURLMap.get(artifactKeyPrefix));

                    if (ArtifactsRegenerationUtil.hasMiscArtifacts(outputMiscRcs)) {
                        // Each schema element with a document id replaces the misc entry at its
                        // schema location. A non-URL id throws MalformedURLException.
                        Iterator<SchemaSchemaElement> schemaElemItr = targetSchemaCollection.getAllSchemaElements();
                        SchemaSchemaElement schemaElement = null;

                        while (schemaElemItr.hasNext()) {
                            schemaElement = schemaElemItr.next();

                            String docId = schemaElement.getDocId();
                            if (docId != null) {
                                byte[] miscBytes = 
                                  ArtifactsRegenerationUtil.getBytesFromNode(schemaElement.getDoc());
                                
                                ArtifactsRegenerationUtil.replaceArtifactList(miscArtifactList, artifactKeyPrefix,
                                                                       "MISC", schemaElement.getSchemaLocation(), miscBytes,
                                                                            new URL(schemaElement.getDocId()));
                            }
                        }
                    }

                } else {
                    throw new ConnectivityServiceException(
                            "Error: Cannot regenerate the wsdl because there is no output for wsdl artifact.");
                }
            }
            // swap back to referenceName
            pluginContext.setReferenceBindingName(referenceName);

            // The rewritten target WSDLs replace the generated WSDL list. The misc list is
            // replaced only when a misc output strategy was created.
            artifacts.getGeneratedArtifacts()
            .put("WSDL", newWSDLArtifactList);
            
            if (outputMiscRcs != null)
                artifacts.getGeneratedArtifacts()
                .put("MISC", miscArtifactList);
        } catch (WSDLException caaex) {
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (CloudApplicationAdapterException caaex) {
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (MalformedURLException muex) {
            throw new ConnectivityServiceException(muex.getMessage(), muex);
        } catch (IOException iex) {
            throw new ConnectivityServiceException(iex.getMessage(), iex);
        } catch (URISyntaxException usex) {
            throw new ConnectivityServiceException(usex.getMessage(), usex);
        }
    }

    /**
     * Regenerate Cloud adapter artifacts with the provided CloudAdapterArtifacts WSDLs and plugin context.
     * 
     * @param instance holding connection contextual information
     * @param artifacts with input array of resources
     * 
     * @throws ConnectivityServiceException
     */
    @Override
    public void regenerateWSDLWithArtifacts(ApplicationInstance instance, CloudAdapterArtifacts artifacts)
            throws ConnectivityServiceException {
        // This overload returns the generator's own output without rewriting the target WSDL.
        // Without a thread-bound service context it returns silently.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            return;
        }

        Logger logger = serviceContext.getLogger();

        try {
            ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
            ApplicationType applicationType = ArtifactsRegenerationUtil.getApplicationType(serviceContext,
                    instance.getApplicationTypeRef());
            String referenceName = artifacts.getReferenceName();
            AdapterPluginContext pluginContext = AdapterPluginContextFactory.newInstance()
                    .createAdapterPluginContext(applicationType.getName(), referenceName, null);
            // The plugin context must be published before the discovery service is obtained, and
            // the connection stored before the property sync.
            serviceContext.setContextObject("adapterContext", pluginContext);
            DiscoveryService discovery = factory.getDiscoveryService(instance);
            CloudConnection cloudConnection = discovery.getConnection();
            pluginContext.setContextObject("adapterConnection", cloudConnection);
            syncConnectionProperties(pluginContext);

            @SuppressWarnings("unchecked")
            Map<String, TransformationModelBuilder> modelBuilderMap = (Map<String, TransformationModelBuilder>) pluginContext
                    .getContextObject("UI_MODEL_BUILDER_MAP");

            // Reuses or installs the builder map. Its keys decide which prefixes are generated.
            if (modelBuilderMap == null) {
                modelBuilderMap = new HashMap<String, TransformationModelBuilder>();
                pluginContext.setContextObject("UI_MODEL_BUILDER_MAP", modelBuilderMap);
            }

            List<CloudAdapterArtifact> wsdlArtifactList = ArtifactsRegenerationUtil.getRequestResourceArtifactList(
                    "WSDL", artifacts);

            Map<String, TransformationModel> modelMap = new HashMap<String, TransformationModel>();
            // Unlike the other overloads, this map holds names without the extension. It is set
            // straight into "integrationWSDLName" during generation.
            Map<String, String> wsdlFileNameMap = new HashMap<String, String>();

            for (CloudAdapterArtifact wsdlArtifact : wsdlArtifactList) {
                String artifactKeyPrefix = StringUtils.substringBeforeLast(wsdlArtifact.getKeyName(), "_");
                URL inputWsdlUrl = wsdlArtifact.getUrl();

                // Only absolute file: URLs convert, and "Order.wsdl" gives "Order".
                String internalWSDLFileName = new File(inputWsdlUrl.toURI()).getName();
                String wsdlFileName = StringUtils.substringBeforeLast(internalWSDLFileName, ".");
                pluginContext.setContextObject("integrationWSDLName", wsdlFileName);
                wsdlFileNameMap.put(artifactKeyPrefix, wsdlFileName);

                if (logger.isLoggable(Level.INFO)) {
                    logger.info("Regenerating " + artifactKeyPrefix + " WSDL artifacts for flow " + referenceName
                            + " with Connection - " + instance.getInstanceCode() + " STARTED -----");
                    logger.info("Regenerating " + artifactKeyPrefix + " WSDL file " + inputWsdlUrl.toString()
                            + " for Connection - " + instance.getInstanceCode());
                }

                // set the reference bind name, this will be used when retrieve
                // model from JCA
                pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(
                        pluginContext, referenceName, artifactKeyPrefix));

                // The builders are created under this prefix's binding name. Only the last builder
                // returned for a prefix stays registered.
                Map<TransformationModelBuilder, TransformationModel> tmbMap = ArtifactsRegenerationUtil
                        .getTransformationModelBuilder(artifactKeyPrefix, pluginContext, artifacts);

                if (tmbMap != null && !tmbMap.isEmpty()) {
                    for (TransformationModelBuilder tmb : tmbMap.keySet()) {
                        modelBuilderMap.put(artifactKeyPrefix, tmb);
                        ArtifactsRegenerationUtil.setPersistentGeneratorOptionsToContext(tmbMap.get(tmb), pluginContext);
                        modelMap.put(artifactKeyPrefix, tmbMap.get(tmb));
                    }
                }
            }

            // swap back to referenceName
            pluginContext.setReferenceBindingName(referenceName);

            // Without any builder there is nothing to generate, so the call fails instead.
            if (modelBuilderMap.isEmpty()) {
                throw new ConnectivityServiceException(
                        "Error:Cannot regenerate WSDL artifacts because the model build map is empty.");
            }

            CloudMetadataBrowser cloudMetadataBrowser = discovery.getMetadataBrowser();
            // Reloads metadata with whatever the collection loop left in the context, before the
            // generator is obtained.
            cloudMetadataBrowser.loadMetadata(false);
            RuntimeMetadataGenerator runtimeMetadataGenerator = discovery.getRuntimeMetadataGenerator();

            ByteArrayResourceCreationStrategy outputWsdlRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("WSDL");
            ByteArrayResourceCreationStrategy outputMiscRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("MISC", artifacts);

            for (String artifactKeyPrefix : modelBuilderMap.keySet()) {
                if (outputWsdlRcs != null) {
                    if (outputWsdlRcs instanceof ByteArrayResourceCreationStrategy) {
                        // Keeps the key name unique
                        ArtifactsRegenerationUtil.updateKeyName(outputWsdlRcs, artifactKeyPrefix);
                    }

                    // The same generator is reused on every pass, so every output and input must
                    // be set again before each generate().
                    runtimeMetadataGenerator.setWSDLResourceOutput(outputWsdlRcs);

                    if (outputMiscRcs != null) {
                        // Keeps the key name unique
                        ArtifactsRegenerationUtil.updateKeyName(outputMiscRcs, artifactKeyPrefix);
                        runtimeMetadataGenerator.setMiscellaneousOutput(outputMiscRcs);
                    }

                    runtimeMetadataGenerator.setJCAResourceOutput(ArtifactsRegenerationUtil
                            .getOutputResourceCreationStrategy("JCA"));
                    runtimeMetadataGenerator.setTransformationModel(modelMap.get(artifactKeyPrefix));
                    runtimeMetadataGenerator.setConnection(cloudConnection);
                    // JCA generation is switched off with the string "true". The JCA strategy set
                    // above is a throwaway that is never read.
                    pluginContext.setContextObject("skipJCAGeneration", "true");
                    pluginContext.setContextObject("integrationWSDLName",
                            wsdlFileNameMap.get(artifactKeyPrefix));

                    // Each pass generates under its prefix-specific binding name. The plain
                    // reference name is restored after the loop.
                    pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(
                            pluginContext, referenceName, artifactKeyPrefix));

                    runtimeMetadataGenerator.generate();
                } else {
                    throw new ConnectivityServiceException(
                            "Error: Cannot regenerate the wsdl because there is no output for wsdl artifact.");
                }
            }
            // swap back to referenceName
            pluginContext.setReferenceBindingName(referenceName);

            // Hands over whatever the shared WSDL and misc strategies hold after the last pass,
            // without selecting per prefix or rewriting any target WSDL.
            artifacts.getGeneratedArtifacts().put("WSDL",
                    outputWsdlRcs.getArtifacts());
            if (outputMiscRcs != null)
                artifacts.getGeneratedArtifacts().put("MISC",
                        outputMiscRcs.getArtifacts());
        } catch (CloudApplicationAdapterException caaex) {
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (MalformedURLException muex) {
            throw new ConnectivityServiceException(muex.getMessage(), muex);
        } catch (IOException iex) {
            throw new ConnectivityServiceException(iex.getMessage(), iex);
        } catch (URISyntaxException usex) {
            throw new ConnectivityServiceException(usex.getMessage(), usex);
        }
    }

    /**
     * regenerate the WSDL with matching pairs of WSDL and JCA,
     * 
     * @param instance
     *            providing connection properties and plugin resource lookup
     * @param referenceName
     *            logical reference with every artifact generated
     * @param originalWsdl
     *            in-out parameter contain the current wsdl
     * @param originalJca
     *            in put parameter containing the original JCA used to recreate
     *            the model
     * @param regeneratedWsdl
     *            output parameter,the regenerated WSDL
     * @param miscArtifacts
     *            optional output for the misc artifacts
     */
    @Override
    public void regenerateWSDL(ApplicationInstance instance, String referenceName, URL originalWsdl, URL originalJca,
            ResourceCreationStrategy regeneratedWsdl, ResourceCreationStrategy miscArtifacts)
            throws ConnectivityServiceException {
        // Unlike the other overloads, this one returns nothing. The regenerated WSDL and misc
        // output land in the strategies the caller passes in, and the model is rebuilt straight
        // from the two URLs.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            return;
        }

        Logger logger = serviceContext.getLogger();
        // Both URLs are read only when their log level is enabled, but originalWsdl is converted
        // to a URI again further down.
        if (logger.isLoggable(Level.INFO)) {
            logger.info("Regenerating WSDL file for flow " + referenceName + " with Connection - "
                    + instance.getInstanceCode() + " STARTED -----");
            logger.info("Regenerating WSDL file " + originalWsdl.toString() + " for Connection - "
                    + instance.getInstanceCode());
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("Regenerating WSDL file " + originalWsdl.toString() + " with JCA file "
                    + originalJca.toString());
        }

        // Created outside the try, so failures from getApplicationType propagate without the
        // wrapping the catch blocks apply.
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        ApplicationType applicationType = ArtifactsRegenerationUtil.getApplicationType(serviceContext,
                instance.getApplicationTypeRef());

        try {
            AdapterPluginContext pluginContext = AdapterPluginContextFactory.newInstance()
                    .createAdapterPluginContext(applicationType.getName(), referenceName, null);
            serviceContext.setContextObject("adapterContext", pluginContext);
            DiscoveryService discovery = factory.getDiscoveryService(instance);
            CloudConnection cloudConnection = discovery.getConnection();
            pluginContext.setContextObject("adapterConnection", cloudConnection);
            syncConnectionProperties(pluginContext);

            // The WSDL name without its extension becomes "integrationWSDLName", so "Order.wsdl"
            // gives "Order". Only absolute file: URLs convert.
            String internalWSDLFileName = new File(originalWsdl.toURI()).getName();
            pluginContext.setContextObject("integrationWSDLName",
                    StringUtils.substringBeforeLast(internalWSDLFileName, "."));

            // set the reference bind name, this will be used when retrieve
            // model from JCA
            pluginContext.setReferenceBindingName(ArtifactsRegenerationUtil.getFormattedInternalRefName(pluginContext,
                    referenceName, "REQUEST"));

            // Rebuilds the model from the original WSDL and JCA under the "REQUEST"-formatted
            // binding name. It is stored as "transformationModel" before the plain reference name
            // is restored.
            TransformationModelBuilder modelBuilder = new TransformationModelBuilder(pluginContext);
            TransformationModel model = modelBuilder.rebuild(pluginContext, originalWsdl, originalJca);
            pluginContext.setContextObject("transformationModel", model);

            // swap back to referenceName
            pluginContext.setReferenceBindingName(referenceName);

            CloudMetadataBrowser cloudMetadataBrowser = discovery.getMetadataBrowser();
            cloudMetadataBrowser.loadMetadata(false);
            RuntimeMetadataGenerator runtimeMetadataGenerator = discovery.getRuntimeMetadataGenerator();

            // The caller's WSDL strategy is required. A byte-array strategy is tagged "REQUEST" so
            // its artifacts use that prefix.
            if (regeneratedWsdl != null) {

                if (regeneratedWsdl instanceof ByteArrayResourceCreationStrategy) {
                    ((ByteArrayResourceCreationStrategy) regeneratedWsdl)
                            .setKeyName("REQUEST");
                }

                runtimeMetadataGenerator.setWSDLResourceOutput(regeneratedWsdl);

            } else {
                throw new ConnectivityServiceException(
                        "Error: Cannot regenerate the wsdl because there is no output for wsdl artifact.");
            }

            // JCA output goes to a local strategy that is never read back, because
            // "skipJCAGeneration" is also set.
            ByteArrayResourceCreationStrategy jcaRcs = ArtifactsRegenerationUtil
                    .getOutputResourceCreationStrategy("JCA");
            runtimeMetadataGenerator.setJCAResourceOutput(jcaRcs);

            // The optional misc strategy is tagged "REQUEST", like the WSDL output, before it is
            // attached to the generator.
            if (miscArtifacts != null) {
                ((ByteArrayResourceCreationStrategy) miscArtifacts)
                        .setKeyName("REQUEST");
                runtimeMetadataGenerator.setMiscellaneousOutput(miscArtifacts);
            }
            runtimeMetadataGenerator.setTransformationModel(model);
            runtimeMetadataGenerator.setConnection(cloudConnection);
            pluginContext.setContextObject("skipJCAGeneration", "true");
            // Only this overload turns partner link generation off, and it does so with the string
            // "false".
            pluginContext.setContextObject("generatePartnerLink", "false");

            // Writes into the caller's strategies. The caller reads the regenerated WSDL from
            // regeneratedWsdl afterwards.
            runtimeMetadataGenerator.generate();

        } catch (URISyntaxException uex) {
            throw new ConnectivityServiceException(uex.getMessage(), uex);
        } catch (CloudApplicationAdapterException caaex) {
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (MalformedURLException muex) {
            throw new ConnectivityServiceException(muex.getMessage(), muex);
        } catch (IOException iex) {
            throw new ConnectivityServiceException(iex.getMessage(), iex);
        }

    }

    /**
     * Check if the given application type supports WSDL regeneration
     * 
     * @param instance
     *            application instance
     * @return true if regeneration is supported for the application type
     */
    @Override
    public boolean supportsRegeneration(ApplicationInstance instance) throws ConnectivityServiceException {

        // With no thread-bound service context, regeneration counts as unsupported.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            return false;
        }

        ApplicationType applicationType = ArtifactsRegenerationUtil.getApplicationType(serviceContext,
                instance.getApplicationTypeRef());

        // A null or empty feature list means regeneration is not supported.
        List<Feature> features = applicationType.getFeatures();
        if (features != null && features.size() > 0) {
            for (Feature feature : features) {
                // A disabled entry does not end the search. A later enabled feature with the same
                // name still returns true.
                if (SUPPORT_REGENERATION_FEATURE_KEY.equals(feature.getName())) {
                    if (feature.isEnabled()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Merges the connection's Properties with the context's "connectionProperties" when a
     * connection is stored. When both exist, context values are copied into the connection
     * (overriding shared keys) and the merged set is copied back. For example, connection
     * {a=1,b=2} and context {b=3,c=4} both end as {a=1,b=3,c=4}.
     */
    private void syncConnectionProperties(AdapterPluginContext context) {
        CloudConnection conn = (CloudConnection) context
                .getContextObject("adapterConnection");

        if (conn != null) {

            Properties connectionProperties = (Properties) context
                    .getContextObject("connectionProperties");
            if (connectionProperties != null) {
                if (conn.getConnectionProperties() != null) {
                    conn.getConnectionProperties().putAll(connectionProperties);
                    connectionProperties.putAll(conn.getConnectionProperties());
                } else {
                    // The connection has no properties, so it is handed the context's Properties
                    // as they are.
                    conn.setConnectionProperties(connectionProperties);
                }
            } else if (conn.getConnectionProperties() != null) {
                // The context has no properties, so it receives the connection's Properties. When
                // neither side has any, nothing changes.
                context.setContextObject("connectionProperties",
                        conn.getConnectionProperties());
            }
        }

    }
}
