/*
 * Builds a customization XML document for a set of refs and returns it as bytes. Project, folder
 * and domain refs are first replaced by their children. The env values of each resource are then
 * filtered by requested type, by kind and by support for REPLACE. From these the task assembles an
 * env-value-actions customization for each resource, one find-and-replace customization, and at
 * most one reference customization that maps each dependency to itself. Customization.toXML then
 * serializes the list in that order.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.customization.EnvValueActionsCustomization;
import com.bea.wli.config.customization.FindAndReplaceCustomization;
import com.bea.wli.config.customization.ReferenceCustomization;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.spi.EnvValueMetadata;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.xmlbeans.XmlObject;

/**
 * Task to create a customization file.
 */
public class CreateCustomizationFileTask extends SessionedTask<byte[]> {

	/**
	 * Refs as requested by the caller. They may include project, folder or domain refs, which
	 * getAllRefs expands.
	 */
	private final Set<Ref> refs;
	/**
	 * Only env values whose type is in this set can appear in the file.
	 */
	private final Set<String> envValueTypes;
	
	public CreateCustomizationFileTask(Set<Ref> refs, Set<String> envValueTypes) {
		super(true, "Create Customization File");
		assertNotNull("resources", refs);
		assertNotNullElement("resources", refs);
		
		// Both sets are copied, so later changes to the caller's sets do not affect the task.
		this.refs = new HashSet<Ref>(refs);
		this.envValueTypes = new HashSet<String>(envValueTypes);
	}

	protected byte[] _execute() throws Exception {
		//
		// Get all the refs for this task, replacing project, folder and domain refs by their children.
		//
		Set<Ref> allRefs = getAllRefs();
		
		//
		// Get the replaceable environment values of each resource ref.
		//
		Map<Ref, List<NonQualifiedEnvValue>> envValueMap = getEnvValues(allRefs);
		
		//
		// Add all the customizations required.
		//
		List<Customization> customizations = new ArrayList<Customization>();
		// The three customizations are appended in this order, and it is the order in which they
		// are written to the XML.
		addEnvValueActionsCustomization(customizations, envValueMap);
		addFindAndReplaceCustomization(customizations, envValueMap);
		addReferenceCustomization(customizations, allRefs);
		
		//
		// Write out the entire Xml file and return that.
		//
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The whole document is buffered in memory before the bytes are returned.
		Customization.toXML(customizations, os);
		return os.toByteArray();
	}

	/**
	 * Add an environment value actions customization for each ref
	 * to the given list of customizations.
	 *  
	 * @param customizations List of all customizations
	 * @param envValueMap Map from all refs to the given environment values.
	 */
	private void addEnvValueActionsCustomization(List<Customization> customizations, Map<Ref,List<NonQualifiedEnvValue>> envValueMap) {
		// envValueMap is a TreeMap, so one customization per ref is emitted in Ref order. Every
		// list here is non-empty, because getEnvValues drops refs that have no kept values.
		for (Map.Entry<Ref,List<NonQualifiedEnvValue>> entry : envValueMap.entrySet()) {
			Ref ref = entry.getKey();
			List<NonQualifiedEnvValue> envValuesForRef = entry.getValue();
			
			List<EnvValueAction> actions = new ArrayList<EnvValueAction>(envValuesForRef.size());
			
			for (NonQualifiedEnvValue envValue : envValuesForRef) {
				actions.add(new EnvValueAction(Action.REPLACE, envValue));
			}
			// Each customization targets just this ref and has no owner query. Every kept value
			// gets a REPLACE action, so a ref with two kept values yields one customization with
			// two actions.
			EnvValueActionsCustomization cust = new EnvValueActionsCustomization("", Collections.singleton(ref), null, actions);
			
			customizations.add(cust);
		}
	}

	/**
	 * Add a finding and replacing customization for the given list
	 * of customizations.
	 *  
	 * @param customizations List of all customizations
	 * @param envValueMap Map from all refs to the given environment values.
	 */
	private void addFindAndReplaceCustomization(List<Customization> customizations, Map<Ref,List<NonQualifiedEnvValue>> envValueMap) {
		Set<String> resourceTypes = new HashSet<String>();
		Set<String> envValueTypes = new HashSet<String>();
		Set<Ref> refs = new HashSet<Ref>();
		
		for (Map.Entry<Ref,List<NonQualifiedEnvValue>> entry : envValueMap.entrySet()) {
			Ref ref = entry.getKey();
			List<NonQualifiedEnvValue> envValuesForRef = entry.getValue();
			
			for (NonQualifiedEnvValue envValue : envValuesForRef) {
				//
				// Don't add customizations for complex data types, that would require some work.
				//							
				if (isSimple(envValue.getEnvValueType())) {
					// A ref and its type id are recorded only when at least one of its values is
					// simple. A ref whose kept values are all XmlObject values therefore appears
					// only in the env-value-actions customization.
					envValueTypes.add(envValue.getEnvValueType());
					resourceTypes.add(ref.getTypeId());
					refs.add(ref);
				}
			}
		}

		// Exactly one find-and-replace customization is added on every run, even when all three
		// sets are empty. Its search and replacement texts are the fixed strings shown.
		EnvValueQuery envQuery = new EnvValueQuery(resourceTypes, envValueTypes, refs, false, "Search String", false);
		FindAndReplaceCustomization cust = new FindAndReplaceCustomization("", envQuery, "Replacement String");
		customizations.add(cust);
	}

