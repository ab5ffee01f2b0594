/*
 * Regenerates a connection's WSDL and JCA files at activation time when certain triggers apply,
 * using a ConnectivityServiceContext taken from its holder. processActivation looks up the
 * application instance and its type through service factories, rebuilds the transformation model
 * from the existing files, and checks three triggers: the instance has attachments, the discovery
 * service handles activation, or the agent group changed. Attachment contents are written beside
 * the WSDL and their URIs are placed in connection or operation properties. An uploaded target
 * WSDL can be embedded as a runtime integration model in the integration WSDL. The helpers share
 * state through string keys in the AdapterPluginContext, so they depend on processActivation
 * storing the transformation model before attachment processing runs.
 */
package oracle.cloud.connectivity.services;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.adapter.common.model.RuntimeIntegrationModel;
import oracle.cloud.adapter.common.model.SourceWSDLMetadata;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.Attachment;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;
import oracle.tip.tools.ide.adapters.cloud.api.generation.DefaultRuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContextFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudAdapterErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.FileResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.jca.CACFileGenerator;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;

public class ActivationServiceImpl implements ActivationService{

	public ActivationServiceImpl(){
		
	}
	
	/* (non-Javadoc)
	 * @see oracle.cloud.connectivity.services.ActivationService#processActivation(java.lang.String, java.io.File, java.io.File, java.util.List)
	 */
	@Override
	public void processActivation(String instanceCode, File wsdlFile,
			File jcaFile, List<String> filesToDelete) throws ConnectivityServiceException {
		// With no context in the holder, activation returns silently and writes nothing.
		ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
		if(serviceContext == null){
			return;
		}
		boolean regenerationRequired = false;
		Logger logger = serviceContext.getLogger();
		if(logger.isLoggable(Level.INFO)){
			logger.info("Activation time processing for Connection - " + instanceCode + " STARTED -----");
		}
		if(logger.isLoggable(Level.FINE)){
			logger.fine("Processing WSDL file " + wsdlFile.getAbsolutePath());
			logger.fine("Processing JCA file " + jcaFile.getAbsolutePath());
		}
		
		String refPath = jcaFile.getAbsolutePath();
		// The reference name is the JCA file name between the last separator and the last dot, so
		// "/gen/MyRef.jca" yields "MyRef". It also becomes the "cacName" context object.
		String referenceName = refPath.substring(refPath.lastIndexOf(File.separator) + 1, refPath.lastIndexOf("."));
		
		// Each strategy writes into the directory of its file, so regenerated artifacts overwrite
		// the originals in place.
		ResourceCreationStrategy wsdlStrategy = getResourceCreationStrategy(wsdlFile.getParentFile());
		ResourceCreationStrategy jcaStrategy = getResourceCreationStrategy(jcaFile.getParentFile());
		
		ApplicationInstance instance = getApplicationInstance(serviceContext, instanceCode);
		ApplicationType applicationType = getApplicationType(serviceContext, instance.getApplicationTypeRef());
		try {
			// The plugin context is also published on the service context under "adapterContext",
			// so code running inside this activation can reach it.
			AdapterPluginContext pluginContext = AdapterPluginContextFactory.newInstance().createAdapterPluginContext(applicationType.getName(), referenceName, null);
			pluginContext.setContextObject("cacName", referenceName);
			serviceContext.setContextObject("adapterContext", pluginContext);
			//create discovery service for the instance
			DiscoveryService discovery = createDiscoveryService(serviceContext, instance);
			TransformationModelBuilder modelBuilder = new TransformationModelBuilder(pluginContext);
			// The model is rebuilt from the current WSDL and JCA URLs and stored under
			// "transformationModel". generateOperationPropertyAttachments reads it from that key
			// later, so this must happen before attachment processing.
			TransformationModel model = modelBuilder.rebuild(pluginContext, wsdlFile.toURI().toURL(), jcaFile.toURI().toURL());
			pluginContext.setContextObject("transformationModel", model);
			boolean requiresAttachments = instance.hasAttachments();
			boolean handlesActivation = discovery.handlesActivation();
			boolean requiresAgent = requiresAgentHandling(pluginContext, discovery.getConnection());
			// This first check only decides whether any work is needed. The flag is recomputed
			// below, because attachment processing can turn it back to false.
			regenerationRequired = requiresAttachments || handlesActivation || requiresAgent; 
			if(!regenerationRequired){
				//no re-generation required 
				if(logger.isLoggable(Level.FINE)){
					logger.info("Skipping regeneration of artifacts for " + instanceCode + " at activation");
				}
				return;
			}
			boolean removeWSDLProperty = false;
			if(applicationType != null){
				removeWSDLProperty = checkRemoveTargetWSDLURLProperty(applicationType);
			}
			// A missing context value parses to false, so attachments are processed unless a
			// plugin has set this key to "true".
			String skipAttachmentProcessingStr = (String)pluginContext.getContextObject("skipAttachmentProcessing");
			boolean skipAttachmentProcessing = Boolean.parseBoolean(skipAttachmentProcessingStr);
			if(requiresAttachments  && !skipAttachmentProcessing){
				logger.info("Connection " + instanceCode + " requires attachment processing. ");
				// This assignment overwrites the flag. For example, if the instance has
				// attachments but none matches a property, and there is no activation handler or
				// agent change, the flag ends up false and nothing is regenerated.
				regenerationRequired = processAttachmentArtifacts(removeWSDLProperty, logger, instance, pluginContext, wsdlFile, jcaFile.getParentFile(), filesToDelete);
			}
			if(handlesActivation){
				logger.info("Invoking activation handler on adapter plugin " + applicationType.getName());
				regenerationRequired = true;
				// The discovered connection's properties are published before handleActivation
				// runs, so the plugin handler can read them.
				pluginContext.setContextObject("newConnectionProperties", discovery.getConnection().getConnectionProperties());
				discovery.handleActivation(pluginContext);
			}
			
			boolean requiresWSDLRegen = false;
			// This is read after the activation handler, so a plugin can request full WSDL
			// regeneration by setting "activationRegenerateWSDL". The match ignores case, and null
			// means no.
			String regenerateWSDLRequired = (String)pluginContext.getContextObject("activationRegenerateWSDL");
			if(regenerateWSDLRequired != null){
				if(regenerateWSDLRequired.equalsIgnoreCase("true")){
					requiresWSDLRegen = true;
				}
			}
			
			if(requiresAgent || requiresWSDLRegen){
				regenerationRequired = true;
			}
			
			if(regenerationRequired){
				logger.info("Re-generating WSDL and JCA file for connection " + instanceCode);
				CloudConnection cloudConnection = discovery.getConnection();
				// Merges the security and agent properties into the connection before the
				// generators read it from "adapterConnection".
				this.updateConnectionProperties(pluginContext, cloudConnection, instance);
				pluginContext.setContextObject("adapterConnection", cloudConnection);
				pluginContext.setContextObject("generatedBaseDir", jcaFile.getParentFile().toURI().toString());
				// Full regeneration writes the WSDL, JCA and miscellaneous output through the
				// plugin's generator. Otherwise only the JCA (CAC) file is rewritten, pointing at
				// the existing WSDL URI.
				if(requiresWSDLRegen){
					pluginContext.setContextObject("generatedWSDLURI", wsdlFile.toURI());
					ResourceCreationStrategy miscStrategy = getResourceCreationStrategy(wsdlFile.getParentFile());
					RuntimeMetadataGenerator generator = discovery.getRuntimeMetadataGenerator();
					generator.setMiscellaneousOutput(miscStrategy);
					generator.setWSDLResourceOutput(wsdlStrategy);
					generator.setJCAResourceOutput(jcaStrategy);
					generator.setTransformationModel(model);
					generator.setConnection(cloudConnection);
					generator.generate();
				}else{
					DefaultRuntimeGenerationContext runtimeGenerationContext = new DefaultRuntimeGenerationContext(pluginContext);
					runtimeGenerationContext.setContextObject("generatedWSDLURI", wsdlFile.toURI());
					runtimeGenerationContext.setContextObject("cacOutputStrategy", jcaStrategy);
					CACFileGenerator jcaFileGenerator = new CACFileGenerator();
					jcaFileGenerator.generate(runtimeGenerationContext);
				}
			}
			
		} catch (CloudApplicationAdapterException e) {
			// Adapter exceptions keep their own error detail. MalformedURLException is caught
			// before IOException because it is a subclass of it, so URL problems map to a parsing
			// error and other I/O failures map to host unreachable.
			throw new ConnectivityServiceException(e.getErrorDetail());
		} catch (MalformedURLException e) {
			ErrorDetail err = ErrorDetail.create(CloudAdapterErrorCode.ERR_PARSING_ERROR, e, new String[]{instanceCode});
			throw new ConnectivityServiceException(err);
		} catch (IOException e) {
			ErrorDetail err = ErrorDetail.create(CloudAdapterErrorCode.ERR_HOST_UNREACHABLE, e, new String[]{instanceCode});
			throw new ConnectivityServiceException(err);
		}catch (Exception e) {
			ErrorDetail err = ErrorDetail.create(e, CloudAdapterErrorCode.ERR_APPLICATION_ERROR, new String[]{instanceCode});
			throw new ConnectivityServiceException(err);
		}finally{
			// This logs on every exit from the try block, including the early return when no
			// regeneration is needed.
			logger.info("Activation time processing for Connection - " + instanceCode + " ENDED -----");
		}
	}
	
