package oracle.adf.share.sandbox;

import java.util.Date;
import java.util.List;

import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.sandbox.event.RepositoryProgressEvent;
import oracle.adf.share.sandbox.event.RepositoryWarningEvent;
import oracle.adf.share.sandbox.test.TestListener;
import oracle.adf.share.sandbox.test.TestResult;

/**
 * <p>
 * A <code>SandboxedRepository</code> represents a repository that adheres to the <i>Sandbox</i>
 * concept.  It is used to encapsulate behaviors for integration with the sandbox.
 * </p>
 * <p>
 * The primary roles of the sandboxed repository are:
 * <ol>
 * <li>Branch the mainline repository into one specific to the sandbox</li>
 * <li>Refresh the branch with changes to the mainline repository</li>
 * <li>Publish changes made in the branch back into the mainline repository</li>
 * <li>Destroy the branch</li>
 * <li>Retrieve the list of changes made in the branch</li>
 * </ol>
 * </p>
 */
public abstract class SandboxedRepository
{

  /**
   * <p>
   * Creates a SandboxedRepository whose name is the class name.
   * </p>
   */
  protected SandboxedRepository()
  {
    // Defaulting the name to the class name makes getName equal getId unless a name is supplied.
    _name = getClass().getName();
  }

  /**
   * <p>
   * Creates a SandboxedRepository implementation with the given name.
   * </p>
   *
   * @param name The name to be given to the repository, not null.
   *
   * @throws IllegalArgumentException If the name is null.
   */
  protected SandboxedRepository(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("Invalid name: null.");

    _name = name;
  }

  /**
   * <p>
   * Returns the identifier of this repository, which is its class name.
   * </p>
   *
   * @return The ID of this repository.
   */
  public final String getId()
  {
    // The ID is the class name and not the name, so two repositories of one class share a branch
    // ID and state in a sandbox.
    return getClass().getName();
  }

  /**
   * <p>
   * Returns the name of the repository.
   * </p>
   *
   * @return The name of the repository.
   */
  public final String getName()
  {
    return _name;
  }

  /**
   * <p>
   * Returns the branch identifier for this repository
   * from the sandbox's metadata.
   * This is a simple delegate to <code>sandbox.getBranchId(getId())</code>.
   * </p>
   *
   * @param sandbox The sandbox, not null.
   *
   * @return The branch ID.
   */
  protected final String getBranchId(Sandbox sandbox)
  {
    return sandbox.getBranchId(getId());
  }

  /**
   * <p>
   * Returns the current state of this repository as tracked by the
   * sandbox metadata.
   * </p>
   *
   * @param sandbox The sandbox, not null.
   *
   * @return The current state as found in the sandbox.
   */
  protected final SandboxState getState(Sandbox sandbox)
  {
    return sandbox.getRepositoryState(getId());
  }

  /**
  * Notify the Repository progress to the listeners of the Sandbox.
  *
  * @param sandbox The Sandbox providing metadata for this Repository.
  * @param percentage Percentage completed.
  */
  public final void setProgress(Sandbox sandbox, int percentage)
  {
    // The percentage is passed through without range checking.
    sandbox.fireRepositoryChanged(new RepositoryProgressEvent(sandbox.getId(), getId(), percentage));
  }

  /**
  * Warn of a potential issue through the listeners of the Sandbox.
  *
  * @param sandbox The Sandbox providing metadata for this Repository.
  * @param message Warning message.
  * @param cause Exception that initiated the warning.  This can be
  * <code>null</code>.
  */
  public final void warn(Sandbox sandbox, String message, Throwable cause)
  {
    sandbox.fireRepositoryChanged(new RepositoryWarningEvent(sandbox.getId(), getId(), message, cause));
  }

  /**
   * <p>
   * Creates a branch of this repository and returns the id of the
   * branch.
   * </p>
   *
   * @param sandbox The sandbox requesting the new branch, not null.
   * @param mainlineLabel The label corresponding to the tip of the
   * mainline that should be used for branching, or null for the latest
   * mainline tip.
   *
   * @return The branch ID.
   *
   * @exception SandboxException If the branch cannot be created.
   */
  public abstract String branch( Sandbox sandbox, String mainlineLabel )
    throws SandboxException;

