package oracle.bam.adapter.adc;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.bam.adc.api.datasets.Dataset;
import oracle.bam.adc.api.util.Context;
import oracle.bam.common.BAMUtilities;
import oracle.bam.common.collections.ExpiringHashMap;
import oracle.bam.common.configuration.ConfigParameterName;
import oracle.bam.common.configuration.Configuration;
import oracle.bam.common.logging.Log;
import oracle.bam.common.resources.Localized;
import oracle.bam.common.security.authentication.BamLoginContext;
import oracle.bam.common.security.authentication.BamPrivilegedExceptionAction;
import oracle.bam.middleware.persistence.DataObjects;

/**
 * A cached ADC connection for one user.
 * It maintains a cache of datasets associated with the context
 */
public class CachedConnection
{
    /**
     * Used when Adapter_Dataset_Cache_Timeout is not configured; 120000 ms is two minutes.
     */
    private static final long DEFAULT_DATASET_CACHE_TIMEOUT = 120000; //two mins
    private static final ConfigParameterName ADAPTER_DATASET_CACHE_TIMEOUT = new ConfigParameterName("Adapter_Dataset_Cache_Timeout");
    /**
     * Read once when the class loads, so later configuration changes do not alter the timeout.
     */
    private static final long c_lDatasetCacheTimeout = Configuration.getInstance().getLongParameterValue(ADAPTER_DATASET_CACHE_TIMEOUT, DEFAULT_DATASET_CACHE_TIMEOUT);
    private String m_strUserName = null;
    private Context m_oContext = null;
    private BamLoginContext m_oBamLoginContext = null;
    private transient ExpiringHashMap<String,ADCDatasetBean> m_oDatasetBeanCache = null;
    private static final Logger LOG = Logger.getLogger(ADCManagedConnectionFactory.class.getName());
    private Object m_oCache_Lock = new Object(); //Used to guarantee no other thread is using the cache
    private static final long serialVersionUID = 1L;

    private ADCManagedConnectionFactory m_oConnection;

    private ClassLoader m_oFactoryClassloader;

    /**
     * Returns the user name associated with the cached connection.
     * @return String The connection user name
     */
    public String getUserName()
    {
        return m_strUserName;
    }


    /**
     * Returns the context object associated with the cached connection.
     * @return Context Implementation of the BAM Context object
     */
    public Context getContext()
    {
        return m_oContext;
    }

    /**
     * Returns the subject associated with the cached connection.
     * @return Subject The user subject object associated with the connection.
     */
    public Subject getSubject() throws Exception
    {
        return m_oBamLoginContext.getSubject();
    }

    /**
     * Sets the ADC Context for the current connection.
     * @param strInstanceName the instance name
     */
    public void setContext(String strInstanceName) throws Exception
    {
        m_oContext = new Context(strInstanceName);
    }


    /**
     * Creates a new CachedConnection.
     *
     * @param in_strUserName the user name
     * @param in_oConnection the managed connection to get data object info from
     * @exception Throws exception is not able to establish a connection to the underlying Data Store
     */
    public CachedConnection(String in_strUserName, ADCManagedConnection in_oConnection) throws Exception
    {
        try {
            //Authenticate user before commencing services.
            if (LOG.isLoggable(Level.FINER)) {
                LOG.log(Level.FINER, Log.tid() + "Attempting to create a CachedConnection for user: " + in_strUserName);
            }
            // Login uses the managed connection's credentials, and the Context below is opened
            // for in_strUserName with that same password.
            BamLoginContext oBamLoginContext = new BamLoginContext();
            oBamLoginContext.login(in_oConnection.getUserName(),
                                   in_oConnection.getPassword().toCharArray());
            m_oBamLoginContext = oBamLoginContext;
            String strInstanceName = in_oConnection.getInstanceName();

            m_oContext = new Context(strInstanceName,
                                     in_strUserName,
                                     in_oConnection.getPassword().toCharArray(),
                                     in_oConnection.getHostName(),
                                     Integer.parseInt(in_oConnection.getPortNumber().trim()),
                                     BAMUtilities.getInstance().getCommunicationProtocol());


            //Cache the user name.
            m_strUserName = in_strUserName;
            m_oConnection = in_oConnection.getManagedConnectionFactory();
            m_oFactoryClassloader = m_oConnection.getClass().getClassLoader();
            if (LOG.isLoggable(Level.FINER)) {
                LOG.log(Level.FINER, Log.tid() + "CachedConnection created for user: " + in_strUserName);
            }
        }
        catch (Exception oException) {
            // Anything opened before a failure is closed and cleared, ignoring secondary errors,
            // so a half-built connection leaves no open context or login session before the
            // original exception is rethrown.
            if (m_oContext != null) {
                try {
                    m_oContext.close();
                } catch (Throwable oThrowable) {
                }
                m_oContext = null;
            }

            if (m_oBamLoginContext != null) {
                try {
                    m_oBamLoginContext.logout();
                } catch (Throwable oThrowable) {
                }
                m_oBamLoginContext = null;
            }

            throw oException;
        }
    }

