package oracle.adf.share.sandbox;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.adf.share.MetadataEnvironmentFactory;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.sandbox.util.SimpleChangeSet;

/**
  * <P>
  * A {@code SandboxedFeature} represents a feature that adheres to the <I>Sandbox</I> concept,
  * where a feature is regarded to be a set of sandboxed repositories, a set of constraints
  * on the use of the feature and a set of behaviors related to those repositories.
  * </P>
  * <P>
  * Instances are obtained through {@link #getInstance(String, ClassLoader)}, which
  * delegates to {@link ExternalServices} using {@link SandboxedFeatureFactory}.
  * </P>
  *
  * @see SandboxedRepository
  * @see Sandbox
  * @see ExternalServices
  */
public abstract class SandboxedFeature
{
  /**
   * SandboxedFeature Update Hints.  Used by getUpdateHints.
   * @see #getUpdateHints(String)
   */
  public static enum UpdateHint
  {
    /** The feature can be updated. */
    OK,

    /** Essential that the workspace is unified. */
    NOT_UNIFIED,

    /** Essential that the feature is available. */
    NOT_AVAILABLE,

    /** Essential that the user is sandboxed. */
    NOT_SANDBOXED,

    /** Suggested that the workspace is editable. */
    NOT_EDITABLE,

    /** Suggested that the feature is enabled. */
    NOT_ENABLED,

    /** Suggested that the user has permission to edit the feature. */
    NOT_PERMITTED,

    /** Suggested that the feature is compatible with the sandbox constraints. */
    NOT_COMPATIBLE
  };

  /**
   * Return hints describing whether the given SandboxedFeature can be updated.
   * @param featureId SandboxedFeature ID.  This is typically a SandboxedFeature subclass name.
   * @return set of reasons to be denied, or only {@link UpdateHint#OK} if there are none.
   * @throws IllegalArgumentException if <code>featureId</code> is <code>null</code>.
   * @see SandboxedFeature
   */
  public static EnumSet<UpdateHint> getUpdateHints(String featureId)
  {
    // A null ID is rejected up front so that getInstance and isFeatureEnabled below never receive
    // one.
    if(featureId == null)
      throw new IllegalArgumentException("Invalid feature ID: null.");

    // Starts empty so that OK can be added at the end only when no check added a reason.
    EnumSet<UpdateHint> r = EnumSet.noneOf(UpdateHint.class);

    // 1. Unified Metadata Store
    if(!MetadataEnvironmentFactory.isUnified())
    {
      // Without a unified store no further check is meaningful, so this is returned as the sole
      // reason.
      r.add(UpdateHint.NOT_UNIFIED);
      return r;
    }

    // 2. Feature
    SandboxedFeature f;
    try
    {
      // Looks the feature up through the class loader of SandboxedFeature; an unavailable feature
      // surfaces as IllegalArgumentException.
      f    = SandboxedFeature.getInstance(featureId, SandboxedFeature.class);
    }
    catch(IllegalArgumentException e)
    {
      // An unavailable feature is recorded as NOT_AVAILABLE rather than propagated, so the
      // remaining checks still run.
      f    = null;
    }
    if(f == null)
      r.add(UpdateHint.NOT_AVAILABLE);

    // 3. Sandbox environment
    SandboxEnvironment se    = SandboxEnvironment.getCurrent();
    if(se == null)
    {
      // Returns early because the editable, enabled and compatibility checks all need a sandbox
      // environment; NOT_AVAILABLE may already be in the set.
      r.add(UpdateHint.NOT_SANDBOXED);
      return r;
    }

    // 4. Tool
    if(!se.getToolHints().isEditable())
      r.add(UpdateHint.NOT_EDITABLE);
    // 5. Workspace
    if(!se.isFeatureEnabled(featureId))
      r.add(UpdateHint.NOT_ENABLED);
    // 6. User
    if(f != null)
    {
      // Permission and compatibility are asked of the feature itself, so they are skipped when it
      // could not be obtained.
      if(!f.isPermitted())
        r.add(UpdateHint.NOT_PERMITTED);
      if(!f.isCompatible(se.getSandboxConstraints()))
        r.add(UpdateHint.NOT_COMPATIBLE);
    }

    // OK is only ever returned alone; any other hint excludes it.
    if(r.isEmpty())
      r.add(UpdateHint.OK);

    return r;
  }

