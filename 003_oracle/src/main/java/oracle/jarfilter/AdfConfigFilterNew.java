/*
 * Works only on the EAR's adf-config.xml; the per-WAR and end-of-EAR hooks do nothing. The EAR
 * pass opens the extracted directory as an OracleArchiveConfiguration and walks the adf-config
 * child beans. For each MDS deployment child it logs the application and shared repositories
 * through printMdsRepositoryInfo, may swap the shared list, and saves the child; the archive is
 * saved after the loop. filterAdfConfigRules and NamespaceResolver back the XmlFilter callback,
 * which reads the mds-config element with JAXB and logs its contents. failOnError decides whether
 * an I/O failure stops the run.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.adf.share.deploy.config.AdfConfigChildType;
import oracle.adf.share.deploy.config.AdfConfigType;
import oracle.antcore.AntContext;
import oracle.deployment.configuration.OracleArchiveConfiguration;
import oracle.mds.config.MdsConfigType;
import oracle.mds.config.MetadataStoreUsage;
import oracle.mds.config.NamespaceElem;
import oracle.mds.config.PropertyType;
import oracle.mds.config.util.MDSConnectionInfo;
import oracle.mds.config.util.MDSRepositoryInfo;
import oracle.mds.lcm.deploy.spi.xml.MDSDConfigType;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

/**
 * Logs the MDS repositories in adf-config.xml and, when enableGlobalMenu is set, replaces each MDS
 * child's shared repositories with one fixed DB-backed repository. The XmlFilter pass after it is not reached.
 */
public class AdfConfigFilterNew extends EarFilterCommand
{

   /**
    * Stays true when the context-only constructor is used; failOnError then stays false, so I/O
    * errors are only printed.
    */
   private boolean enableGlobalMenu = true;
   private boolean failOnError;

   public AdfConfigFilterNew(AntContext antContext)
   {
        super(antContext);
    }

   /**
    * enableGlobalMenu and failOnError are stored for use during ear processing.
    */
   public AdfConfigFilterNew(AntContext antContext, File ear, Collection<String> excludes,
                             boolean enableGlobalMenu, boolean failOnError) {
        super(antContext, ear, excludes);
        this.enableGlobalMenu = enableGlobalMenu;
        this.failOnError = failOnError;
    }

   public AdfConfigFilterNew(AntContext antContext, Iterable<File> files,
                             boolean enableGlobalMenu, boolean failOnError) {
       super(antContext, files);
       this.enableGlobalMenu = enableGlobalMenu;
       this.failOnError = failOnError;
    }


    /**
     * Empty on purpose for this command: there is no work at the end of the EAR.
     */
    @Override
    protected void processEndEar()
    {
    }

    /**
     * Empty, so WARs inside the EAR are left untouched whether or not they are SuperWeb.
     */
    @Override
    protected void processWar(File tmpWarDir, String warName, Boolean isSuperWeb)
    {
    }

    @Override
    protected void processEarDescriptors(final File tmpEarDir)
    {
        File adfConfigXml = new File(tmpEarDir, "adf/META-INF/adf-config.xml");
        antContext.info("Processing: " + adfConfigXml.getAbsolutePath());
        // Logs the descriptor path under the extracted directory and the path of the source EAR.
        antContext.info("Processing: " + earFile.getAbsolutePath());
        try
        {
            // The config bean is looked up by the same relative path that adfConfigXml uses, and
            // its result is cast to AdfConfigType.
            OracleArchiveConfiguration oac = new OracleArchiveConfiguration(tmpEarDir);
            AdfConfigType connectionsConfigBean =
                (AdfConfigType)oac.getConfigBean("adf/META-INF/adf-config.xml");
                for (AdfConfigChildType childType : connectionsConfigBean.getAdfConfigChildBeans())
                {
                    antContext.info("childType: " + childType.getClass());
                    // isAssignableFrom also accepts subclasses of MDSDConfigType; other child
                    // types are only logged by class name.
                    if (MDSDConfigType.class.isAssignableFrom(childType.getClass()))
                    {
                        MDSDConfigType configType = (MDSDConfigType)childType;
                        MDSRepositoryInfo repository = configType.getAppMetadataRepositoryInfo();
                        // The application repository may be absent, so it is logged only when
                        // present. The shared repositories are logged in full before any
                        // replacement, which is the only record of their old values.
                        if (repository!=null)
                        {
                        printMdsRepositoryInfo(repository);
                        }
                        for (MDSRepositoryInfo repositoryInfo :
                             configType.getSharedMetadataRepositoryInfo())
                        {
                            printMdsRepositoryInfo(repositoryInfo);
                         }


                            if (enableGlobalMenu) {
                            // The new repository covers two namespace paths that share one
                            // connection built from fixed values.
                            MDSRepositoryInfo globalMenuRepository =
                                new MDSRepositoryInfo(new String[] { "/oracle/apps/menu",
                                                                     "/oracle/apps/fnd/applcore/profiles/profileService/mds" },
                                                      new MDSConnectionInfo("mds-ApplicationMDSDB",
                                                                            "DB", "globalMenu",
                                                                            "jdbc/mds/mds-ApplicationMDSDBDS",
                                                                            null));
                            // Replaces the whole shared array with one entry, so every shared
                            // repository listed earlier is dropped from this child.
                            configType.setSharedMetadataRepositoryInfo(new MDSRepositoryInfo[] { globalMenuRepository
                            });
                            }
                            // Saves each MDS child even when enableGlobalMenu is false and nothing
                            // was changed.
                            configType.save();
                        
                    }
                }
                // Runs after every child has been saved, writing the archive configuration back
                // under tmpEarDir.
                oac.save();
        }
        catch (IOException e1)
        {
            // Unless failOnError is set, IOException is only printed, and processing continues to the return below.
            e1.printStackTrace();
            if (failOnError)
            {
                // Wrapping in RuntimeException lets the failure escape this override, which
                // declares no checked exceptions.
                throw new RuntimeException(e1);
            }
        }
        boolean filterDisabled=true;
        if (filterDisabled) {return;}


        xmlFilter.filter(adfConfigXml, new XmlFilter.FilterDom()
                         {
                             @Override
                             public boolean filter(XMLDocument document)
                             {
                                 try
                                 {
                                     // When JAXB or XPath throws, the trace is printed and the
                                     // callback returns true; otherwise it returns what
                                     // filterAdfConfigRules returns.
                                     return AdfConfigFilterNew.this.filterAdfConfigRules(document);
                                 }
                                 catch (JAXBException e)
                                 {
                                     e.printStackTrace();
                                 }
                                 catch (XSLException e)
                                 {
                                     e.printStackTrace();
                                 }
            return true;
                             }
                         });
    }

