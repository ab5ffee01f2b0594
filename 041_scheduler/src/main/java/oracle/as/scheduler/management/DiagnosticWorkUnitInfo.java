/*
 * Holds a snapshot of one work unit's scheduling details and moves it across JMX as open-type
 * composite data. The details cover placement, identifiers, stage and status, result, timestamps,
 * counters and request attributes. A static block builds one CompositeType from the parallel
 * s_itemNames and item-type arrays. toCompositeData fills the values in that same order, and
 * from() reads them back by name and passes them to the constructor. Calendar fields travel as
 * strings made by XMLUtil.xmlizeDateTime and are parsed back with deXmlizeDateTime, while
 * toDiagnosticString renders the same fields as labelled lines for logs.
 */
package oracle.as.scheduler.management;

import java.io.Serializable;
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
 * A class used for diagnostics, to carry information about a work unit.  
 */
public class DiagnosticWorkUnitInfo implements Serializable
{
   /**
    * The constructor sets every field and the code here never reassigns them, so an instance is a
    * fixed snapshot once built and these initial values never survive construction.
    */
   private String m_application = null;
   private String m_isolationGroup = null;
   private String m_processGroup = null;
   private String m_requestedProcessor = null;
   private String m_targetServer      = null;
   private String m_currentInstance       = null;
   private String m_previousInstance       = null;
   /**
    * The identifiers are primitives, so they cannot be null; they box to Long and match the
    * SimpleType.LONG item types.
    */
   private long m_requestId = 0;
   private long m_enterpriseId = 0;
   private String m_workId = null;
   private String m_workType = null;
   private String m_workStage = null;
   private String m_workStatus = null;
   private String m_resultValue = null;
   private String m_resultMessage = null;
   /**
    * Any timestamp may be null. toCompositeData turns each one into a string with
    * XMLUtil.xmlizeDateTime, and toDiagnosticString prints the text "null" for a missing one.
    */
   private Calendar m_entryTime = null;
   private Calendar m_checkoutTime = null;
   private Calendar m_checkinTime = null;
   private Calendar m_deferTime = null;
   private int m_deferCount = 0;
   private int m_executionAttempt = 0;
   /**
    * The counters and the priority are ints that box to Integer, which matches their INTEGER item
    * types.
    */
   private int m_priority = -1;
   private String m_product = null;
   private String m_username = null;
   private String m_requestCategory = null;
   private String m_definition = null;
   private String m_throttleType = null;
  
   // Fields for serialization
   private static CompositeType s_compType;
   /**
    * The names serve as item names, item descriptions and the keys passed to Utils.getVal in
    * from(). Position i here pairs with position i in itemTypes and in the value array of
    * toCompositeData. A new field must therefore go in at the same index in all three places and
    * also be added to from().
    */
   private static final String[] s_itemNames =  
   {       "application", "isolationGroup", "processGroup", "requestedProcessor", 
           "targetServer", "currentInstance", "previousInstance", "requestId", "enterpriseId", 
           "workId", "workType", "workStage", "workStatus", "resultValue", "resultMessage", 
           "entryTime", "checkoutTime", "checkinTime", "deferTime", "deferCount", 
           "executionAttempt", "priority", "product", "username", "requestCategory", 
           "definition","throttleType" };
   
   static
   {
     try 
     {
       // Example of the pairing: index 7 is requestId and index 8 is enterpriseId, both LONG.
       // Indices 15 to 18 are the four timestamps, typed STRING because they are sent as XML
       // date-time strings. Indices 19 to 21 are deferCount, executionAttempt and priority as
       // INTEGER.
       final OpenType[] itemTypes =  
       {       
           SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, 
           SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG, SimpleType.LONG, 
           SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, 
           SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.INTEGER, 
           SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, 
           SimpleType.STRING,SimpleType.STRING
       };

       // CompositeType needs name, description and type arrays of equal length, with no repeated
       // item names. Here the type name and the description are both the fully qualified class
       // name.
       s_compType = new CompositeType(
           DiagnosticWorkUnitInfo.class.getName(), 
           DiagnosticWorkUnitInfo.class.getName(),
           s_itemNames,
           s_itemNames,
           itemTypes);
     }
     catch (OpenDataException e) {}
   }

   /**
    * Returns the type built in the static block, so other open types can nest this one as an item
    * type.
    */
   public static CompositeType toCompositeType()
   {
     return s_compType;
   }

