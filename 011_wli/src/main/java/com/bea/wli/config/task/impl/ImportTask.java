/*
 * Imports a configuration into the session, either for an explicit set of refs or under an
 * ImportPlan that can also list refs to delete. _execute reads the session's serialized
 * configuration and builds a canonical form limited to the requested refs. It creates or updates
 * every enclosing location, then creates or updates each resource in the reference map's order,
 * and stops at the first failure. Deletions happen only with a plan. Version upgraders and import
 * hooks then run on a shared scratchpad, the upload store is cleared, and imported, deleted and
 * failed refs are reported. The static doImport methods wrap this and merge the session's
 * validation diagnostics into the result.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.impl.ConfigText;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.importexport.ImportPlan;
import com.bea.wli.config.importexport.ImportResult;
import com.bea.wli.config.importexport.impl.ImportResultImpl;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.spi.ConfigUpgrader;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * The collection constructor always sets refsToImport and leaves importPlan null, and the plan
 * constructor does the reverse; most branches in _execute and the helpers test importPlan for null
 * to pick where a setting comes from.
 */
public class ImportTask extends SessionedTask<ImportResult> {
  public static final String UDDI_REGISTRY_TYPE = "UDDIRegistry";

  public static final String FOREIGN_JNDI_PROVIDER_TYPE = "ForeignJNDIProvider";

  public static final String SMTP_SERVER_TYPE = "SMTPServer";

  public static final String PROXY_SERVER_TYPE = "ProxyServer";

  private final ImportPlan importPlan;

  private final Set<Ref> refsToImport;

  private final boolean includeDependencies;

  /**
   * Env value types whose existing values are kept on resources already in the session; used only
   * when no import plan is given, since the plan supplies its own sets.
   */
  private final Set<String> envValuesToPreserve;

  /**
   * Passphrase given to the canonical form when no plan is given; with a plan the plan's
   * passphrase is used instead.
   */
  private final char[] passphrase;

  /**
   * The refs are copied into a new set, so later changes to the caller's collection do not affect
   * the task; the preserve set and passphrase array are kept by reference.
   */
  public ImportTask(final Collection<Ref> refsToImport, final boolean includeDependencies, final Set<String> envValuesToPreserve, final char[] passphrase) {
    super(false, new TaskDescription(TaskDescription.Type.IMPORT_CONFIG));
    // null means the whole domain is imported
    this.refsToImport = refsToImport == null ? Collections.singleton(Ref.DOMAIN) : new HashSet<Ref>(refsToImport);
    this.importPlan = null;
    this.includeDependencies = includeDependencies;
    this.envValuesToPreserve = envValuesToPreserve;
    this.passphrase = passphrase;
  }

  /**
   * Deletions and per-resource env value choices are available only through this constructor;
   * refs, dependencies and passphrase are read from the plan when the task runs.
   */
  public ImportTask(ImportPlan importPlan) {
    super(false, new TaskDescription(TaskDescription.Type.IMPORT_CONFIG));
    this.importPlan = importPlan;
    this.refsToImport = null;
    this.includeDependencies = false;
    envValuesToPreserve = null;
    passphrase = null;
  }

  /**
   * Runs the task, then replaces the result's diagnostics with the merged import and session
   * validation diagnostics of each imported ref.
   */
  public static ImportResult doImport(final ConfigService configService, final String session, final boolean sanitizeResult,
    final Collection<Ref> refsToImport, final boolean includeDependencies, final Set<String> envValuesToPreserve, final char[] passphrase) throws Exception {
    ImportResult result = new ImportTask(refsToImport, includeDependencies, envValuesToPreserve, passphrase).doExecute(configService, session, sanitizeResult);
    return addValidationInfo(configService, session, result);
  }

  public static ImportResult doImport(final ConfigService configService, final String session, final boolean sanitizeResult,
    final ImportPlan importPlan) throws Exception {
    ImportResult result = new ImportTask(importPlan).doExecute(configService, session, sanitizeResult);
    return addValidationInfo(configService, session, result);
  }

