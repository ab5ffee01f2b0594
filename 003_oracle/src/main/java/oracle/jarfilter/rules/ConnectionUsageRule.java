/*
 * For each EAR, generates a connection plan file next to the EAR. It then records a violation
 * whose enforcement removes unused references from connections.xml in the exploded EAR. Only the
 * three-argument fireStartEar does work here, and report writes nothing, so these violations take
 * effect only through fireRepairEar.
 */
package oracle.jarfilter.rules;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.configplan.ConnectionsPlan;
import oracle.configplan.ConnectionsPlanFactory;
import oracle.jarfilter.violations.Violation;
import oracle.jarfilter.violations.ViolationReport;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.jdom.Element;

public class ConnectionUsageRule extends AbstractAuditRule {

	public ConnectionUsageRule(AntContext ac) {
		super(ac);
	}

	
	@Override
	public void fireStartEar(File originalEarFile, File explodedEarDirForEdit,
			Ear ear) {
		// The context class loader is switched to the loader registered as
		// oracle.custom.tasks.loader. The finally block restores the previous loader even when
		// plan generation fails.
		ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
		try {			
			AntClassLoader customLoader = (AntClassLoader) ac.getProject().getReference("oracle.custom.tasks.loader");
			Thread.currentThread().setContextClassLoader( customLoader );
			ConnectionsPlan plan;
			// Creating and generating the plan is done under the lock of the factory instance, so
			// concurrent EAR audits run this section one at a time.
			synchronized( ConnectionsPlanFactory.instance() ) {
				plan =  ConnectionsPlanFactory.instance().create(ear.getJws(),ear.getEarProfile(), ac);
				// For app.ear the plan file is app_connectionPlan.xml in the same directory.
				// Because replace removes every ".ear" in the name, the pattern is applied
				// wherever it occurs.
				File connectionPlan = new File(originalEarFile.getParent(), originalEarFile.getName().replace( ".ear", "") + "_connectionPlan.xml");
				// An existing plan file that cannot be written is passed to makePrivate before it
				// is regenerated.
				if (connectionPlan.exists() && !connectionPlan.canWrite()) {
					ac.makePrivate(connectionPlan);
				}
				plan.generateConfigPlan( originalEarFile, connectionPlan, ear.getEarProfile(),false );	
				ac.info("connectionPlan "+connectionPlan+" generated.");
	
				plan.generateReport();
				this.addNewViolation( originalEarFile, new ConnectionPlanViolation( plan, new File(explodedEarDirForEdit, "adf/META-INF/connections.xml") ) );
			}
		}
		catch (Throwable e) {
			ac.warn("ConnectionUsageRule: Thread ID:"+Thread.currentThread().getId()+"for jws:"+ear.getJws()+" got exception: "+e);
			// Any Throwable, including errors, is logged with the thread id and jws and then
			// rethrown wrapped in Ant's BuildException.
			throw new BuildException(e);
		}
		finally {
			Thread.currentThread().setContextClassLoader( previousLoader );			
		}	

    }
	
	
	@Override
	public void reset() {
		super.reset();
	}
	
	@Override
	public void report(AntContext ac, ViolationReport report) {
	}

	class ConnectionPlanViolation implements Violation {
		  private  File  connectionsXml;
		  private ConnectionsPlan plan;
		 
		  public ConnectionPlanViolation(ConnectionsPlan plan, File connectionsXml) {
			 this.connectionsXml = connectionsXml;
			 this.plan = plan;
		  }
		 
		  @Override
		  public void enforce(AntContext ac) {
			try {
				ac.info("\n*********** removing unused references\n");
				// Failures are printed and not rethrown, so fireRepairEar goes on to the next
				// violation.
				plan.removeUnusedReferences(connectionsXml);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		  }

		@Override
		public Element getContent() {
			// Contributes no XML content.
			return null;
		} 
	}	
}