   /**
    * Packs the fields into a CompositeDataSupport in s_itemNames order. If that fails, for example
    * because a value's class does not match its declared item type, the error is logged through
    * EssMessages and null is returned instead of an exception.
    */
   public CompositeData toCompositeData(CompositeType ct)
   {
     CompositeData cData = null;
     try 
     {
       // Primitive fields autobox here, long to Long and int to Integer, which is what
       // CompositeDataSupport checks against SimpleType.LONG and SimpleType.INTEGER.
       final Object[] itemValues =
       {
         m_application,m_isolationGroup,m_processGroup,m_requestedProcessor,
         m_targetServer,m_currentInstance,m_previousInstance,m_requestId,m_enterpriseId,
         m_workId,m_workType,m_workStage,m_workStatus,m_resultValue,m_resultMessage, 
         XMLUtil.xmlizeDateTime(m_entryTime),XMLUtil.xmlizeDateTime(m_checkoutTime),XMLUtil.xmlizeDateTime(m_checkinTime),XMLUtil.xmlizeDateTime(m_deferTime),
         m_deferCount,m_executionAttempt,m_priority,m_product,m_username, m_requestCategory, m_definition, m_throttleType
       };
       cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
     }
     catch (Exception e)
     {
       EssMessages.getInstance().severeConvMapToCompositeDataErr(this.getClass().getName(), e);
     }
     
     return cData;
   }
   
   /**
    * Rebuilds an instance by reading each item by name, so the item order inside cd does not
    * matter, and a null cd yields null. If reading or converting fails, the error is logged and
    * null is returned. For example, a missing requestId gives a null Long that cannot be unboxed
    * into the long parameter.
    */
   public static DiagnosticWorkUnitInfo from (CompositeData cd) throws IllegalArgumentException
   {
     DiagnosticWorkUnitInfo workUnitInfo = null;
     try
     {
       if (cd != null)
       {
         try
         {
           // The timestamps are read as strings first and then parsed with
           // XMLUtil.deXmlizeDateTime, which reverses the conversion done in toCompositeData.
           String entryTimeStr    = (String)Utils.getVal(cd, "entryTime");
           String checkoutTimeStr = (String)Utils.getVal(cd, "checkoutTime");
           String checkinTimeStr  = (String)Utils.getVal(cd, "checkinTime");
           String deferTimeStr    = (String)Utils.getVal(cd, "deferTime");
           workUnitInfo = new DiagnosticWorkUnitInfo
           (
               (String) Utils.getVal(cd, "application")
               ,(String) Utils.getVal(cd, "isolationGroup")
               ,(String) Utils.getVal(cd, "processGroup")
               ,(String) Utils.getVal(cd, "requestedProcessor")
               ,(String) Utils.getVal(cd, "targetServer")
               ,(String) Utils.getVal(cd, "currentInstance")
               ,(String) Utils.getVal(cd, "previousInstance")
               ,(Long) Utils.getVal(cd, "requestId")   
               ,(Long) Utils.getVal(cd, "enterpriseId")   
               ,(String) Utils.getVal(cd, "workId")   
               ,(String) Utils.getVal(cd, "workType")   
               ,(String) Utils.getVal(cd, "workStage")   
               ,(String) Utils.getVal(cd, "workStatus")   
               ,(String) Utils.getVal(cd, "resultValue")   
               ,(String) Utils.getVal(cd, "resultMessage")   
               ,XMLUtil.deXmlizeDateTime(entryTimeStr)
               ,XMLUtil.deXmlizeDateTime(checkoutTimeStr)
               ,XMLUtil.deXmlizeDateTime(checkinTimeStr)
               ,XMLUtil.deXmlizeDateTime(deferTimeStr)
               ,(Integer) Utils.getVal(cd, "deferCount")   
               ,(Integer) Utils.getVal(cd, "executionAttempt")   
               ,(Integer) Utils.getVal(cd, "priority")   
               ,(String) Utils.getVal(cd, "product")   
               ,(String) Utils.getVal(cd, "username")   
               ,(String) Utils.getVal(cd, "requestCategory") 
               ,(String) Utils.getVal(cd, "definition")   
               ,(String) Utils.getVal(cd, "throttleType")   
           );
         }
         catch (Exception e)
         {
           EssMessages.getInstance().severeConvMapFromCompositeDataErr(DiagnosticWorkUnitInfo.class.getName(), e);
         }
       }      
       return workUnitInfo;
     }
     catch (Exception e)
     {
       EssMessages.getInstance().severeConvMapFromCompositeDataErr(DiagnosticWorkUnitInfo.class.getName(), e);
       throw new IllegalArgumentException(e.getMessage());
     }
   }
   