  @Override
  protected ImportResult _execute() throws Exception {

    // An import must target a session; without one the task refuses before reading anything.
    if (getSession() == null) {
      throw new IllegalArgumentException(ConfigText.CANNOT_IMPORT_TO_CORE.get(CallContext.getLocale()));
    }

    // produce serialized form
    final ConfigJar.SerializedForm sform = ConfigJar.SerializedForm.readFromConfig(this.getConfigService(), this.getSession());

    // produce canonical form
    if (importPlan != null) {
      // With a plan, every ref it names must exist in the serialized form, otherwise
      // NotFoundException is thrown before anything in the session is changed.
      final Collection<Ref> refsToBeImported = importPlan.getRefsToBeImported();
      
      Map<Ref, ConfigJar.SerializedForm.ResourceInfo> infos = sform.getResourceInfos();
      
      for (Ref refToBeImported : refsToBeImported) {
        if (infos.containsKey(refToBeImported) == false) {
          throw new NotFoundException(refToBeImported);
        }
      }
    }
    // Each of the three canonical form settings comes from the plan when one is given and from the
    // constructor fields otherwise.
    final ConfigJar.CanonicalForm cform = new ConfigJar.CanonicalForm(this.getConfigService(), sform,
      (importPlan == null ? refsToImport : importPlan.getRefsToBeImported()),
      (importPlan == null ? includeDependencies : importPlan.isIncludeDependencies()),
      (importPlan == null ? passphrase : importPlan.getPassphrase()));

    // A project-level export makes location data always updated and switches
    // shouldDeleteLocationData to its emptiness rule.
    final boolean isProjectLevel = cform.getGlobalInfo().isProjectLevelExport();

    // identify resources to import
    final ReferenceMap map = new ReferenceMap(this.getConfigService().getTransactionManager());

    final Set<Ref> locationSet = new HashSet<Ref>();
    final List<Ref> locationDataRefs = new ArrayList<Ref>();

    for (Ref ref : cform.getResourceInfos().keySet()) {
      // Every ancestor location of every incoming ref is collected, stopping before the domain; a
      // resource in folder F of project P adds both F and P.
      for (Ref location = ref.getParentRef(); location.isDomainRef() == false; location = location.getParentRef()) {
        locationSet.add(location);
      }
      // Location data refs stay out of the reference map; they are applied through the location
      // pass below rather than as ordinary resources.
      if (ref.isLocationDataRef()) {
        locationDataRefs.add(ref);
      } else {
        map.setReferences(ref, cform.getResourceInfos().get(ref).getExternalRefs());
      }
    }

    final Set<Ref> imported = new HashSet<Ref>();
    final Map<Ref, Diagnostics> failed = new HashMap<Ref, Diagnostics>();
    final Set<Ref> deleted = new HashSet<Ref>();

    // import locations
    List<Ref> locationsSorted = new ArrayList(locationSet);
    // Ascending order is the order the deepest-first location deletion below reverses, so
    // enclosing locations are handled before the locations inside them.
    Collections.sort(locationsSorted);
    for (Ref location : locationsSorted) {
      final Ref locationDataRef = Ref.makeLocationDataRef(location);

      LocationProperties props = null;

      // When the incoming form carries this location's data, its properties are used with system
      // properties unset.
      if (cform.getResourceInfos().containsKey(locationDataRef)) {
        final LocationData locationData = (LocationData) cform.getResourceInfos().get(locationDataRef).getCanonicalData();
        props = new LocationProperties(locationData);
        props.unsetSystemPropertes();
      }

      // An existing location's data is overwritten only when shouldUpdateLocationData allows it,
      // while a missing location is always created.
      if (getConfigContext().exists(location)) {

        if (null != props && shouldUpdateLocationData(locationDataRef, isProjectLevel)) {
          UpdateLocationTask.update(getConfigService(), getSession(), location, props);
        }
      } else {
        if (props == null) {
          // We need to create a folder (location). But to do so we need a location data.
          props = new LocationProperties();                                             // Create in memory location data.
        }
        CreateLocationTask.create(getConfigService(), getSession(), location, props);
      }
    }

    // Now import resources in dependency order
    final List<Ref> orderedrefs = new ArrayList<Ref>(map.getResourcesOrdered());
    // The reference map recorded each resource's external refs above; its ordered list is reversed
    // to give the dependency order in which resources are created or updated.
    Collections.reverse(orderedrefs);
    for (Ref ref : orderedrefs) {
      try {

        // get the preserved environment values.

        final Set<String> envValuesToPreserve = (importPlan == null ? this.envValuesToPreserve : 
          (importPlan.getImportOperation(ref) == null ? importPlan.getEnvValuesToPreserve() :
            importPlan.getImportOperation(ref).getEnvValuesToPreserve()));

        ensureResource(ref, envValuesToPreserve, cform);
        imported.add(ref);
      } catch (Exception e) {

        // The first failure is logged and rethrown wrapped with the localized message, ending the
        // task, so resources later in the order are not imported.
        final String msg = ConfigText.FAILED_TO_IMPORT_RESOURCE_DIAG.get(CallContext.getLocale(), ref, e.getMessage());
        final Diagnostic diag = Diagnostic.mkCannotCreate(0, null, msg, e);
        final Diagnostics diags = new Diagnostics(ref, Collections.singleton(diag));
        failed.put(ref, diags);

        LogHelper.log(this.getConfigService()).log(Level.SEVERE, "Failed to import resource " + ref, e);
        throw new Exception(msg, e);  // terminate.
      }
    }

    // find resources to delete
    final List<Ref> refsToBeDeleted = new ArrayList<Ref>(importPlan == null ? Collections.<Ref> emptySet() : importPlan.getRefsToBeDeleted());
    final Set<Ref> locationsToBeDeleted = new HashSet<Ref>();
    final Iterator<Ref> iter = refsToBeDeleted.iterator();
    while (iter.hasNext()) {
      final Ref ref = iter.next();
      // A location data ref is taken off the resource list, but the loop below still records its
      // ancestors, starting with its own location, as candidates for location data deletion.
      if (ref.isLocationDataRef()) {
        iter.remove();  // remove LD and process it separately below
      }
      for (Ref location = ref.getParentRef(); location.isDomainRef() == false; location = location.getParentRef()) {
        locationsToBeDeleted.add(location);
      }
    }
    // exclude any locations in import list or locations whose descendants are in import list,
    // and any immutable locations with their ancestors.
    locationsToBeDeleted.removeAll(locationSet);
    locationsToBeDeleted.removeAll(getImmutableLocations(locationsToBeDeleted));

    // delete resources in reverse sorted order.
    Collections.sort(refsToBeDeleted);
    // Reverse of ascending order, matching the deepest-first order used for locations.
    Collections.reverse(refsToBeDeleted);
    for (Ref refToBeDeleted : refsToBeDeleted) {
      final ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(refToBeDeleted.getTypeId());

      try {
        ct.delete(refToBeDeleted);
        deleted.add(refToBeDeleted);
      } catch (Exception e) {

        final String msg = ConfigText.FAILED_TO_DELETE_RESOURCE_DIAG.get(CallContext.getLocale(), refToBeDeleted, e.getMessage());
        final Diagnostic diag = Diagnostic. mkValid(Diagnostic.UserSeverity.Warning, 0, null, msg);
        final Diagnostics diags = new Diagnostics(refToBeDeleted, Collections.singleton(diag));
        failed.put(refToBeDeleted, diags);
        LogHelper.log(this.getConfigService()).log(Level.SEVERE, "Failed to delete resource " + refToBeDeleted, e);
        // A failed delete is logged and rethrown, ending the task before any location data is
        // removed.
        throw e;
      }
    }

    // delete locations in reverse sorted order, deepest first
    final List<Ref> orderedLocationsToDelete = new ArrayList<Ref>(locationsToBeDeleted);
    Collections.sort(orderedLocationsToDelete);
    Collections.reverse(orderedLocationsToDelete);
    for (Ref location : orderedLocationsToDelete) {
      // Only the location's data is deleted here, and only where shouldDeleteLocationData agrees;
      // a failure ends the task like a failed resource delete.
      if (shouldDeleteLocationData(location, isProjectLevel)) {
        final Ref locationDataRef = Ref.makeLocationDataRef(location);
        final ComponentType ct = getConfigContext().getLocationDataType();

        try {
          ct.delete(locationDataRef);
          deleted.add(locationDataRef);
        } catch (Exception e) {

          final String msg = ConfigText.FAILED_TO_DELETE_RESOURCE_DIAG.get(CallContext.getLocale(), locationDataRef, e.getMessage());
          final Diagnostic diag = Diagnostic. mkValid(Diagnostic.UserSeverity.Warning, 0, null, msg);
          final Diagnostics diags = new Diagnostics(locationDataRef, Collections.singleton(diag));
          failed.put(locationDataRef, diags);
          LogHelper.log(this.getConfigService()).log(Level.SEVERE, "Failed to delete location " + location, e);
          throw e;
        }
      }
    }
    // migrate the config from old version to this version
    final List<ConfigUpgrader> versionUpgraders = ((ConfigServiceImpl) this.getConfigService()).getPlugins().getConfigUpgraders();
    final List<ConfigUpgrader> importHook = ((ConfigServiceImpl) this.getConfigService()).getPlugins().getImportHooks();
    // The same scratchpad copy is passed to both migrate calls, so import hooks see whatever the
    // version upgraders put in it.
    final Map<String, Object> scratchpad = (cform.getScratchPad() == null ? new HashMap<String, Object>() : new HashMap<String, Object>(cform
      .getScratchPad()));
    // Version upgraders run only when the incoming product info differs from this service's, while
    // import hooks always run; both receive the incoming product version.
    if (getConfigService().getProductInfo().equals(cform.getGlobalInfo().getProductInfo()) == false) {
      migrate(cform.getGlobalInfo().getProductInfo().getProductVersion(), versionUpgraders, scratchpad);
    }

    migrate(cform.getGlobalInfo().getProductInfo().getProductVersion(), importHook, scratchpad);

    // reset the uploadstore
    for (Ref ref : this.getConfigContext().getUploadStore().getInstanceIds()) {
      // Every instance in the upload store is deleted after resources, deletions and upgraders
      // have all completed.
      this.getConfigContext().getUploadStore().delete(ref);
    }

    final Map<Ref, Diagnostics> diagmap = new HashMap<Ref, Diagnostics>(cform.getGlobalInfo().getDiagnosticsMap());

    // Only diagnostics of refs actually imported are reported, and failures recorded in the
    // canonical form are added to those from this run.
    diagmap.keySet().retainAll(imported);
    failed.putAll(cform.getGlobalInfo().getFailed());

    return new ImportResultImpl(imported, deleted, failed, diagmap);
  }