  /**
   * <p>
   * Creates an instance of a SandboxedFeature implementing class.
   * Duplicate repository IDs are kept only once.
   * </p>
   *
   * @param sandboxConstraints A List of {@link SandboxConstraints}, or <code>null</code>
   *                           for {@link SandboxConstraints#SITE_WORKSPACE} only.
   * @param reposId            The first sandboxed repository ID
   * @param reposIds           Other sandboxed repository IDs
   * @throws IllegalArgumentException
   *            A repository ID is null.
   */
  protected SandboxedFeature(List<SandboxConstraints> sandboxConstraints, String reposId, String... reposIds)
  {
    // A LinkedHashSet drops duplicate IDs while keeping first-seen order, e.g. ("a", "b", "a")
    // gives [a, b].
    LinkedHashSet<String>      set    = new LinkedHashSet<String>();

    if(reposId == null)
      throw new IllegalArgumentException("Invalid sandboxed repository ID: null.");

    set.add(reposId);
    // A null varargs array, as opposed to an empty one, throws NullPointerException here.
    for(String id : reposIds)
    {
      if(id == null)
        throw new IllegalArgumentException("Invalid sandboxed repository ID: null.");
      else
        set.add(id);
    }

    // Copied into an array-backed list and wrapped, so callers and subclasses cannot add or remove
    // repository IDs.
    this.repositories       = Collections.unmodifiableList(Arrays.asList(set.toArray(new String[set.size()])));

    // A caller-supplied list is kept by reference, not copied, so later changes to it show through
    // getSandboxConstraints.
    if(sandboxConstraints == null)
      this.sandboxConstraints = Arrays.asList(SandboxConstraints.SITE_WORKSPACE);
    else
      this.sandboxConstraints = sandboxConstraints;
  }

  /**
   * <p>
   * Creates an instance of a SandboxedFeature implementing class with the
   * default sandbox constraints.
   * </p>
   *
   * @param reposId            The first sandboxed repository ID
   * @param reposIds           Other sandboxed repository IDs
   *
   * @throws IllegalArgumentException
   *            A repository ID is null.
   */
  protected SandboxedFeature(String reposId, String... reposIds)
  {
    this(null, reposId, reposIds);
  }

  /**
   * Return the list of repository IDs associated with the feature.
   *
   * @return The list of repository IDs associated with the feature.
   */
  public final List<String> getSandboxedRepositories()
  {
    return this.repositories;
  }

  /**
   * Return the sandbox constraints.
   *
   * @return The sandbox constraints.
   */
  public final List<SandboxConstraints> getSandboxConstraints()
  {
    return this.sandboxConstraints;
  }

  /**
   * Return the ID of the feature.
   *
   * @return The feature ID.
   */
  public final String getId()
  {
    // The ID is always the runtime class name, so getUpdateHints and getInstance can match a
    // feature by its class name.
    return this.getClass().getName();
  }

  /**
   * <p>
   * Verifies the feature is compatible with the given sandbox constraints.
   * The default implementation delegates to
   * <code>SandboxSupport.getInstance().isCompatible</code>.
   * A subclass can override this method to provide custom compatibility rules.
   * </p>
   *
   * @param constraints Description of the constraints to be verified.
   * @return <code>true</code> when this feature is compatible with the constraints.
   */
  public boolean isCompatible(SandboxConstraints constraints)
  {
    return SandboxSupport.getInstance().isCompatible(this, constraints);
  }

  /**
   * Return if this feature is compatible with the constraints of the given sandbox.
   * @param sandbox The sandbox to be checked.
   * @return <code>true</code> if this feature is compatible with the sandbox.
   */
  public boolean isCompatible(Sandbox sandbox)
  {
    // Throws NullPointerException when sandbox is null.
    return isCompatible(sandbox.getConstraints());
  }

  /**
   * Return if the feature has editing permission.
   * The default behavior is to allow all users to edit the feature.
   * @return <code>true</code> if the user is permitted to edit the feature.
   */
  public boolean isPermitted()
  {
    return true;
  }

  /**
   * Return the collated list of changes to metadata that reside within one of this
   * feature's repositories.  Subclasses can alter the behavior by overriding this
   * method and its sibling {@link #getConflicts(Sandbox,
   * MergeConflictsException) getConflicts}.
   *
   * @param sandbox The sandbox containing the repositories.
   *
   * @return The collated change set; empty if no repository reports changes.
   */
  public ChangeSet getChanges(Sandbox sandbox)
  {
    // Repositories are visited in constructor order, which also fixes the order of the joined
    // summary.
    return collate(sandbox, new ChangeSetProvider()
      {
        public ChangeSet get(Sandbox sandbox, String reposId)
        {
          return SandboxSupport.getInstance().getRepositoryLastChanges(sandbox, reposId);
        }
      });
  }

  /**
   * Return the merge conflicts that reside within one of this
   * feature's repositories.  Subclasses can alter the behavior by overriding this
   * method and its sibling {@link #getChanges(Sandbox) getChanges}.
   *
   * @param sandbox The sandbox containing the repositories.
   * @param e       The merge conflict exception.
   *
   * @return The conflicts carried by the exception.
   */
  public ChangeSet getConflicts(Sandbox sandbox, MergeConflictsException e)
  {
    // Throws NullPointerException when e is null.
    return e.getConflicts();
  }

  private interface ChangeSetProvider
  {
    public ChangeSet get(Sandbox sandbox, String reposId);
  }