   /**
    * Stores each argument as given. The Calendar arguments stay the same objects the caller
    * passed, so later changes the caller makes to them show through in this instance.
    */
   public DiagnosticWorkUnitInfo(
     String application
     ,String isolationGroup
     ,String processGroup
     ,String requestedProcessor
     ,String targetServer  
     ,String currentInstance  
     ,String previousInstance  
     ,long   requestId
     ,long   enterpriseId
     ,String workId
     ,String workType     
     ,String workStage    
     ,String workStatus   
     ,String resultValue  
     ,String resultMessage
     ,Calendar entryTime
     ,Calendar checkoutTime
     ,Calendar checkinTime
     ,Calendar deferTime
     ,int    deferCount
     ,int    executionAttempt
     ,int    priority
     ,String product
     ,String username
     ,String requestCategory
     ,String definition
     ,String throttleType
   )
   {
     m_application       = application;
     m_isolationGroup    = isolationGroup;
     m_processGroup      = processGroup;
     m_requestedProcessor= requestedProcessor;
     m_targetServer      = targetServer;
     m_currentInstance   = currentInstance;
     m_previousInstance  = previousInstance;
     m_requestId         = requestId;
     m_enterpriseId      = enterpriseId;
     m_workId            = workId;
     m_workType          = workType;     
     m_workStage         = workStage;    
     m_workStatus        = workStatus;   
     m_resultValue       = resultValue;  
     m_resultMessage     = resultMessage;
     m_entryTime         = entryTime;
     m_checkoutTime      = checkoutTime;
     m_checkinTime       = checkinTime;
     m_deferTime         = deferTime;
     m_deferCount        = deferCount;
     m_executionAttempt  = executionAttempt;
     m_priority          = priority;
     m_product           = product;
     m_username          = username;
     m_requestCategory   = requestCategory;
     m_definition        = definition;
     m_throttleType      = throttleType;
   }
   
   public long getRequestId() { return m_requestId;}
   public int getPriority()   { return m_priority;}
   public String getRequestCategory() { return m_requestCategory;}
   public String getWorkId() { return m_workId;}

   /**
    * Builds a multi-line log string: a header, then one name/value pair per field. The order
    * differs from s_itemNames and starts with the work type, stage and status.
    */
   public String toDiagnosticString() 
   {
     ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();
     items.add(new Tuple<String,String>("workType",     m_workType));
     items.add(new Tuple<String,String>("workStage",    m_workStage));
     items.add(new Tuple<String,String>("workStatus",   m_workStatus));
     items.add(new Tuple<String,String>("workId",       m_workId));
     items.add(new Tuple<String,String>("application",  m_application));
     items.add(new Tuple<String,String>("processGroup", m_processGroup));
     items.add(new Tuple<String,String>("isolationGroup",  m_isolationGroup));
     items.add(new Tuple<String,String>("requestedProcessor", m_requestedProcessor));
     items.add(new Tuple<String,String>("targetServer",    m_targetServer));
     items.add(new Tuple<String,String>("currentInstance", m_currentInstance));
     items.add(new Tuple<String,String>("previousInstance",m_previousInstance));
     items.add(new Tuple<String,Long>("requestId",        Long.valueOf(m_requestId)));
     items.add(new Tuple<String,Long>("enterpriseId",     Long.valueOf(m_enterpriseId)));
     items.add(new Tuple<String,String>("resultValue",   m_resultValue));
     items.add(new Tuple<String,String>("resultMessage", m_resultMessage));
     // Each timestamp is shown as its Date from getTime(), or as the text "null" when absent, so
     // getTime() is never called on a missing value.
     items.add(new Tuple<String,Object>("entryTime",   m_entryTime != null ? m_entryTime.getTime() : "null"));
     items.add(new Tuple<String,Object>("checkoutTime",m_checkoutTime != null ? m_checkoutTime.getTime() : "null"));
     items.add(new Tuple<String,Object>("checkinTime", m_checkinTime != null ? m_checkinTime.getTime() : "null"));
     items.add(new Tuple<String,Object>("deferTime",   m_deferTime != null ? m_deferTime.getTime() : "null"));
     items.add(new Tuple<String,Integer>("deferCount",       Integer.valueOf(m_deferCount)));
     items.add(new Tuple<String,Integer>("executionAttempt", Integer.valueOf(m_executionAttempt)));
     items.add(new Tuple<String,Integer>("priority",         Integer.valueOf(m_priority)));
     items.add(new Tuple<String,String>("product", m_product));
     items.add(new Tuple<String,String>("username", m_username));
     items.add(new Tuple<String,String>("requestCategory", m_requestCategory));
     items.add(new Tuple<String,String>("definition", m_definition));
     items.add(new Tuple<String,String>("throttleType", m_throttleType));
     // A newline plus two spaces puts each pair on its own indented line under the "WorkUnitInfo"
     // header. StringUtils.join receives ": " and this delimiter together with the tuples.
     String delimiter = "\n  ";
     String resultStr = "WorkUnitInfo " + delimiter;   
     resultStr += StringUtils.join(": ", delimiter, items);   
     return resultStr;
   }
}