  /**
   * True for any project-level export; otherwise true when the location was selected or lies under
   * a selected ref (collection constructor only), or when the plan imports this location data ref.
   */
  private boolean shouldUpdateLocationData(final Ref locationDataRef, final boolean isProjectLevel) {
    if (isProjectLevel)
      return true; // from a project-level export, always import Location Data

    // otherwise...
    if (refsToImport != null) {
      Ref location = locationDataRef.getParentRef();
      if (refsToImport.contains(location))
        return true; // location is in my selection
      for (Ref ref : refsToImport) { // location is a descendant
        if (location.isDescendantOf(ref))
          return true;
      }
    }

    return importPlan != null && importPlan.getRefsToBeImported().contains(locationDataRef);
  }

  /**
   * Never deletes without a plan or for a project location. For a project-level export the data
   * goes only when the location holds no folders and no resources besides this data; otherwise it
   * goes when the plan deletes the location data of this location or of a location above it.
   */
  private boolean shouldDeleteLocationData(Ref location, final boolean isProjectLevel) throws NotFoundException {
    if (importPlan == null) {
      return false; // never delete any location data without an import plan
    }

    if (location.isProjectRef()) {
      return false; // project level location data should not be deleted
    }

    if (isProjectLevel) {
      Ref locationDataRef = Ref.makeLocationDataRef(location);
      Set<Ref> folders = getConfigContext().getProjectView().getFolders(location, false);
      if (folders.isEmpty() == false) {
        return false; // folders are still present under location do not delete
      }
      Set<Ref> resources = getConfigContext().getProjectView().getResources(location, false);
      resources.remove(locationDataRef);
      if (resources.isEmpty() == false) {
        return false; // resources other than LD under location do not delete
      }
      return true;
    }

    // otherwise..
    for (Ref ref : importPlan.getRefsToBeDeleted()) {
      if (ref.isLocationDataRef()) {
        ref = ref.getParentRef();
        if (location.equals(ref) || location.isDescendantOf(ref)) {
          return true; // location is deleted or a descendant is deleted
        }
      }
    }

    return false;
  }