    /**
     * Closes the cached datasets and the context as the logged-in subject, then logs out.
     */
    public void close() throws Exception
    {
        BamPrivilegedExceptionAction<Object> oPrivilegedAction = new BamPrivilegedExceptionAction<Object>() {
                /**
                 * Close the internal context.
                 *
                 * @return None.
                 */
                public Object run() throws Exception {
                    closeInternal();
                    return null;
                }
            };

        // Datasets and the context are closed while running as the logged-in subject; logout must
        // come after, since the subject is needed for the close.
        oPrivilegedAction.execute(m_oBamLoginContext.getSubject());

        m_oBamLoginContext.logout();
    }

    /**
     * Finalizes the object associated with this cached connection.  This closes the context
     * if the cached connection goes away without the close() method being called.
     */
    public void finalize() throws Throwable
    {
        // Closing again after an explicit close() is not guarded against here.
        this.close();
    }

    /*
     * This method returns a dataset associated with the specified data object name. If the dataset is not in the local cache it is loaded and cached.
     * Note that a dataset object is not thread safe
     * @param in_strDataObjectName Fully qualified data object name
     * @return Dataset Dataset object associated with the dataobject
     */
    public ADCDatasetBean getDatasetBean(String in_strDataObjectName) throws Exception
    {
        return getDatasetBean(in_strDataObjectName, false);
    }

    /*
     * This method returns a dataset associated with the specified data object name. If the dataset is not in the local cache or the user wants it refreshed,
     * it is loaded and cached.  Note that a dataset object is not thread safe.
     *
     * @param in_strDataObjectName Fully qualified data object name
     * @param refreshCache If true, forces the dataset to be refreshed, even if it is in the cache
     * @return Dataset Dataset object associated with the dataobject
     */
    public ADCDatasetBean getDatasetBean(String in_strDataObjectName,
                                         boolean refreshCache)
            throws Exception
    {
        ADCDatasetBean bean = null;
        // One lock guards creation, lookup, insertion and destruction of the cache, so
        // closeInternal cannot destroy it mid-lookup.
        synchronized (m_oCache_Lock) {
            if (m_oDatasetBeanCache == null) {
                // Created lazily; the field is transient and may be null after closeInternal, in
                // which case the next lookup builds a fresh cache.
                m_oDatasetBeanCache = new ExpiringHashMap<String,ADCDatasetBean>(true, c_lDatasetCacheTimeout);
                if (LOG.isLoggable(Level.FINER)) {
                    LOG.log(Level.FINER, Log.tid() + "Dataset cache instantiated.");
                }
            }

            bean = m_oDatasetBeanCache.get(in_strDataObjectName);
            if (LOG.isLoggable(Level.FINER)) {
                LOG.log(Level.FINER, Log.tid() + "Dataset is required to be refreshed in Cache:" + refreshCache);
            }
            //Cache the dataset local and return.
            if ((bean == null) || (refreshCache)) {
                DataObjects oDataobj = new DataObjects(m_oContext);

                // An unknown data object name raises a localized exception and nothing is cached.
                if (!oDataobj.loadByFullName(in_strDataObjectName, true)) {
                    throw new Exception(Localized.getString("Exceptions",
                                                            "WebServices.NotExist",
                                                            new Object[] { in_strDataObjectName }));
                }

                Dataset oDataset = oDataobj.getCurrentDataset();

                // Hand the factory classloader to the dataset's batch processor
                oDataset.getBatchProcessor().setAdapterClassLoader(m_oFactoryClassloader);
                bean = new ADCDatasetBean(oDataset);
                m_oDatasetBeanCache.put(in_strDataObjectName, bean);
                if (LOG.isLoggable(Level.FINER)) {
                    LOG.log(Level.FINER, Log.tid() + "Dataset " + in_strDataObjectName + " added to cache.");
                }
            }
        }
        return bean;
    }

    public void displayClassloaderTree(ClassLoader loader,
                                       String comment)
    {
        StringBuffer sbuffer = new StringBuffer();
        if (loader != null) {
            sbuffer.append(comment + ":" + loader.toString());
        }
        // Walks from the given loader up to the bootstrap (null) parent, appending each ancestor
        // after ";".
        while (loader != null) {
            loader = loader.getParent();
            if (loader == null) {
                break;
            } else {
                sbuffer.append(";" + loader.toString());
            }
        }

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.log(Level.FINEST, Log.tid() + "Classloader Tree is:" + sbuffer.toString());
        }
    }


    /**
     * Closes the internal context.
     *
     * @param None.
     * @return None.
     */
    private void closeInternal() throws Exception
    {
        // Every cached dataset is closed before the cache is destroyed and cleared, and only then
        // the context itself.
        synchronized (m_oCache_Lock) {
            if (m_oDatasetBeanCache != null) {
                //Walk through the cache and close each of the datasets.
                for (ADCDatasetBean oBean : m_oDatasetBeanCache.values()) {
                    (oBean.getDataset()).close();
                }
                //Destroy the cache
                m_oDatasetBeanCache.destroy();
                m_oDatasetBeanCache = null;
                if (LOG.isLoggable(Level.FINER)) {
                    LOG.log(Level.FINER, Log.tid() + "Dataset cache destroyed.");
                }
            }
        }
        //Finally close the context.
        m_oContext.close();
    }
}