	@Override
	@Deprecated
	public void processActivation(String instanceCode, File wsdlFile, File jcaFile) throws ConnectivityServiceException {
		// Passes null for the deletion list, so the paths of any removed WSDL files are not
		// reported to the caller.
		processActivation(instanceCode, wsdlFile, jcaFile, null);
	}
	
    /**
     * Reads the original properties from the "connectionProperties" context object and merges in
     * security and agent changes from the discovered connection. The merged set then replaces the
     * connection's own properties.
     */
    public void updateConnectionProperties(AdapterPluginContext pluginContext, CloudConnection cloudConnection, ApplicationInstance instance){
  		//If any connection properties were updated at activation time then those should be pushed in connection props
  		Properties connectionProperties = (Properties)pluginContext.getContextObject("connectionProperties");
  		Properties newProperties = cloudConnection.getConnectionProperties();
  		SecurityPolicy newPolicy = instance.getSecurityPolicy();
  		if(newPolicy != null){
  			// With the NONE policy, the credential keys "csfkey" and "csfMap" are removed. With
  			// any other policy, they are copied from the new properties only when present, so an
  			// absent new value keeps the old one.
  			if(newPolicy.getID().equals(SecurityPolicy.NONE.getID())){
  				Iterator<Object> iterator = connectionProperties.keySet().iterator();
  				while(iterator.hasNext()) {
  					String next = (String)iterator.next();
  					if(next.equals("csfkey") || next.equals("csfMap")){
  						iterator.remove();
  					}
  				}
  			}else{
  				String csfVal = newProperties.getProperty("csfkey");
  				if(csfVal != null){
  					connectionProperties.setProperty("csfkey", csfVal);
  				}
  				String csfMap = newProperties.getProperty("csfMap");
  				if(csfMap != null){
  					connectionProperties.setProperty("csfMap", csfMap);
  				}
  			}
  			// The policy ID is written only when the instance has a policy. Without one, the
  			// security keys are left as they were.
  			connectionProperties.setProperty("securityPolicy", newPolicy.getID());
  		}
  		updateAgentSpecificConnectionProperties(connectionProperties, newProperties);
  		cloudConnection.setConnectionProperties(connectionProperties);
  	
  	}

