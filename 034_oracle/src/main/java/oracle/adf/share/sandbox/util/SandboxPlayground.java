package oracle.adf.share.sandbox.util;

import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.sandbox.ChangeHint;
import oracle.adf.share.sandbox.CustomEnvironment;
import oracle.adf.share.sandbox.IncompatibleFeatureException;
import oracle.adf.share.sandbox.RepositoryExceptions;
import oracle.adf.share.sandbox.Sandbox;
import oracle.adf.share.sandbox.SandboxConstraints;
import oracle.adf.share.sandbox.SandboxException;
import oracle.adf.share.sandbox.SandboxSupport;
import oracle.adf.share.sandbox.SandboxedFeature;
import oracle.adf.share.sandbox.SandboxedRepository;
import oracle.adf.share.sandbox.SuspendedSandboxOperationException;
import oracle.adf.share.sandbox.logging.SandboxLog;
import oracle.adfinternal.share.sandbox.DefaultSandboxEnvironment;

/**
 * A utility class for quick sandbox feature and repository tests.  Available features and repositories can be listed with {@link #listAvailableFeatures} and {@link #listAvailableRepositories}; playgrounds are obtained with the {@link #create} and {@link #load} methods.
 */
public class SandboxPlayground
{
    /**
     * The JDBC URL property name.
     */
    public static final String JDBC_URL=SandboxPlayground.class.getName()+".JDBC_URL";

    /**
     * Check if a sandbox with the given name exists.
     *
     * @param name The name of the sandbox.
     *
     * @return {@code true} if the sandbox exists, {@code false} if it does not.
     */
    public static boolean exists(String name)
    {
        if(name==null)
            throw new IllegalArgumentException("Invalid sandbox playground name: null.");
        
        try {
            Sandbox sandbox=SandboxSupport.getInstance().listSandbox(name);
            return sandbox!=null;
        } catch(Throwable t) {
            // Any failure, including Errors, is rethrown unchecked so callers need no throws
            // clauses.
            throw new SandboxPlaygroundException(t);
        }
    }
    