  /**
   * Adds each location whose stored data has the immutable flag set and true, plus every ancestor
   * up to but not including the domain; an immutable folder F in project P yields {F, P}, so the
   * result can hold refs outside the input, which the caller only uses with removeAll.
   */
  private Set<Ref> getImmutableLocations(final Set<Ref> locations) throws Exception {
    if (locations.isEmpty()) {
      return Collections.emptySet();
    }

    final Set<Ref> immutables = new HashSet<Ref>();

    for (Ref location : locations) {
      final Ref locationDataRef = Ref.makeLocationDataRef(location);
      LocationData locationData = (LocationData) getConfigContext().getLocationDataType().getValue(locationDataRef);
      if (locationData.isSetIsImmutable() && locationData.getIsImmutable()) {
        for (; location.isDomainRef() == false; location = location.getParentRef()) {
          immutables.add(location);
        }
      }
    }

    return immutables;
  }

  /**
   * Copies the incoming data, optionally restores preserved env values, then creates the resource,
   * or updates it only when its content differs from the session's value.
   */
  private void ensureResource(final Ref ref, final Set<String> preserveValues, final ConfigJar.CanonicalForm cform) throws Exception {

    final ConfigJar.CanonicalForm.ResourceInfo rinfo = cform.getResourceInfos().get(ref);
    Object data = rinfo.getCanonicalData();

    final ResourceTypeDef typedef = getConfigService().getResourceTypeDef(ref.getTypeId());
    final ComponentTypeImpl ct = getConfigContext().getComponentTypeHere(ref.getTypeId());

    // to take a local destructive copy of the incoming value.

    data = typedef.getCopyOf(ref, data);

    // get the env-ValuesToPreserve. done only for EXISTING resources.
    if (ct.exists(ref) && preserveValues != null && preserveValues.size() != 0) {
      Collection<NonQualifiedEnvValue> existingEnvValues = ct.getMetadata(ref).getSummary().getEnvValues();

      Collection<EnvValueAction> envValuesToPreserve = new ArrayList<EnvValueAction>();
      for (NonQualifiedEnvValue ev_existing : existingEnvValues) {
        EnvValueMetadata metadata = getConfigService().getEnvValueMetadata(ev_existing.getEnvValueType());

        // An existing value is kept only if its type is listed and its metadata supports REPLACE;
        // the action carries the existing value, so setEnvValues writes the target's value over
        // the incoming one.
        if (metadata.getSupportedActions().contains(Action.REPLACE) == true && preserveValues.contains(ev_existing.getEnvValueType())) {
          // it is CRITICAL that ACTION is REPLACE and as the preserved value as the EXISTING VALUE in the
          // TARGET CONFIG !!!
          // if the ACTION is replace.

          envValuesToPreserve.add(new EnvValueAction(Action.REPLACE, ev_existing));
        }
      }

      // if there are some envValues to be preserved.
      if (envValuesToPreserve.size() > 0) {
        if (LogHelper.component(this.getConfigService()).isLoggable(Level.FINE)) {
          final StringBuilder b = new StringBuilder("Preserving following environment values for " + ref);
          for (NonQualifiedEnvValue ev : envValuesToPreserve) {
            b.append("\n\t").append(ev.getEnvValueType()).append("\t").append(ev.getLocation());
          }
          LogHelper.component(this.getConfigService()).fine(b.toString());
        }
        // then modify the data of the resource to be imported.
        data = typedef.setEnvValues(ref, data, envValuesToPreserve);
      }
    }

    // An unchanged resource gets no update call, so re-importing identical content leaves it
    // untouched.
    if (ct.exists(ref)) {
      Object sesdata = getConfigContext().getComponentTypeHere(ref.getTypeId()).getValue(ref);
      if (typedef.checkcontentequality(ref, sesdata, data) == false) {
        ct.update(ref, data);
      }
    } else {
      ct.create(ref, data);
    }
  }