  /**
   * <p>
   * Creates a branch of this repository from a sandbox archive.
   * The default implementation ignores the archive and calls
   * <code>branch(sandbox, (String) null)</code>.
   * </p>
   *
   * @param sandbox The sandbox requesting the new branch, not null.
   * @param archive The archive used to bootstrap the repository.
   *
   * @return The branch ID.
   *
   * @exception SandboxException If the branch cannot be created.
   */
  public String branch( Sandbox sandbox, SandboxArchive archive )
    throws SandboxException
  {
    // Passing null as the label means branching from the latest mainline tip.
    return branch(sandbox, (String) null);
  }

  /**
   * <p>
   * Returns the date the repository was last updated.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   *
   * @return The date of the last update, or <code>null</code> by default.
   *
   * @see #isRefreshNeeded( oracle.adf.share.sandbox.Sandbox)
   */
  public Date getLastUpdateDate( Sandbox sandbox )
  {
    return null;
  }

  /**
   * <p>
   * Returns <code>true</code> if this repository is in need of an update,
   * judged by comparing the sandbox baseline with the latest baseline.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   *
   * @return <code>true</code> if this repository is in need of an update.
   *
   * @see #getLastUpdateDate
   */
  public boolean isRefreshNeeded( Sandbox sandbox )
  {
    // No refresh is needed when neither baseline exists, or when the
    // sandbox baseline and the latest baseline have the same ID.

    MetadataRepositoryBaseline  sandboxBaseline = sandbox.getRepositoryBaseline(getId());
    // Baselines are looked up by getId, so they are shared across instances of the same class.
    MetadataRepositoryBaseline  latestBaseline  = RepositoryBaselineSupport.getInstance().getLatestBaseline(getId());

    // Baseline IDs are compared with ==, i.e. by reference or primitive value depending on the ID
    // type; a baseline present on only one side counts as needing a refresh.
    if((latestBaseline == null && sandboxBaseline == null) ||
       (sandboxBaseline != null && latestBaseline != null && sandboxBaseline.getId() == latestBaseline.getId()))
      return false;

    return true;
  }

  /**
   * <p>
   * Updates the repository branch with changes in the mainline.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   * @param mainlineLabel The label in the mainline at which point the
   * repository should point after the update, or null for the latest
   * mainline tip.
   *
   * @return An object that can be used to undo any changes made by this
   * method.
   *
   * @throws MergeConflictsException When a conflict exists between the mainline and the
   * branch.
   * @throws SandboxException If some other error occurs during the refresh logic.
   */
  public abstract UndoableChanges refresh( Sandbox sandbox, String mainlineLabel )
    throws MergeConflictsException,SandboxException;

  /**
   * <p>
   * Called after a refresh has completed.  The default implementation returns <code>null</code>.
   * </p>
   * @param sandbox The sandbox managing this repository, not null.
   * @param statusChanged True if the refresh changed the branch.
   * @param mainlineLabel The label related to the refresh.
   * @return Labels produced by this operation, or <code>null</code>.
   * @see #refresh(Sandbox, String) refresh
   */
  public String[] refreshCompleted(Sandbox sandbox, boolean statusChanged, String mainlineLabel)
  {
    return null;
  }

  /**
   * Called before publishing.  The default implementation returns <code>null</code>.
   */
  public String prePublish(Sandbox sandbox)
  {
    return null;
  }

  /**
   * <p>
   * Updates the mainline repository with changes in the branch.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   *
   * @return An object that can be used to undo any changes made by this
   * method.
   *
   * @throws MergeConflictsException When a conflict exists between the mainline and the
   * branch.
   * @throws SandboxException If some other error occurs during the publish logic.
   *
   * @see #getChanges( oracle.adf.share.sandbox.Sandbox)
   */
  public abstract UndoableChanges publish( Sandbox sandbox )
    throws MergeConflictsException, SandboxException;

  /**
   * <p>
   * Updates the mainline repository with changes in the branch.
   * The default implementation ignores the archive and calls
   * <code>publish(sandbox)</code>.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   * @param archive The sandbox archive.
   *
   * @return An object that can be used to undo any changes made by this
   * method.
   *
   * @throws MergeConflictsException When a conflict exists between the mainline and the
   * branch.
   * @throws SandboxException If some other error occurs during the publish logic.
   *
   * @see #getChanges( oracle.adf.share.sandbox.Sandbox)
   */
  public UndoableChanges publish( Sandbox sandbox, SandboxArchive archive )
    throws MergeConflictsException, SandboxException
  {
    // Subclasses that care about the archive must override this, or it is dropped.
    return publish(sandbox);
  }

