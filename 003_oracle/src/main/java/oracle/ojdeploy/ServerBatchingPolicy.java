/*
 * Batch policy that holds the settings for builds run through ojdeploy servers and hands each
 * build event, and the end of the batch, to a WorkManager it creates. The setters must be called
 * first. initialize checks that the Ant context, ignore policy, fail policy and build report are
 * set, then adjusts the local agent count, then builds the WorkManager with a
 * ColocatedAgentManager. process and finished only delegate, passing the shared build report, so
 * they need a successful initialize. The policy also keeps regex patterns naming profiles whose
 * validation may be turned off.
 */
package oracle.ojdeploy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.buildpolicies.Batch;
import oracle.buildpolicies.BatchPolicy;
import oracle.buildpolicies.BuildReport;
import oracle.buildpolicies.FailPolicyIntf;
import oracle.buildpolicies.IgnoreProfilePolicyIntf;
import oracle.deps.BuildEvent;

import org.apache.tools.ant.BuildException;

/**
 * This class manages the build if you are using the OJDeploy Server interface.
 *
 */
public class ServerBatchingPolicy implements BatchPolicy {
	private AntContext antContext;
	private IgnoreProfilePolicyIntf ignoreProfilePolicy;
	private FailPolicyIntf failPolicy;
	private BuildReport buildReport;
    /**
     * Filled through createDisableValidationForProfile, with one entry per nested element, in
     * creation order.
     */
    private List<DisableValidationForProfile> disableValidationPatterns = new ArrayList<DisableValidationForProfile>();
	private Batch serverProcessor;
	/**
	 * Defaults are a batch size of -1, two retries, a timeout of 300 and one local agent, until
	 * setters or checkAgentsConfig change them.
	 */
	private int maxBatchSize = -1;
	private int maxRetrys = 2;
	private String jdevHome;
	private int timeout = 300;
	private int numberOfLocalAgents = 1;
	private boolean followDependencies = false;
	private boolean canDisableValidations = false;
	private boolean alwaysDisableValidations = false;
	
	/* 
	 * initialize since the policy needs its dependencies 
	 */
	public void initialize() throws Exception {
		if (ignoreProfilePolicy == null) {
			throw new Exception("IgnoreProfilePolicy not set in ServerBatchingPolicy");
		}
		if (antContext == null) {
			throw new Exception("AntContext not set in ServerBatchingPolicy");
		}
		if (failPolicy == null) {
			throw new Exception("FailPolicy not set in ServerBatchingPolicy");
		}
    	if (buildReport == null) {
    	    throw new Exception("BuildReport is not set in ServerBatchingPolicy");
    	}
    	
		// Runs before the WorkManager is created, so the agent count is settled by then. It may
		// override a value given earlier through setNumberOfLocalAgents.
		checkAgentsConfig();
		
		try {
            serverProcessor = new WorkManager(antContext, ignoreProfilePolicy, failPolicy, this);
            ((WorkManager)serverProcessor).setAgentManager(
            	new ColocatedAgentManager((WorkManager)serverProcessor, antContext, this)
            );
        } catch (Exception e) {
            // Any failure while creating the managers is rethrown unchecked as an Ant
            // BuildException.
            throw new BuildException(e);
        }
	}
	
	/*
	 * adjusts the number of local agents based on the build machine's host name.
	 */
	private void checkAgentsConfig() {
		try {
			InetAddress localMachine = InetAddress.getLocalHost();
			// The host name prefix picks the count: two prefixes force 10 or 6 agents, and any
			// other host caps the configured count at 4, so 8 becomes 4 while 2 stays 2.
			if(localMachine.getHostName().startsWith("adcgbb")) {
				numberOfLocalAgents = 10;
				System.out.println("Huge Daddy Box Detected: Forcing Agents to 10");
			} else if(localMachine.getHostName().startsWith("dadbdw")) {
				numberOfLocalAgents = 6;
				System.out.println("Big Daddy Box Detected: Forcing Agents to 6");
			} else {
				numberOfLocalAgents = Math.min(4, numberOfLocalAgents);
				System.out.println("Building on Standard Box: Using " + numberOfLocalAgents + " Agents");
			}
		} catch (UnknownHostException uhe) {
			System.out.println("Couldn't determine hostname, will not override number of agents");
		}
	}
	
	/**
	 * Ant-style factory for a nested element: the object is registered before its regex is set,
	 * and setRegex compiles the pattern afterwards.
	 */
	public DisableValidationForProfile createDisableValidationForProfile() {
		DisableValidationForProfile object = new DisableValidationForProfile();
		disableValidationPatterns.add(object);
		return object;
	}

	public void setAntContext(AntContext antContext) {
		this.antContext = antContext;
	}
	
	public void setIgnorePolicy(IgnoreProfilePolicyIntf ignoreProfilePolicy) {
		this.ignoreProfilePolicy = ignoreProfilePolicy;		
	}
	
	public void setFailPolicy(FailPolicyIntf failPolicy) {
		this.failPolicy = failPolicy;		
	}
	
	public int getMaxBatchSize() {
		return maxBatchSize;
	}

	public String getJdevHome() {
		return jdevHome;
	}

	public int getTimeout() {
		return timeout;
	}
	
	public int getNumberOfLocalAgents() {
		return numberOfLocalAgents;
	}
	
	public boolean isFollowDependencies() {
		return followDependencies;
	}
	
	public boolean isCanDisableValidations() {
		return canDisableValidations;
	}
	
	public boolean isAlwaysDisableValidations() {
		return alwaysDisableValidations;
	}
	
	public void setFollowDependencies(boolean b) {
		followDependencies = b;
	}
	
	public void setCanDisableValidations(boolean b) {
		canDisableValidations = b;
	}
	
	public void setAlwaysDisableValidations(boolean b) {
		alwaysDisableValidations = b;
	}
	
	public void setMaxBatchSize(int size) {
		this.maxBatchSize = size;
	}
	
	public void setJdevHome(String jdevHome) {
		this.jdevHome = jdevHome;
	}
	
	public void process(BuildEvent event) {
		// Relies on initialize having created serverProcessor; the report set through
		// setBuildReport goes along with every event.
		serverProcessor.process(event, buildReport);		
	}
	
	public void finished() {
		serverProcessor.finished(buildReport);		
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public void setNumberOfLocalAgents(int n) {
		numberOfLocalAgents = n;
	}

	public void setMaxRetrys(int maxRetrys) {
		this.maxRetrys = maxRetrys;		
	}

	public int getMaxRetrys() {
		return maxRetrys;
	}
	
	/*
	 * set the BuildReport instance
	 */
    public void setBuildReport(BuildReport buildReport) {
        this.buildReport = buildReport;
    }
    
    /** 
	 * retrieve the build report
	 */
    public BuildReport getBuildReport() {
    	return buildReport;
    }
    
    /*
     * run through the patterns. 
     */
    public boolean shouldDisableValidationForProfile(String profile) {
        // Patterns are tried in creation order and the first full match wins. matches() needs the
        // whole name to match, so 'Ear.*' accepts 'EarApp' but not 'MyEarApp'. With no patterns
        // the answer is false.
        for (DisableValidationForProfile object : disableValidationPatterns) {
            Matcher matcher = object.pattern.matcher(profile);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }
    
    public class DisableValidationForProfile {
        String regex; 
        Pattern pattern;
        
        /**
         * The raw regex is kept alongside its compiled form; an invalid expression throws
         * PatternSyntaxException here, at configuration time.
         */
        public void setRegex(String regex) {
            this.regex = regex;
            pattern = Pattern.compile(regex);
        }
    }
}
