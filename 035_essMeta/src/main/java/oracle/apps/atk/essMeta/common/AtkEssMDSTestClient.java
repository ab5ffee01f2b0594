/*
 * Runs as a stand-alone program that reads scheduler metadata and writes what it finds to
 * AppsLogger at FINEST level. It gets a MetadataService for the name essdemo/metadataservice
 * through AtkEssSrsModelUtil, then builds a job definition model and a job type model that share
 * that one service. It logs the job definitions from getAllJobDefinitions(0, 25, null) and turns
 * each back into an MDS JobDefinition to walk its parameters. Job types are logged next, then the
 * definitions are fetched and logged once more. Each log call is guarded by isEnabled, so with
 * FINEST off nothing is written, yet all the metadata reads still run.
 */
package oracle.apps.atk.essMeta.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;

public class AtkEssMDSTestClient {

    public AtkEssMDSTestClient() {
    }

    /**
     * Because main declares throws Exception, any failure in the lookup or the model calls ends
     * the program with the exception's stack trace rather than being handled here.
     */
    public static void main(String[] args) throws Exception {
        
        // The isEnabled check skips building the message string when FINEST logging is off.
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssMDSTestClient.class,"Entering Method:main:Parameters : args = " + args, AppsLogger.FINEST);
                         
        AtkEssMDSTestClient sampleMDSAccess = new AtkEssMDSTestClient();

        MetadataService mdsService = AtkEssSrsModelUtil.getMetadataService("essdemo/metadataservice");
        
        JobDefinitionModelImpl jobDefinitionModel = 
            new JobDefinitionModelImpl(mdsService);

        JobTypeModelImpl jobTypeModel = 
            new JobTypeModelImpl(mdsService);

        if(AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssMDSTestClient.class,"******************Printing Job Defintions**********************************************************************", AppsLogger.FINEST);
        List<JobDefinitionPojo> allJobDefns = jobDefinitionModel.getAllJobDefinitions(0,25,null); 
          
        for(JobDefinitionPojo jobDefn : allJobDefns){
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
               AppsLogger.write(AtkEssMDSTestClient.class,"package=" + jobDefn.getPackage() + "**Name=" + jobDefn.getName() + "**descr=" + jobDefn.getDescription() + "**execution=" + jobDefn.getJobType().getExecutionType().toString() + "**ClassName=" + jobDefn.getClassName(), AppsLogger.FINEST);
            // Parameters are read from the MDS JobDefinition obtained for each pojo, not from the
            // pojo itself.
            JobDefinition mdsJobDefn = jobDefinitionModel.getMDSJobDefinitionFromPojo(jobDefn);
             if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssMDSTestClient.class,"MDSOBjId=" + mdsJobDefn.getMetadataObjectId(), AppsLogger.FINEST);
            ParameterList paramList = mdsJobDefn.getParameters();
            // getAll returns the parameters as a Collection, which is walked with an explicit
            // Iterator.
            Collection<ParameterInfo> paramInfoEnum = paramList.getAll();
            Iterator<ParameterInfo> paramInfoIter = paramInfoEnum.iterator();
            while(paramInfoIter.hasNext()){
                ParameterInfo paramInfo = paramInfoIter.next();
                String parameterName = paramInfo.getName();
                // value() gives the data type's string form for the log line.
                String parameterDataType = paramInfo.getDataType().value();
                Object parameterValue = paramInfo.getValue();
                if(AppsLogger.isEnabled(AppsLogger.FINEST))
                   AppsLogger.write(AtkEssMDSTestClient.class,"        parameterName=" + parameterName + 
                "***parameterDataType=" + parameterDataType + "***parameterValue=" + parameterValue, AppsLogger.FINEST);                    
            }
        }
        
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssMDSTestClient.class,"******************Printing Job Types**********************************************************************", AppsLogger.FINEST);
        List<JobTypePojo> jobTypesList = jobTypeModel.getAllJobTypes();  
        for(JobTypePojo jobType : jobTypesList){
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
               AppsLogger.write(AtkEssMDSTestClient.class,"package=" + jobType.getPackage() + "**Name=" + jobType.getName() + "**descr=" + jobType.getDescription() + "**execution=" + jobType.getExecutionType().toString(), AppsLogger.FINEST);
        }
        // Repeats the job definition fetch with the same arguments after the job types are listed.
        // This pass logs only the summary fields, not the parameters.
        allJobDefns = jobDefinitionModel.getAllJobDefinitions(0,25,null); 
          
        for(JobDefinitionPojo jobDefn : allJobDefns){
             if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssMDSTestClient.class,"package=" + jobDefn.getPackage() + "**Name=" + jobDefn.getName() + "**descr=" + jobDefn.getDescription() + "**execution=" + jobDefn.getJobType().getExecutionType(), AppsLogger.FINEST);
        }
       
    }
}