  /**
   * Merges the change sets of all repositories into one, joining their summaries.
   */
  private ChangeSet collate(Sandbox sandbox, ChangeSetProvider csp)
  {
    SimpleChangeSet scs = new SimpleChangeSet();

    StringBuilder newSummary = new StringBuilder();
    // Repositories that return no change set are skipped instead of failing the whole collation.
    for(String reposId : repositories)
    {
      ChangeSet cs = csp.get(sandbox, reposId);
      if(cs == null)
        continue;

      String summary = cs.getSummary();
      // Each summary is followed by two spaces, so a non-empty result always ends with two
      // trailing spaces; with no summaries it is the empty string.
      if(summary != null)
        newSummary.append(summary).append("  ");

      Iterator<ObjectDiffs> it = cs.iterator();
      // Change sets whose iterator is null are skipped to avoid a NullPointerException in the
      // loop.
      if(it != null)
        for(ObjectDiffs diffs : cs)
          scs.add(diffs);
    }
    scs.setSummary(newSummary.toString());

    return scs;
  }

  /**
   * Return a name describing the feature.
   *
   * @return The feature name.
   */
  public String getName()
  {
    return this.getClass().getName();
  }

  /**
   * Return a short description of the feature.
   *
   * @return The feature description.
   */
  public String getShortDescription()
  {
    return getName();
  }

  /**
   * Return if the feature should be hidden from the user.
   *
   * @return <code>true</code> if the feature should be hidden from the user.
   */
  public boolean isHidden()
  {
    return false;
  }

  /**
   * Return the icon file name for the feature.
   *
   * @return The icon file name.
   */
  public String getIcon()
  {
    return null;
  }

  /**
   * Return the preferred application name for the feature.
   *
   * @return The application name or <code>null</code> if there is no preference.
   */
  public String getPreferredApplication()
  {
    return null;
  }

  /**
   * Return a feature attribute's value.  This method can be overridden
   * to associate miscellaneous information with the feature.
   *
   * @param attrName The attribute name to be looked up for the associated value.
   *
   * @return The value or <code>null</code> if it is not set.
   *
   * @throws IllegalArgumentException if <code>attrName</code> is <code>null</code>.
   */
  public Object getAttribute(String attrName)
  {
    if(attrName == null)
      throw new IllegalArgumentException("Invalid attribute name: null.");

    // The base class sets no attributes, but still rejects a null name so overrides and callers
    // share the same contract.
    return null;
  }

  /**
   * @return The feature name.
   */
  public String toString()
  {
    return getName();
  }

  /**
   * Sandboxed repository IDs and sandbox constraints of the feature.
   */
  protected final List<String>                 repositories;
  /**
   * Holds the caller's list or the one-element SITE_WORKSPACE default, never null.
   */
  protected final List<SandboxConstraints>     sandboxConstraints;

  /**
   * Returns the SandboxedFeature with the given class name, as provided through
   * {@link ExternalServices}.
   * @param featureClassName SandboxedFeature class name.
   * @param loader ClassLoader to use for loading the feature class
   * @return An instance of SandboxedFeature.
   * @throws IllegalArgumentException if the feature is not available.
   */
  public static final SandboxedFeature getInstance(String featureClassName, ClassLoader loader)
  {
    return ExternalServices.getInstance(newFactoryInfo(), featureClassName, loader);
  }

  /**
   * Uses the class loader of referenceClass, so a feature becomes visible wherever that class is.
   */
  public static final SandboxedFeature getInstance(String featureClassName, Class referenceClass)
  {
    return ExternalServices.getInstance(newFactoryInfo(), featureClassName, ClassUtils.getClassLoader(referenceClass));
  }

  /**
   * A new descriptor is built on each call; it only ties SandboxedFeature to
   * SandboxedFeatureFactory for ExternalServices.
   */
  private static final ExternalServices.FactoryInfo<SandboxedFeature, SandboxedFeatureFactory>newFactoryInfo()
  {
    return new ExternalServices.FactoryInfo<SandboxedFeature, SandboxedFeatureFactory>()
      {
        public Class<SandboxedFeature> getServiceClass()
        {
          return SandboxedFeature.class;
        }

        public Class<SandboxedFeatureFactory> getFactoryClass()
        {
          return SandboxedFeatureFactory.class;
        }

        public List<String> getClassNames(SandboxedFeatureFactory factory)
        {
          return factory.getSupportedFeatures();
        }

        public SandboxedFeature newInstance(SandboxedFeatureFactory factory, String name)
        {
          return factory.newSandboxedFeature(name);
        }
      };
  }

  /**
   * Lists the feature names offered by the factories visible to the loader.
   */
  public static final List<String> getAvailableProviders(ClassLoader loader)
  {
    return ExternalServices.getAvailableProviders(newFactoryInfo(), loader);
  }

  public static final List<String> getAvailableProviders(Class referenceClass)
  {
    return ExternalServices.getAvailableProviders(newFactoryInfo(), ClassUtils.getClassLoader(referenceClass));
  }

}