	/**
	 * Each call returns a new file strategy rooted at the given directory.
	 */
	private ResourceCreationStrategy getResourceCreationStrategy(File dir){
		return new FileResourceCreationStrategy(dir);
	}
	
	/**
	 * A new factory is built for each lookup. The discovery service is resolved for this specific
	 * instance.
	 */
	private DiscoveryService createDiscoveryService(ConnectivityServiceContext serviceContext, ApplicationInstance instance) throws ConnectivityServiceException{
		ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
		return factory.getDiscoveryService(instance);
	}
	
	/**
	 * PersistenceException is wrapped with its message and cause, so lookup failures surface as
	 * ConnectivityServiceException.
	 */
	private ApplicationType getApplicationType(ConnectivityServiceContext serviceContext, String applicationTypeRef) throws ConnectivityServiceException{
		ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
		ApplicationTypesService service = factory.getApplicationTypesService();
		try {
			return service.findApplicationTypeByName(applicationTypeRef);
		} catch (PersistenceException e) {
			throw new ConnectivityServiceException(e.getMessage(), e);
		}
	}
	
	private ApplicationInstance getApplicationInstance(ConnectivityServiceContext serviceContext, String instanceCode) throws ConnectivityServiceException{
		ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
		ApplicationInstancesService service = factory.getApplicationInstanceService();
		try {
			return service.findApplicationInstanceByInstanceCode(instanceCode);
		} catch (PersistenceException e) {
			throw new ConnectivityServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns true when at least one attachment matched a connection property or an operation
	 * property. Each matched attachment is either written into the WSDL directory or, for a
	 * non-persistent targetWSDLURL, its current file is deleted.
	 */
	private boolean processAttachmentArtifacts(boolean removeWSDLProperty, Logger logger, ApplicationInstance instance, AdapterPluginContext pluginContext, File wsdlFile, File jcaDir, List<String> filesToRemove) throws IOException{
		File wsdlDir = wsdlFile.getParentFile();
		
		boolean needsRegen = false;
		boolean opNeedsRegen = false;
		if(!instance.hasAttachments()){
			return false;
		}
		
		Properties connectionProperties = (Properties)pluginContext.getContextObject("connectionProperties");
		
		for (Attachment att : instance.getAttachments()) {
			logger.info("Processing attachment " + att.getAttachmentName() + " for property " + att.getAttachmentPropertyName());
			boolean targetWSDLURLProperty = false;
			if(att.getAttachmentPropertyName() != null && att.getAttachmentPropertyName().equals("targetWSDLURL")){
				// A targetWSDLURL attachment refreshes the embedded runtime integration model when
				// its signature differs from the one stored in the "wsdlDefinition" context
				// object.
				if(requiresRuntimeIntegrationModelUpdate((Definition)pluginContext.getContextObject("wsdlDefinition"), instance, att)){
					logger.info("Changes have been detected in the uploaded file for property " + att.getAttachmentPropertyName() + ". The runtime integration model ");
					updateRuntimeIntegrationModel(connectionProperties, removeWSDLProperty, logger, att, pluginContext, wsdlFile);
				}
				targetWSDLURLProperty = true;
			}
			boolean tmpConnectionRegen = false;
			// Once needsRegen is true it stays true, so one matching attachment is enough to
			// require regeneration.
			tmpConnectionRegen = requireConnectionPropertyAttachments(logger, connectionProperties, att);
			if(!needsRegen){
				//needsRegen flag should be updated only once
				needsRegen = tmpConnectionRegen;
			}
			if(tmpConnectionRegen){
				// For a non-persistent targetWSDLURL, the file the property points to is deleted
				// and the property removed, and the path is reported through filesToRemove when a
				// list was given. Any other match writes the attachment and repoints the property.
				if(targetWSDLURLProperty && removeWSDLProperty){
					String wsdlLocation = connectionProperties.getProperty("targetWSDLURL");
					if(filesToRemove != null){
						filesToRemove.add(wsdlLocation);
					}
					File f = new File(wsdlLocation);
					if(f.exists()){
						f.delete();
					}
					connectionProperties.remove("targetWSDLURL");
				}else{
					processAttachment(logger, connectionProperties, att, wsdlDir);
				}
			}
			//Now process operation properties for the attachments
			if(!tmpConnectionRegen){
				//lets check operations only if the connection properties didnt change
				opNeedsRegen = generateOperationPropertyAttachments(logger, pluginContext,
						wsdlDir, opNeedsRegen, att);
			}
		} 
		return (needsRegen | opNeedsRegen);
	}

	/**
	 * Defaults to true. It returns false only when both the attachment signature and the one in
	 * the WSDL's runtime integration model exist and are equal. A parse failure or a missing model
	 * therefore forces an update.
	 */
	private boolean requiresRuntimeIntegrationModelUpdate(Definition def, ApplicationInstance instance, Attachment att) {
		boolean requiresUpdate = true;
		String sigToCompare = null;
		if(def != null){
			RuntimeIntegrationModel rim;
			try {
				rim = CommonUtils.getRuntimeIntegrationModel(def);
				if(rim !=  null){
					SourceWSDLMetadata swm = rim.getSourceWSDLMetadata();
					if(swm != null){
						sigToCompare = swm.getSignature();
					}
				}
			} catch (WSDLException e) {
				e.printStackTrace();
			}
		}
		String signature = att.getSignature();
		if(signature != null && sigToCompare != null){
			requiresUpdate = !signature.equals(sigToCompare);
		}
		return requiresUpdate;
	}

	/**
	 * If the integration WSDL already has a model, it is replaced by one built from the uploaded
	 * WSDL. If not, one is added only when targetWSDLURL is non-persistent. Otherwise nothing
	 * changes. Errors are logged and the method returns without rethrowing.
	 */
	private void updateRuntimeIntegrationModel(Properties connectionProperties, boolean removeWSDLProperty, Logger logger, Attachment att, AdapterPluginContext pluginContext, File wsdlFile) {
		byte[] wsdlContent = att.getDecodedContentBytes();
		if(wsdlContent != null){
			//try and see if a RIM exists in the current WSDL
			Definition def = null,integrationWSDL=(Definition)pluginContext.getContextObject("wsdlDefinition");
			RuntimeIntegrationModel rim = null;
				//a RIM may already exist. Update its signature
			if(integrationWSDL != null){
				try {
					rim = CommonUtils.getRuntimeIntegrationModel(integrationWSDL);
				} catch (WSDLException e) {
					logger.log(Level.WARNING, "Unable to retrieve runtime integration model");
				}
			}
				
			if(rim != null){
				try {
					// The attachment's own bytes are parsed, not the text re-encoded.
					def = CommonUtils.parseWSDL(new ByteArrayInputStream(wsdlContent), true);
					logger.log(Level.INFO, "Successfully parsed WSDL for uploaded file " + att.getAttachmentName());
					SourceWSDLMetadata swm = buildSourceWSDLMetadata(att,
							pluginContext, def);
					// Every existing cloud-extension element is removed before the new model is
					// added, which keeps a single model in the definition.
					removeRuntimeIntegrationModel(integrationWSDL);
					RuntimeIntegrationModel newRim = new RuntimeIntegrationModel();
					newRim.setSourceWSDLMetadata(swm);
					integrationWSDL.addExtensibilityElement(newRim);
					// The namespace prefix and URI come from the replaced model's element type.
					integrationWSDL.addNamespace(rim.getElementType().getPrefix(), rim.getElementType().getNamespaceURI());
					// The modified definition overwrites the WSDL file on disk. This step rewrites
					// the file itself, separate from any later generator run.
					serializeUpdatedDefinition(integrationWSDL, wsdlFile);
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.SEVERE,"Failed to process runtime integration model in WSDL for uploaded file " + att.getAttachmentName(), e);
					return;
				}
			}else if(removeWSDLProperty){
				//no RIM yet, add a new one
				try {
					def = CommonUtils.parseWSDL(new ByteArrayInputStream(wsdlContent), true);
					logger.log(Level.INFO, "Successfully parsed WSDL for uploaded file " + att.getAttachmentName());
					SourceWSDLMetadata swm = buildSourceWSDLMetadata(att, pluginContext, def);
					RuntimeIntegrationModel newRim = new RuntimeIntegrationModel();
					newRim.setSourceWSDLMetadata(swm);
					integrationWSDL.addExtensibilityElement(newRim);
					integrationWSDL.addNamespace(newRim.getElementType().getPrefix(), newRim.getElementType().getNamespaceURI());
					serializeUpdatedDefinition(integrationWSDL, wsdlFile);
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.SEVERE,"Failed to process runtime integration model in WSDL for uploaded file " + att.getAttachmentName(), e);
					return;
				}
			}
		}
	}
	