  /**
   * Called after a publish has completed.  The default implementation returns <code>null</code>.
   * @param sandbox The sandbox managing this repository, not null.
   * @param statusChanged True if the mainline was changed.
   * @param label The mainline label related to the publish.
   * @return Labels produced by this operation, or <code>null</code>.
   * @see #publish( oracle.adf.share.sandbox.Sandbox)
   */
  public String[] publishCompleted(Sandbox sandbox, boolean statusChanged, String label)
  {
    return null;
  }

  /**
   * <p>
   * Returns the change set from the mainline to the branch.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   *
   * @return The list of changes.
   */
  public abstract ChangeSet getChanges( Sandbox sandbox );

  /**
   * <p>
   * Destroys the branch of this repository.
   * </p>
   *
   * @param sandbox The sandbox managing this repository, not null.
   *
   * @throws SandboxException If an error occurs during destruction
   */
  public abstract void destroy( Sandbox sandbox )
    throws SandboxException;

  /**
   * <p>
   * Returns a pending transaction of the given ID.
   * The default implementation does not support pending transactions.
   * </p>
   * @param sandbox Sandbox object for this pending transaction
   * @param transId Pending transaction ID.
   * @return SandboxTransaction object associated with the ID.
   * @throws UnsupportedOperationException by default.
   */
  public SandboxTransaction getPendingTransaction(Sandbox sandbox, String transId)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Test this repository in the sandbox of the current user.
   * @param listener The object receiving test callbacks, not null.
   * @return The test result.
   * @throws IllegalArgumentException if <code>listener</code> is null.
   * @throws IllegalStateException if the current user has no sandbox.
   * @throws UnsupportedOperationException if the repository does not support testing.
   */
  public final TestResult test( TestListener listener )
  {
    // Checked before the sandbox lookup, so a null listener fails even when the user has no
    // sandbox.
    if ( listener == null )
      throw new IllegalArgumentException( "Invalid test listener: null." );

    Sandbox s = Sandbox.getUserSandbox();
    if (s == null)
      throw new IllegalStateException("No sandbox is associated with the current user.");

    // Calls the protected overload, which subclasses override to enable testing.
    TestResult tr = test( s, listener );

    // A null result means testing is not supported.
    if ( tr == null )
      throw new UnsupportedOperationException( getId() + " does not support testing." );

    return tr;
  }

  /**
   * <p>
   * Test this repository in the given sandbox.
   * </p>
   *
   * @param sandbox The sandbox to be tested.
   * @param listener The object with callbacks for any results from the test.
   *
   * @return A result, or <code>null</code> if tests are not supported.
   */
  protected TestResult test( Sandbox   sandbox,
                             TestListener listener )
  {
    // Returning null makes the public test method throw UnsupportedOperationException.
    return null;
  }

  public String toString()
  {
    return getName();
  }

  private final String _name;

  /**
   * Returns the SandboxedRepository with the given class name, as provided through
   * {@link ExternalServices}.
   * @param reposClassName SandboxedRepository class name.
   * @param loader ClassLoader to use for loading the repository class
   * @return An instance of SandboxedRepository.
   */
  public static final SandboxedRepository getInstance(String reposClassName, ClassLoader loader)
  {
    return ExternalServices.getInstance(newFactoryInfo(), reposClassName, loader);
  }

  /**
   * Uses the class loader of referenceClass to locate the repository factory.
   */
  public static final SandboxedRepository getInstance(String reposClassName, Class referenceClass)
  {
    return ExternalServices.getInstance(newFactoryInfo(), reposClassName, ClassUtils.getClassLoader(referenceClass));
  }

  /**
   * A new descriptor is built on each call, pairing SandboxedRepository with
   * SandboxedRepositoryFactory.
   */
  private static final ExternalServices.FactoryInfo<SandboxedRepository, SandboxedRepositoryFactory>newFactoryInfo()
  {
    return new ExternalServices.FactoryInfo<SandboxedRepository, SandboxedRepositoryFactory>()
      {
        public Class<SandboxedRepository> getServiceClass()
        {
          return SandboxedRepository.class;
        }

        public Class<SandboxedRepositoryFactory> getFactoryClass()
        {
          return SandboxedRepositoryFactory.class;
        }

        public List<String> getClassNames(SandboxedRepositoryFactory factory)
        {
          return factory.getSupportedRepositories();
        }

        public SandboxedRepository newInstance(SandboxedRepositoryFactory factory, String name)
        {
          return factory.newSandboxedRepository(name);
        }
      };
  }

  /**
   * Lists the repository names offered by the factories visible to the loader.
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
