/*
 * Holds a trigger definition: an XML expression Document plus an optional array of event filters,
 * built on BaseMetadata for validation, JMX open-data conversion and cloning. Every constructor
 * ends in init, which keeps the expression by reference and copies the filter array one Filter at
 * a time. validateCustom allows only one-level compound filters whose operands use the eventType
 * or eventName fields. Equality checks only the name and the filter count. The open-data form is a
 * single xmlString item whose type is built once in the static block.
 */
package oracle.as.scheduler;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;

import org.w3c.dom.Document;

public class Trigger extends BaseMetadata<Trigger> implements Serializable {
   public Trigger(
         String name, String displayNameKey, String descriptionKey,
         Document expression, Filter[] eventFilters, 
         String[] resourceBundleIDs) {
      super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);

      init(expression, eventFilters);
   }
   
   public Trigger(
         String name, String description,
         Document expression, Filter[] eventFilters) {
      // Delegates to the protected constructor with a null MetadataObjectId.
      this(name, description, expression, eventFilters, null);
   }

   protected Trigger(
         String name, String description,
         Document expression, Filter[] eventFilters,
         MetadataObjectId moid) {
      super(name, name, description, moid);

      init(expression, eventFilters);
   }
      
   /**
    * A non-null array becomes a new array of Filter copies, so an empty array gives a distinct
    * empty array; null stays null.
    */
   private void init(Document expression, Filter[] filter) {
      m_expression = expression;

      Filter[] copy = null;

      if (filter != null) {
         copy = new Filter[filter.length];

         for (int i=0; i<filter.length; i++) {
           copy[i] = new Filter(filter[i]); 
         }
      }
      m_eventFilters = copy;
   } 

   public Document getExpression() {
      return m_expression;
   }
   
   public void setExpression(Document doc) {
      m_expression = doc;
   }

   public Filter[] getEventFilters() {
      return m_eventFilters;
   }

   /**
    * Stores the array as given, without the per-element copy that init makes.
    */
   public void setEventFilters(Filter[] eventFilters) {
      m_eventFilters = eventFilters;
   }
    
    /**
     * Only compound filters (isParent true) are checked, and leaf filters pass. A left field of
     * eventType with a right field of eventName passes. A field such as priority fails with the
     * supported-fields message. An operand that passes that check but is itself compound is
     * rejected next.
     */
    @Override
    protected void validateCustom() throws ValidationException {
        if (m_eventFilters != null) {
            for (int i=0; i< m_eventFilters.length; i++) {
                Filter filter = m_eventFilters[i];
                if (filter.isParent()) {
                    Filter left = filter.getLeftOperand();
                    Filter right = filter.getRightOperand();

                    String leftField = left.getField();
                    String rightField = right.getField();

                    if (!("eventType".equals(leftField) ||
                          "eventName".equals(leftField)) ||
                    
                        !("eventType".equals(rightField) ||
                          "eventName".equals(rightField))) {
                       // Only support 2 fields
                           String msg = EssMessages.getInstance() 
                                 .exmEventFiltersSupportedFields(
                                    "eventType".toString(),
                                    "eventName".toString());
                           throw new ValidationException(msg);
                    } 

                    if (left.isParent() || right.isParent()) {
                       // Nested has not been supported for now
                       String msg = EssMessages.getInstance().exmNoOperatorInEventFilters();
                       throw new ValidationException(msg);
                    }
                 }
            }
        }
    }

    // Matching rules: 
    // 1. Trigger name matched, 
    // 2. number of event filters matched; it is also matched if both
    //    event filter arrays are null
    public boolean equals(Object o) {
       // Example: two triggers named T1 with two different filters each are equal. A null array
       // and an empty array are not equal, since lengths are compared only when both arrays exist.
       boolean equal = false;

       if (o instanceof Trigger) {
           Trigger eventTrigger = (Trigger) o;

           if (this.getName().compareTo(eventTrigger.getName()) == 0 &&
               ((m_eventFilters != null && eventTrigger.getEventFilters() != null &&
                 m_eventFilters.length == eventTrigger.getEventFilters().length) ||
                 (m_eventFilters == null && eventTrigger.getEventFilters() == null))       
             ) {
              equal = true;
           }
       }
       return equal;
    }

    public int hashCode() {
      return super.hashCode();
    }
    
    public String toString() {
      return super.toString();
    }

    public static CompositeType toCompositeType() {
      return s_compType;
    }

    public CompositeData toCompositeData(CompositeType ct) {
      // Uses the class-wide type and item names built in the static block.
      return super.toCompositeData(s_compType, s_itemNames);
    }

    public static Trigger from(CompositeData cd)
                               throws java.lang.IllegalArgumentException {
      try {
        return BaseMetadata.from(BaseMetadataType.TRIGGER, cd);
      } catch(java.lang.IllegalArgumentException e) {
        throw e;
      }
    }
 
    // For BaseMetadata<T> implementation
    protected Trigger getSelf() { return this; }
 
    public BaseMetadataType<Trigger> getBaseMetadataType() {
       return BaseMetadataType.TRIGGER;
    }

    /**
     * The copy has a null description and no MetadataObjectId. init copies the filters again, but
     * the expression Document is the same object.
     */
    public Trigger clone(String newName) {
        Trigger newTrigger = new Trigger(newName, null,
                        getExpression(),
                        getEventFilters());
        return newTrigger;
    }

    //mutable
    private Document m_expression;
    private Filter[] m_eventFilters;

    //Composite data
    private static CompositeType s_compType;
    private static final String[] s_itemNames;
    static {
      // Item names double as descriptions; if OpenDataException is thrown it is dropped and
      // s_compType stays null.
      String[] itemDescriptions = s_itemNames =  new String[] {
        "xmlString"
      };
      OpenType[] itemTypes = new OpenType[] {
        SimpleType.STRING
      };

      try {
        // This class
        s_compType = new CompositeType(Trigger.class.getName(),
                                       Trigger.class.getName(),
                                       s_itemNames, itemDescriptions, itemTypes);
      } catch (OpenDataException e) {
      }
    }
}
