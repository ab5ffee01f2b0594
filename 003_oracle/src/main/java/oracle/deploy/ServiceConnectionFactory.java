package oracle.deploy;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.svc.SVCConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceConnectionType;
import oracle.adf.share.deploy.connection.webservice.WebServiceType;
import oracle.antcore.AntContext;
import oracle.deploy.j2ee.ADFConnection;
import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.soainfo.NoApplicationException;
import oracle.soainfo.ServiceInfoFactory;
import oracle.soainfo.ServiceRepository;
import oracle.xml.parser.v2.XSLException;

/**
 * Description: This is the Factory object used to resolve an ADFConnection
 * from the ServiceRepository or from the environment definition.
 * 
 */
public class ServiceConnectionFactory {

    private static ServiceRepository serviceRepository = null;
    
    public ServiceConnectionFactory() {
    }

    /**
     * The repository is built once and then shared by every later call, whatever Ant context is
     * passed.
     */
    public static ADFConnection getADFConnection(AntContext antContext, AdfConnectionsChildType childType)throws Exception {
        ADFConnection adfConnection=null;
        
        if(serviceRepository==null) {
            initServiceRepository(antContext);
        }
        
        //1. Find in serviceRepo:
        adfConnection=findConnectionInServiceRepository(childType);
        
        if (adfConnection!=null) {
            return adfConnection;
        }
        
        //2. Find in EnvironmentDefintion.xml
        adfConnection=findServiceConnectionInEnvDefinition(childType.getName());
                
        return adfConnection;
    }
    
    private static  ADFConnection findServiceConnectionInEnvDefinition(String connectionName) throws XSLException{
    
      ArrayList<ADFConnection> allAdfConns = EnvironmentDefinitionReader.getAllServiceConnections(EnvironmentDefinition.getDocument());
      for (ADFConnection adfConnection : allAdfConns ) {
        // Matching ignores case, and the first connection with that name wins.
        if (connectionName.equalsIgnoreCase(adfConnection.getConnectionName())) {
          return adfConnection;
        }        
      }
      
      Logger.log(connectionName+" not found in environment definition");
      
      return null;
    }
    

    /**
     * Only web service and SVC connections are looked up. Any other type returns null right away.
     */
    private static ADFConnection findConnectionInServiceRepository(AdfConnectionsChildType childType) throws Exception {
        GlobalHostPortFactory hostPortFactory= new GlobalHostPortFactory();   
        boolean serviceFound=false;
        
        // An exact class check, so subclasses of these types do not match.
        if (childType.getClass().equals(WebServiceConnectionType.class) ||
                childType.getClass().equals(SVCConnectionType.class)) {
            for(QName name:serviceRepository.getPortTypeKeySet()) {
                //ok, check for if the qualified name of the connection in ServiceRepository is same as that used for the connection 
                // or the localName of the connection in ServiceRepository is same as that used for the connection                
                if(name.getLocalPart().equalsIgnoreCase(childType.getName()) 
                        || ("{"+name.getNamespaceURI()+"}"+name.getLocalPart()).equalsIgnoreCase(childType.getName()) ) {
                    serviceFound=true;
                    ADFConnection adfConnection = new ADFConnection();
                    adfConnection.setConnectionName(childType.getName());
                    
                    String applicationName=null;
                    try {
                        // An entry without an application leaves applicationName null, which skips
                        // the name-based checks below.
                        applicationName=serviceRepository.getApplicationName(name);
                        Logger.log("For connection: "+childType.getName()+" got the applicationName:"+applicationName);
                    } catch (NoApplicationException ex) {
                    //ignore
                    }
                    String contextId=serviceRepository .getContextId(name, hostPortFactory); //eg.: weblogic:default:soa_server1:8001:fusion_appid1
                
                    // A null or "unknown" context id means the entry is not used, and the loop
                    // goes on to the next port type.
                    if ((contextId!=null) && !contextId.equalsIgnoreCase("unknown")) {
                        Logger.log("For connection: "+childType.getName()+" got the context:"+contextId);
                        // Order of preference: context id as a SOA app, then the application name
                        // as a SOA app, then as a J2EE app, and last the context id as a J2EE
                        // reference.
                        if(EnvironmentDefinition.soaAppExistsInEnvironmentDefinition(contextId)) {
                            //its in the enviroment definition, as a SOA App, so it must be an SOA app
                            adfConnection.setSoaAppRef(contextId);
                        }
                        else if ((applicationName!=null) && EnvironmentDefinition.soaAppExistsInEnvironmentDefinition(applicationName)) {
                            //its in the environment def as a soa app, but using the applicationName
                            adfConnection.setSoaAppRef(applicationName);
                        }
                        else if ((applicationName!=null) && EnvironmentDefinition.appExistsInEnvironmentDefinition(applicationName)) {
                            //its in the environment def as a j2ee app, but using the applicationName                       
                            adfConnection.setJ2eeAppRef(applicationName);
                        }
                        else {
                            //if we dont see this application in the envior def, use the contextid for the J2EEAppRef, as that will deploy to the Default domain
                            adfConnection.setJ2eeAppRef(contextId);
                        }
                        
                        //Ok, second sanity check, Service Repo will compile a list of all WebServices for a given connection
                        //so you can have a WebService For Service A and Service B defined in Connection1
                        //The same naming might be New Connection1 = Old Connection1, but the Web Service is different
                        if(childType.getClass().equals(WebServiceConnectionType.class)) {
                            boolean serviceTypeFound=false;
                            for(WebServiceType webServiceType :((WebServiceConnectionType)childType).getServices()) {
                                // Compares only namespace URIs, ignoring case, not the local
                                // service names.
                                if(name.getNamespaceURI().equalsIgnoreCase(webServiceType.getServiceName().getNamespaceURI())) {
                                    serviceTypeFound=true;
                                }
                            }
                            //this particular Service Type from ServiceRepo does not match the one in the ADFConnection, so skip it
                            if (!serviceTypeFound) {
                                Logger.log("WebServiceType did not match: " + name.getNamespaceURI()+", skipping.");
                                // Goes on to the next port type. The connection object built so
                                // far is discarded.
                                continue;
                            } else {
                                adfConnection.setConnectionType("WebServiceConnection");
                            }
                        }
                        else if (childType.getClass().equals(SVCConnectionType.class)) {
                            adfConnection.setConnectionType("JNDIProvider");
                        }
                        // Returns the first usable match. Later port types with the same name are
                        // not looked at.
                        return adfConnection;
                    }
                    else {
                        Logger.warn("Got null or unknown contextid for: "+name.getLocalPart());
                    }
                }
            }
            
            // serviceFound is set on a name match even if that entry was later skipped, so this
            // message appears only when no name matched at all.
            if (!serviceFound) {
                Logger.log(childType.getName()+": not found in the ServiceRepository.");
            }
        }
        
        return null;
    }
    

    private static void initServiceRepository(AntContext antContext) throws Exception {
        try {    
            if (serviceRepository==null) {
                serviceRepository = new ServiceInfoFactory(antContext).getServiceRegistry();
            }
        } catch (Exception ex) {
        throw ex;
        }
    }    
}