	private void addReferenceCustomization(List<Customization> customizations, Set<Ref> allRefs) throws NotFoundException {
		Set<Ref> refsForReferenceCust = new HashSet<Ref>();
		Map<Ref,Ref> refMap = new HashMap<Ref,Ref>();
		for (Ref ref : allRefs) {
			if (ref.isResourceRef()) {
				ComponentType ct = getConfigContext().getComponentTypeHere(ref.getTypeId());
				// The dependencies come from each resource's metadata summary. A null or empty
				// result means the resource is left out of the reference customization.
				Set<Ref> externalRefs = ct.getMetadata(ref).getSummary().getDependencies();
				if ((externalRefs != null) && (externalRefs.size() != 0)) {
					refsForReferenceCust.add(ref);
					for (Ref externalRef : externalRefs) {
						// Each dependency maps to itself, so the file lists every referenced ref
						// as its own target. A dependency shared by several resources is stored
						// once.
						refMap.put(externalRef, externalRef);
					}
				}
			}
		}
		
		// Both collections are either empty or non-empty together, because refMap gains entries
		// exactly when a ref joins refsForReferenceCust. With no dependencies at all, no reference
		// customization is written.
		if (!refsForReferenceCust.isEmpty() && !refMap.isEmpty()) {
			ReferenceCustomization cust = new ReferenceCustomization("", refsForReferenceCust, refMap);
			customizations.add(cust);
		}
	}

	private Set<Ref> getAllRefs() throws NotFoundException {
		Set<Ref> allRefs = new HashSet<Ref>();
		for (Ref ref : refs) {
			// Other refs are kept as they are. A project, folder or domain ref is replaced by the
			// children the hierarchy returns for it and is not included itself. Children that are
			// not resources are skipped later by isResourceRef.
			if (!ref.isProjectRef() && !ref.isFolderRef() && !ref.isDomainRef()) {
				allRefs.add(ref);
			}
			else {
				Set<Ref> children = getConfigContext().getHierarchy().getChildren(ref, true);
				allRefs.addAll(children);
			}
		}
		
		return allRefs;
	}

	private Map<Ref, List<NonQualifiedEnvValue>> getEnvValues(Set<Ref> allRefs) throws NotFoundException {
		// The TreeMap keys the map by Ref's natural ordering, and that ordering fixes the order of
		// the per-ref customizations.
		Map<Ref, List<NonQualifiedEnvValue>> envValueMap = new TreeMap<Ref, List<NonQualifiedEnvValue>>();
		for (Ref ref : allRefs) {
			if (ref.isResourceRef()) {
				List<NonQualifiedEnvValue> envValuesForRef = new ArrayList<NonQualifiedEnvValue>();
				ComponentType ct = getConfigContext().getComponentTypeHere(ref.getTypeId());
				Collection<NonQualifiedEnvValue> envValues = ct.getMetadata(ref).getSummary().getEnvValues();
				// A value is kept only if its type was requested, it is simple or holds an
				// XmlObject, and its metadata lists REPLACE. For example, if a resource has a
				// requested simple type that supports REPLACE, an unrequested type, and a
				// requested complex type with a non-XmlObject value, only the first value is kept.
				for(NonQualifiedEnvValue nonQualifiedEnvValue : envValues) {
                    final String envValueType = nonQualifiedEnvValue.getEnvValueType();
                    if (this.envValueTypes.contains(envValueType)) {
                        if (isSimple(envValueType) || nonQualifiedEnvValue.getValue() instanceof XmlObject) {
                            final EnvValueMetadata metadata = getConfigService().getEnvValueMetadata(envValueType);
                            // Only keep values that support the replace action.
                            if (metadata.getSupportedActions().contains(Action.REPLACE)) {
                                envValuesForRef.add(nonQualifiedEnvValue);
                            }
                        }
                    }
				}
				if (!envValuesForRef.isEmpty()) {
					envValueMap.put(ref, envValuesForRef);
				}
			}
		}
		return envValueMap;
	}
	
	private boolean isSimple(String envValueType) {
		// The metadata is looked up again on every call. getEnvValues and
		// addFindAndReplaceCustomization both call this for each value.
		EnvValueMetadata envValueMetadata = getConfigService().getEnvValueMetadata(envValueType);
		return envValueMetadata.isSimpleEnvValue();
	}

    public static byte[] createFile(ConfigService configService, Set<Ref> refs, Set<String> envValueTypes, String session) throws Exception {
		// Checked exceptions from doExecute propagate unchanged, since this entry point declares
		// Exception.
		return (new CreateCustomizationFileTask(refs, envValueTypes)).doExecute(configService, session, true);
	}
}
