/*
 * Carries the registration record of one JEE application and converts it to and from JMX open
 * data. The record holds its names, version, assigned server and process group, active flag and
 * last activation time. A static block builds one CompositeType whose seven item names and types
 * are parallel arrays. toCompositeData writes values in that index order, and from reads them back
 * by the same names into the seven-argument constructor. lastActivated travels as an XML date-time
 * string, and toDiagnosticString renders the fields as indented lines for logs.
 */
package oracle.as.scheduler.management;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Calendar;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/**
 * A simple data-conveyance class for JEE application registration data.
 */
public final class AppRegistrationInfo implements java.io.Serializable
{
    private String m_logicalName;  // handle for selecting a JEE app
    private String m_deployName;   // the deployed runtime name
    private String m_server;       // the server to which currently assigned
    private String m_processGroup; // the process group to which currently assigned
    private String m_appVersion;
    /**
     * Exposed as the item "isActive" in the composite data.
     */
    private boolean m_active;
    /**
     * Stays null when the six-argument constructor is used.
     */
    private Calendar m_lastActivated = null;

    /**
     * Shared by all instances. It is null if its construction in the static block failed.
     */
    private static CompositeType s_compType;
    
    private final static String s_itemNames[] =
    {
      "logicalName",  // 0
      "deployName",   // 1
      "server",       // 2
      "processGroup", // 3
      "appVersion",   // 4
      "isActive",     // 5
      "lastActivated", // 6
    };

    /**
     * Runs once at class load, and each type sits at its name's index. An OpenDataException is
     * caught with no action, leaving s_compType null.
     */
    static
    {
      try
      {
        OpenType itemTypes[] =
        {
          SimpleType.STRING, // 0  logicalName
          SimpleType.STRING, // 1  deployName
          SimpleType.STRING, // 2  server
          SimpleType.STRING, // 3  processGroup
          SimpleType.STRING, // 4  appVersion
          SimpleType.BOOLEAN, // 5 active
          SimpleType.STRING, // 6 lastActivated, as XML date-time string
        };
            
        s_compType = new CompositeType(AppRegistrationInfo.class.getName(),
                                        AppRegistrationInfo.class.getName(),
                                        s_itemNames,
                                        s_itemNames, 
                                        itemTypes );
      }
      catch (OpenDataException e)
      {
      }
     }
     
    @ConstructorProperties({"logicalName", "deployName", "server", "processGroup", "appVersion", "active"})
    public AppRegistrationInfo(String logicalName, String deployName, String server,
                               String processGroup, String appVersion, boolean active)
    {
        m_logicalName = logicalName;
        m_deployName = deployName;
        m_server = server;
        m_processGroup = processGroup;
        m_appVersion = appVersion;
        m_active = active;
    }
     
    @ConstructorProperties({"logicalName", "deployName", "server", "processGroup", "appVersion", "active", "lastActivated"})
    public AppRegistrationInfo(String logicalName, String deployName, String server,
                               String processGroup, String appVersion, boolean active, Calendar lastActivated)
                               
    {
        m_logicalName = logicalName;
        m_deployName = deployName;
        m_server = server;
        m_processGroup = processGroup;
        m_appVersion = appVersion;
        m_active = active;
        // A clone is stored, so later changes to the caller's Calendar don't alter this record.
        // getLastActivated returns the stored clone itself.
        m_lastActivated = (lastActivated != null ? (Calendar)lastActivated.clone() : null);
    }
    
    public String getLogicalName()
    {
        return m_logicalName;
    }
    
    public String getDeployName()
    {
        return m_deployName;
    }

    public String getServer()
    {
        return m_server;
    }

    public String getProcessGroup()
    {
        return m_processGroup;
    }
    
    public String  getAppVersion()
    {
        return m_appVersion;
    }
    public boolean isActive()
    {
        return m_active;
    }
    
    public Calendar getLastActivated()
    {
        return m_lastActivated;
    }