    /**
     * Logs each namespace path of the repository, then its connection's repository name and type,
     * or a note when there is no connection.
     */
    private void printMdsRepositoryInfo(MDSRepositoryInfo repository)
    {
        for (String namespace : repository.getNamespaces())
        {
            antContext.info("namespace : " + namespace);
        }
        MDSConnectionInfo connInfo = repository.getConnection();
        if (connInfo!=null)
        {
        antContext.info("mdsConfigType: " + connInfo.getRepository());
            antContext.info("type: " + connInfo.getType());
        }
        else
        {
            antContext.info("connection info is null");
        }
    }

    /**Reads the mds-config element of adf-config.xml and logs its metadata namespaces
     * and metadata store usages. The document is never changed.
     */
    private boolean filterAdfConfigRules(XMLDocument adfConfigXMLDoc) throws JAXBException, XSLException
    {
        // The three prefixes in this path are resolved by NamespaceResolver.
        XMLElement element  =
            (XMLElement)adfConfigXMLDoc.selectSingleNode("/adf:adf-config/mdsC:adf-mds-config/mds:mds-config",
                                                         new NamespaceResolver());
        JAXBContext jc = JAXBContext.newInstance( "oracle.mds.config" );
            Unmarshaller um = jc.createUnmarshaller();
            // Passing MdsConfigType.class unmarshals the element as that type by declared type,
            // without looking up its element name.
            JAXBElement<MdsConfigType> jElement =
                um.unmarshal(element , MdsConfigType.class );
            MdsConfigType mdsConfig = jElement.getValue();
        antContext.info("got the mdsConfig");
        // Each metadata namespace is logged with the store usage it points to.
        for (NamespaceElem elem :
                 mdsConfig.getPersistenceConfig().getMetadataNamespaces().getNamespace())
        {
                antContext.info("namespace: " + elem.getPath());
                antContext.info("mdsStoreUsage : " + elem.getMetadataStoreUsage());
        }

        for (MetadataStoreUsage usage :
             mdsConfig.getPersistenceConfig().getMetadataStoreUsages().getMetadataStoreUsage())
        {
            antContext.info("usage : " + usage.getId());
            // A usage without a metadata store logs a note in place of the store class, name and
            // properties.
            if (usage.getMetadataStore()!=null)
            {
                antContext.info("store: " + usage.getMetadataStore().getClassName());
                antContext.info("store: " +
                                usage.getMetadataStore().getName());
                for (PropertyType property : usage.getMetadataStore().getProperty())
                {
                    antContext.info("property name: " + property.getName());
                    antContext.info("property value: " + property.getValue());
               }
        }
            else
            {
                antContext.info("metadata store does not exist");
            }
            }

         // Every path that completes returns false.
         return false;
     }

    /**
     * Maps prefixes to namespace URIs ignoring case, so "ADF" and "adf" resolve alike. Any prefix
     * other than adf, mdsC or mds, for example "web", resolves to the Java EE namespace.
     */
    class NamespaceResolver implements NSResolver
        {
        public String resolveNamespacePrefix(String prefix)
            {
            if (prefix.equalsIgnoreCase("adf"))
                {
                    return "http://xmlns.oracle.com/adf/config";
                }
            if (prefix.equalsIgnoreCase("mdsC"))
                {
                    return "http://xmlns.oracle.com/adf/mds/config";
                }
                if (prefix.equalsIgnoreCase("mds"))
                    {
                        return "http://xmlns.oracle.com/mds/config";
                    }
            else
                {
                    return "http://java.sun.com/xml/ns/javaee";
                }
            }
        }
}