	private SourceWSDLMetadata buildSourceWSDLMetadata(Attachment att,
			AdapterPluginContext pluginContext, Definition def) {
		// The target service and port stored in the context select the endpoint metadata. The
		// attachment's signature is copied in, so the next signature comparison sees them as
		// equal.
		String serviceName = (String)pluginContext.getContextObject("targetService");
		String portName = (String)pluginContext.getContextObject("targetPort");
		SourceWSDLMetadata swm = CommonUtils.createEndpointMetadataFromDefinition(def, serviceName, portName);
		swm.setSignature(att.getSignature());
		return swm;
	}

	/**
	 * Uses the first connection property definition named targetWSDLURL. The result is true when
	 * that property is not persistent, and false when no such definition exists.
	 */
	private boolean checkRemoveTargetWSDLURLProperty(ApplicationType applicationType) {
		boolean remove = false;
		List<PropertyDefinition> propertyDefinitions = applicationType.getConnectionInfo();
		for(PropertyDefinition def : propertyDefinitions){
			if(def.getPropertyName() != null){
				if(def.getPropertyName().equals("targetWSDLURL")){
					remove = !def.isPersistent();
					break;
				}
			}
		}
		return remove;
	}

	/**
	 * An element is removed only when both the local part and the namespace of its type match
	 * RuntimeIntegrationModel.CLOUD_EXTENSION. Elements with a null type are kept.
	 */
	private void removeRuntimeIntegrationModel(Definition integrationWSDL) {
		List extensibilityElements = integrationWSDL.getExtensibilityElements();
		if(extensibilityElements != null){
			Iterator it = extensibilityElements.iterator();
			while(it.hasNext()){
				ExtensibilityElement ex = (ExtensibilityElement) it.next();
				QName type = ex.getElementType();
				if(type != null){
					if(type.getLocalPart().equals(RuntimeIntegrationModel.CLOUD_EXTENSION.getLocalPart()) && type.getNamespaceURI().equals(RuntimeIntegrationModel.CLOUD_EXTENSION.getNamespaceURI())){
						it.remove();
					}
				}
			}
		}
		
	}