  /**
   * Calls afterImport on each upgrader in list order; the first exception is logged and rethrown,
   * so later upgraders are skipped.
   */
  private void migrate(final String version, final List<ConfigUpgrader> upgraders, final Map<String, Object> scratchpad) throws Exception {
    for (ConfigUpgrader upgrader : upgraders) {
      try {
        upgrader.afterImport(version, scratchpad);
      } catch (Exception e) {
        LogHelper.log(this.getConfigService()).log(Level.SEVERE, "Failed to import due to upgrader", e);
        throw e; // terminate.
      }
    }
  }

  /**
   * For every imported ref, joins its import diagnostics with the session's validation
   * diagnostics; refs with neither are left out, and the returned result keeps the imported,
   * deleted and failed sets but uses this new diagnostics map.
   */
  private static ImportResult addValidationInfo(final ConfigService configService, final String session, ImportResult result) {

    final Map<Ref, Diagnostics> diagmap = new HashMap<Ref, Diagnostics>();

    for (Ref ref : result.getImported()) {
      final Diagnostics importdiags = result.getImportDiagnostics().get(ref);
      final Diagnostics validationdiags = ((ConfigServiceImpl) configService).getConfigContextImpl(session).getSessionData().getDiagmap().get(ref);

      final Diagnostics diags = new Diagnostics(ref);
      if (importdiags != null) {
        diags.addAll(importdiags.getDiagnostics());
      }
      if (validationdiags != null) {
        diags.addAll(validationdiags.getDiagnostics());
      }

      if (diags.getDiagnostics().size() > 0) {
        diagmap.put(ref, diags);
      }
    }

    // construct modified result
    result = new ImportResultImpl(result.getImported(), result.getDeleted(), result.getFailed(), diagmap);

    return result;
  }
}