    public static CompositeType toCompositeType()
    {
      return s_compType;
    }

    /**
     * Builds against s_compType, whatever type is passed in. On failure it logs through
     * EssMessages and returns null.
     */
    public CompositeData toCompositeData(CompositeType ct)
    {
      CompositeData cData = null;

      try
      {
        // Values must stay in s_itemNames order. The boolean autoboxes to Boolean to match its
        // declared item type.
        Object itemValues[] =
        {
            m_logicalName,  // 0
            m_deployName,   // 1
            m_server,       // 2
            m_processGroup, // 3
            m_appVersion,   // 4
            m_active,       // 5
            XMLUtil.xmlizeDateTime(m_lastActivated),  // 6
        };
          
        cData = new CompositeDataSupport(s_compType,
                                         s_itemNames,
                                         itemValues); 
      }
      catch (Exception e)
      {
        EssMessages.getInstance().severeConvMapToCompositeDataErr(
        getClass().getName(), e);
      }

      return cData;
    }
    
    /**
     * Inverse of toCompositeData, and a null cd yields null. Any failure inside the inner try is
     * logged, and null is returned instead of an exception. Examples are a mistyped item or a null
     * isActive that fails unboxing.
     */
    public static AppRegistrationInfo from(CompositeData cd)
        throws IllegalArgumentException
    {
        AppRegistrationInfo appInfo = null;

        try
        {
            final String[] names = AppRegistrationInfo.s_itemNames;
            if (cd != null)
            {
                try
                {
                    // Read first so the constructor call can convert it with
                    // XMLUtil.deXmlizeDateTime, mirroring the xmlizeDateTime call used when
                    // writing.
                    String lastActivatedStr = (String)Utils.getVal( cd, names[6]);
                    appInfo = new AppRegistrationInfo( (String)Utils.getVal( cd, names[0]),  
                                                       (String)Utils.getVal( cd, names[1]),
                                                       (String)Utils.getVal( cd, names[2]),
                                                       (String)Utils.getVal( cd, names[3]),
                                                       (String)Utils.getVal( cd, names[4]),
                                                       ((Boolean)Utils.getVal( cd, names[5])).booleanValue(),
                                                       XMLUtil.deXmlizeDateTime(lastActivatedStr));
                }
                catch (Exception e)
                {
                  EssMessages.getInstance().severeConvMapFromCompositeDataErr(
                      AppRegistrationInfo.class.getName(), e);
                }
            }
        }
        catch (Exception e)
        {
          EssMessages.getInstance().severeConvMapFromCompositeDataErr(
              AppRegistrationInfo.class.getName(), e);
          // Only exceptions that escape the inner try land here. They are logged and rethrown as
          // IllegalArgumentException with the cause's message.
          throw new IllegalArgumentException(e.getMessage());
        }
        
        return appInfo;
    }


    public String toDiagnosticString()
    {
        // Pairs are listed in output order, which differs from the field order, and "deployedName"
        // labels m_deployName.
        ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();
        items.add(new Tuple<String,String>("logicalName", m_logicalName));
        items.add(new Tuple<String,String>("deployedName", m_deployName));
        items.add(new Tuple<String,String>("appVersion", m_appVersion));
        items.add(new Tuple<String,Boolean>("active", m_active));
        // Passes the Date from the Calendar, or the literal string "null" when no activation time
        // is set.
        items.add(new Tuple<String,Object>("lastActivated", (m_lastActivated != null ? m_lastActivated.getTime() : "null")));
        items.add(new Tuple<String,String>("server", m_server));
        items.add(new Tuple<String,String>("processGroup", m_processGroup));
        
        String delimiter = "\n    ";
        // The header names the logical name. The pairs are then joined by StringUtils.join with ":
        // " and the newline-plus-four-space delimiter.
        String resultStr = "AppRegistrationInfo for " + m_logicalName +
            delimiter;
        resultStr += StringUtils.join( ": ", delimiter, items);
        return resultStr;        
    }
}