	/**
	 * The WSDL file is truncated and rewritten. The stream is flushed and closed even if
	 * serialization fails, and errors while closing are only printed.
	 */
	private void serializeUpdatedDefinition(Definition integrationWSDL, File wsdlFile) throws FileNotFoundException, WSDLException {
		FileOutputStream fos = new FileOutputStream(wsdlFile);
		try{
			CommonUtils.serializeWSDL(integrationWSDL, fos);
		}finally{
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean generateOperationPropertyAttachments(Logger logger,
			AdapterPluginContext pluginContext, File wsdlDir,
			boolean opNeedsRegen, Attachment att) throws IOException {
		// Reads the model that processActivation stored. Each operation mapping with non-null
		// properties is checked against the attachment, and matched properties are pointed at the
		// written file.
		TransformationModel tm = (TransformationModel)pluginContext.getContextObject("transformationModel");
		if(tm != null){
			List<OperationMapping> operationMappings = tm.getOperationMappings();
			if(operationMappings != null){
				for(OperationMapping mapping : operationMappings){
					Properties opProps = mapping.getOperationProperties();
					if(opProps != null){
						boolean tmpOpNeedsRegen = requireConnectionPropertyAttachments(logger, opProps, att);
						if(!opNeedsRegen){
							opNeedsRegen = tmpOpNeedsRegen;
						}
						if(tmpOpNeedsRegen){
							processAttachment(logger, opProps, att, wsdlDir);
						}
					}
				}
			}
		}
		return opNeedsRegen;
	}

	/**
	 * Writes the attachment and replaces the property value with the file's URI string, under the
	 * attachment's property name.
	 */
	private void processAttachment(Logger logger, Properties propertiesToUpdate, Attachment att, File wsdlDir) throws IOException {
		String attachmentPath = writeAttachment(att, wsdlDir);
		logger.info("Attachment contents written to " + attachmentPath);
		propertiesToUpdate.setProperty(att.getAttachmentPropertyName(), attachmentPath);
	}
	
	/**
	 * Returns true when the properties contain a key equal to the attachment's property name and
	 * either the attachment has no local file path or the property's current value equals the
	 * attachment name. Null properties give false.
	 */
	private boolean requireConnectionPropertyAttachments(Logger logger,
			Properties propertiesToUpdate, Attachment att) {
		boolean needsReGen = false;
		if(propertiesToUpdate != null){
			for (Object key : propertiesToUpdate.keySet()) {
				if(att.getAttachmentPropertyName().equals((String)key)){
					if(att.getLocalFilePath() == null){
						logger.info("Property " + key + " has an attachment - " + att.getAttachmentName() + " - and will be updated");
						needsReGen = true;
						break;
					}
					String propValue = propertiesToUpdate.getProperty((String)key);
					if(att.getAttachmentName().equals(propValue)){
						logger.info("Property " + key + " has an attachment - " + att.getAttachmentName() + " - and will be updated");
						needsReGen = true;
						break;
					}
				}
			}
		}
		return needsReGen;
	}
	
	private String writeAttachment(Attachment att, File wsdlDir) throws IOException {
		File attachmentFile = new File(wsdlDir, att.getAttachmentName());
		// A null directory falls back to the current directory. A trailing separator is added so
		// that a sibling such as "/data/wsdlX" does not pass as lying under "/data/wsdl".
		String basePath = (wsdlDir != null ? wsdlDir : new File("")).getCanonicalPath();
		if(!basePath.endsWith(File.separator)){
			basePath = basePath + File.separator;
		}
		// Canonical paths resolve "..", so a name like "../x" under "/data/wsdl" resolves to
		// "/data/x" and is rejected before any file is written.
		if(!attachmentFile.getCanonicalPath().startsWith(basePath)){
			throw new IOException("Attachment name " + att.getAttachmentName() + " resolves to a location outside of " + basePath);
		}
		FileOutputStream fos = new FileOutputStream(attachmentFile);
		try{
			fos.write(att.getDecodedContentBytes());
			// Returns the file's URI string, and the stream is closed in every case.
			return attachmentFile.toURI().toString();
		}finally{
			fos.close();
		}
		
	}
	
  /**
   * Compares the "agent" value of the stored properties with the discovered connection's value.
   * Adding, removing or changing it counts as a change; for example "A" to null gives true. It
   * returns false when either property set is missing.
   */
  private boolean requiresAgentHandling(AdapterPluginContext pluginContext, CloudConnection cloudConnection){
		boolean agentGroupChanged = false;
		Properties connectionProperties = (Properties)pluginContext.getContextObject("connectionProperties");
		Properties newProperties = cloudConnection.getConnectionProperties();
		if(newProperties != null && connectionProperties != null){
			String origAgentGroup = connectionProperties.getProperty("agent");
			String newAgentGroup = newProperties.getProperty("agent");
			if(origAgentGroup == null){
				if(newAgentGroup != null){
					agentGroupChanged = true;
				}	
			}else{
				if(newAgentGroup == null){
					agentGroupChanged = true;
				}else{
					agentGroupChanged =  !origAgentGroup.equals(newAgentGroup);
				}
			}
		}
		
		return agentGroupChanged;
	}
  
  /**
   * A new agent group is copied in and marks the connection "onPremise". If the new properties
   * have no agent but the original did, both keys are removed.
   */
  private void updateAgentSpecificConnectionProperties(Properties origProperties,
			Properties newProperties) {
		String newAgentGroup = newProperties.getProperty("agent");
		String origAgentGroup = origProperties.getProperty("agent");
		if(newAgentGroup != null){
			origProperties.setProperty("agent", newAgentGroup);
			origProperties.setProperty("onPremise", "true");
		}else if(origAgentGroup != null){
			origProperties.remove("agent");
			origProperties.remove("onPremise");
		}
	}

}