    public static SandboxPlayground create(String name)
    {
        // exists also rejects a null name, so this method never creates a sandbox without a name.
        if(exists(name))
            throw new IllegalArgumentException("Sandbox "+name+" exists.");
        
        try {
            SandboxSupport ss=SandboxSupport.getInstance();
            Sandbox sandbox=ss.newSandbox(name);
            // the description marks the sandbox as a playground (see isPlayground)
            ss.setDescription(sandbox,SandboxPlayground.class.getName());
            return new SandboxPlayground(sandbox);
        } catch(SandboxException e) {
            throw new SandboxPlaygroundException(e);
        } catch(Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    private static boolean isPlayground(Sandbox sandbox)
    {
        if(sandbox==null)
            return false;
        
        String desc=sandbox.getDescription();
        // startsWith rather than equals, so descriptions that begin with the class name and add
        // more text still count as playgrounds.
        return desc!=null && desc.startsWith(SandboxPlayground.class.getName());
    }

    /**
     * Creates a new sandbox playground.
     *
     * @param name The name of the sandbox.
     * @param constraints The constraints to configure for the sandbox.
     *
     * @return The new sandbox playground.
     *
     * @throws IllegalArgumentException If {@code name} is {@code null}, or if name already maps to an existing sandbox.
     */
    public static SandboxPlayground create(String name, SandboxConstraints constraints)
    {
        // The sandbox is created before the constraints are set; if setting them fails the new
        // sandbox is left in place.
        SandboxPlayground sp=create(name);

        try {
            SandboxSupport ss=SandboxSupport.getInstance();
            ss.setSandboxConstraints(sp.sandbox,constraints);
            return sp;
        } catch(Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    /**
     * Loads the sandbox playground associated with the specified name.
     *
     * @param name The playground name.
     *
     * @return The playground.
     *
     * @throws  IllegalArgumentException If no sandbox playground is associated with name.
     */
    public static SandboxPlayground load(String name)
    {
        Sandbox sandbox=null;
        boolean isPlayground;
        try {
            sandbox=SandboxSupport.getInstance().listSandbox(name);
            // Computed inside the try so a failing description lookup is also wrapped.
            isPlayground=isPlayground(sandbox);
        } catch(Throwable t) {
            throw new SandboxPlaygroundException(t);
        }

        // Missing and non-playground sandboxes give the same message; a null name reaches
        // listSandbox unchecked.
        if(sandbox==null)
            throw new IllegalArgumentException("Sandbox playground does not exist: "+name);

        if(! isPlayground)
            throw new IllegalArgumentException("Sandbox playground does not exist: "+name);
        
        return new SandboxPlayground(sandbox);        
    }




    /**
     * Get the identifier of all available {@link SandboxedFeature feature} providers.
     *
     * @return The available feature provider identifiers.
     */
    public static List<String> listAvailableFeatures()
    {
        try {
            return SandboxedFeature.getAvailableProviders(SandboxPlayground.class);
        } catch(Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    /**
     * Get the identifier of all available {@link SandboxedRepository repository} providers.
     *
     * @return The available repository provider identifiers.
     */
    public static List<String> listAvailableRepositories()
    {
        try {
            return SandboxedRepository.getAvailableProviders(SandboxPlayground.class);
        } catch(Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    
    private SandboxPlayground(Sandbox sandbox)
    {
        if(sandbox==null)
            throw new IllegalArgumentException("Invalid sandbox: null.");

        this.sandbox=sandbox;
    }

    /**
     * Sets the {@link PrintStream} for diagnostics reports.
     *
     * @param out The {@code PrintStream} for diagnostics reports.
     */
    public void setDiagnosticsPrintStream(PrintStream out)
    {
        this.out=out;
    }

    /**
     * Gets the {@link PrintStream} for diagnostics reports.
     *
     * @return The {@code PrintStream} for diagnostics reports.
     */
    public PrintStream getDiagnosticsPrintStream()
    {
        return out;
    }

    private void println(String s)
    {
        // Diagnostics are optional; with no stream set the before/after messages are dropped.
        if(out==null) return;
        out.print("SandboxPlayground: ");
        out.println(s);
    }

    
    public void enableFeature(String featureId)
    {
        if(featureId==null)
          throw new IllegalArgumentException("Invalid feature ID: null.");
        
        try {
            println("before enableFeature");
            SandboxSupport.getInstance().enableFeature(sandbox,featureId);
            println("after enableFeature");
        } catch(IncompatibleFeatureException e) {
            throw new SandboxPlaygroundException(e);
        } catch(SandboxException e) {
            throw new SandboxPlaygroundException(e);
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    
    public void addRepository(String repositoryId)
    {
        if(repositoryId==null)
          throw new IllegalArgumentException("Invalid repository ID: null.");
        
        try {
            // Providers are looked up with this class's loader context, like the static list
            // methods.
            SandboxedRepository repos=SandboxedRepository.getInstance(repositoryId,getClass());
            println("before addRepository");
            SandboxSupport.getInstance().addRepository(sandbox,repos);
            println("after addRepository");
        } catch(SandboxException e) {
            throw new SandboxPlaygroundException(e);
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }


    public boolean refresh()
    {
        // Cleared first so the error getters only report the latest operation.
        repositoryExceptions=null;
        
        try {
            println("before refresh");
            SandboxSupport.getInstance().refresh(sandbox);
            println("after refresh");
            return true;
        } catch(SuspendedSandboxOperationException e) {
            throw new SandboxPlaygroundException(e);
        } catch(RepositoryExceptions e) {
            // Per-repository failures are kept for getRepositoryErrors and reported as false
            // instead of being thrown.
            repositoryExceptions=e;
            return false;
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    public boolean interactiveRefresh(ChangeHint changeHint)
    {
        repositoryExceptions=null;

        try {
            println("before interactiveRefresh");
            SandboxSupport.getInstance().refresh(sandbox);
            println("after interactiveRefresh");
            return true;
        } catch(SuspendedSandboxOperationException e) {
            println("refresh suspended");
            // After a suspension the change hint is set and the refresh is retried once below.
            SandboxSupport.getInstance().setSandboxOperationChangeHint(sandbox,changeHint);
            println("change hint set");
        } catch(RepositoryExceptions e) {
            repositoryExceptions=e;
            return false;
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
        
        // retry the suspended refresh with the change hint set
        try {
            println("before interactiveRefresh");
            SandboxSupport.getInstance().refresh(sandbox);
            println("after interactiveRefresh");
            return true;
        } catch(SuspendedSandboxOperationException f) {
            throw new SandboxPlaygroundException(f);
        } catch(RepositoryExceptions f) {
            repositoryExceptions=f;
            return false;
        }
    }


    public Throwable getRepositoryError(String repositoryId)
    {
        if(repositoryExceptions==null) return null;

        // Null if the last operation succeeded or this repository had no error.
        return repositoryExceptions.getThrowables().get(repositoryId);
    }


    public Map<String,Throwable> getRepositoryErrors()
    {
        if(repositoryExceptions==null) return null;

        return repositoryExceptions.getThrowables();
    }


    public void printRepositoryErrors()
    {
        Map<String,Throwable> m=getRepositoryErrors();
        if(m!=null) {
            // Does nothing after a successful operation because the map is null then.
            for(Throwable t: m.values())
                t.printStackTrace();
        }
    }


    public String getOperationLog()
    {
        try {
            SandboxLog log=SandboxSupport.getInstance().getSandboxOperationLog(sandbox);
            // Null when the sandbox has no operation log.
            return log==null? null : log.toString();
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }


    public boolean publish()
    {
        repositoryExceptions=null;

        try {
            println("before publish");
            SandboxSupport.getInstance().publish(sandbox);
            println("after publish");
            return true;
        } catch(RepositoryExceptions e) {
            repositoryExceptions=e;
            return false;
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }


    public boolean destroy()
    {
        repositoryExceptions=null;

        try {
            println("before destroy");
            SandboxSupport.getInstance().destroy(sandbox);
            println("after destroy");
            return true;
        } catch(RepositoryExceptions e) {
            repositoryExceptions=e;
            return false;
        } catch (Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    
    /**
     * Marker type so the metadata environment is recognized as custom while reusing the default
     * sandbox environment.
     */
    private static class MySE extends DefaultSandboxEnvironment implements CustomEnvironment
    {
        public MySE(String sandboxId)
        {
            super(sandboxId);
        }
    }
    
    public void enterSandboxEnvironment()
    {
        try {
            ADFContext adfc=ADFContext.getCurrent();
            // Affects only the current ADFContext; other contexts do not enter the sandbox.
            adfc.setCustomMetadataEnvironment(new MySE(sandbox.getId()));
        } catch(Throwable t) {
            throw new SandboxPlaygroundException(t);
        }
    }

    

    private final Sandbox sandbox;
    /**
     * Holds the errors of the last refresh, publish or destroy; null after success.
     */
    private RepositoryExceptions repositoryExceptions;
    private PrintStream out;
}
