/*
 * Wraps a table of job set steps keyed by string and moves it across JMX as a single string item
 * holding XML. toCompositeData turns the object into a DOM Document with the job-set-steps
 * xmlizer, then converts that Document into a string. from() parses the string back into a
 * Document and lets the same xmlizer rebuild the object.
 */
package oracle.as.scheduler.management;

import java.util.Hashtable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

public class JobSetSteps
{
   private Hashtable<String, BaseMetadata> m_steps;

   // Single element for serialization
   private static CompositeType s_compType = null;
   /**
    * The only item. All the step data travels inside this one XML string rather than as separate
    * typed items.
    */
   private static final String[] s_itemNames =  { "xmlString" };

   static
   {
     OpenType[] itemTypes =  { SimpleType.STRING };
     try 
     {
       s_compType = new CompositeType(
           JobSetSteps.class.getName(), 
           JobSetSteps.class.getName(),
           s_itemNames,
           s_itemNames,
           itemTypes);
     }
     catch (OpenDataException ode)
     {
       ode.printStackTrace();
     }
   }
   
   /**
    * Keeps the caller's table itself rather than a copy, and getSteps hands back that same table.
    */
   public JobSetSteps(Hashtable<String, BaseMetadata> steps)
   {  
      m_steps = steps;
   }
   
   public Hashtable<String, BaseMetadata> getSteps() 
   { 
       return m_steps; 
   }
   
   public static CompositeType toCompositeType()
   {
     return s_compType;
   }

   /**
    * Any error while xmlizing or converting is printed and null is returned.
    */
   public CompositeData toCompositeData(CompositeType ct)
   {
     CompositeData cData = null;
     try 
     {
       Document doc = MetadataXmlizerFactory.getJobSetStepsXmlizer().xmlizeClient(this);
       Object[] itemValues = { XMLUtil.convertDocumentToString(doc) };
       cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
     return cData;
   }
   
   /**
    * A null cd returns null. Any parse or rebuild error is rethrown as IllegalArgumentException
    * carrying the cause's message.
    */
   public static JobSetSteps from(CompositeData cd) 
     throws IllegalArgumentException
   {
     JobSetSteps jobSetSteps = null;
     try
     {
       if (cd != null)
       {
         String xmlString = (String) Utils.getVal(cd, "xmlString");
         Document doc = XMLUtil.convertStringToDocument(xmlString);
         jobSetSteps = MetadataXmlizerFactory.getJobSetStepsXmlizer().deXmlizeClient(doc);
       }      
       return jobSetSteps;
     }
     catch (Exception e) 
     {
       throw new IllegalArgumentException(e.getMessage());
     }
   }
}
