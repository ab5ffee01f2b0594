/*
 * Drives the parse phase of the dependency graph build. mapJws feeds each workspace through one
 * shared ExtractDependenciesHandler, which builds nodes through the factory and relationships
 * through the manager. execute then writes the service info, logs the workspace counts and adds
 * nodes for BIP report folders. Because the handler is shared, every mapJws call should come
 * before execute so the counts cover all workspaces.
 */
package oracle.depgraph;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.bip.FindAllReports;
import oracle.jdev.JDevMetadataParser;
import oracle.namingpolicies.Family;
import oracle.soainfo.ServiceInfoFactory;

class ParsePhase {
    private final AntContext antContext;
    private final BuilderNodeFactory factory;
    private final ExtractDependenciesHandler handler;
    private final ServiceInfoFactory infoFactory;

    //
    //  Constructor
    //
    ParsePhase(AntContext antContext, 
                        BuilderNodeFactory factory, 
                        RelationshipManager manager, 
                        ServiceInfoFactory serviceInfoFactory){
        this.antContext = antContext;
        this.factory = factory;
        this.infoFactory = serviceInfoFactory;
        this.handler = new ExtractDependenciesHandler( this.antContext,
                                                       this.factory, 
                                                       this.infoFactory, 
                                                       manager);
    }
    
    //
    //  Execute phase
    //
    void execute() throws Exception {
        infoFactory.write();
        handler.report();
        mapFamilyBipFolders();
    }

    //
    //  Map Family Bip folders
    //
    void mapFamilyBipFolders(){
        // Any value of graph.bip.disable, even an empty one, turns BIP folder discovery off;
        // discovery runs only when the property is unset.
        if ( this.antContext.getProject().getProperty( "graph.bip.disable") == null){
            FindAllReports findAllReports = new FindAllReports();
            findAllReports.setProject( this.antContext.getProject());
            findAllReports.planWork();
            
            findAllReports.findFolders( new FindAllReports.FolderCallback(){
                public void foundBipFolder(File folder, Family family){
                    factory.createBipFolderNode( folder, family);
                }
            });
        }
    }
    
    //
    //  Map jws
    //
    void mapJws(File file) throws Exception {
        try{
            this.antContext.info("jws: " + file);
            JDevMetadataParser parser = new JDevMetadataParser(file, handler);
            parser.parse();
        } catch( Throwable t){
            t.printStackTrace();
            this.antContext.error("error parsing JDev metadata:  " + t.getMessage());
            throw new Exception("unable to parse the JDev Workspace " + file);
        }
    }
    
  
}
