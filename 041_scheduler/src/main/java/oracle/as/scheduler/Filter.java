package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Stack;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;
import oracle.as.scheduler.translation.TranslatedString;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/**
 *  Definition of a criterion or set of criteria to use to search for jobs or job origins.
 *  <P>
 *  Defines a criterion (for example, a field, comparator, and value)
 *  or set of criteria to use to search for jobs or job origins.  A filter can contain either
 *  a single leaf (criterion) or a parent node with an operator and the operands
 *  it relates.
 *
 *  For example, the following filter returns any jobs for the job class EXAMPLE_CLASS that are at job priority 3 or 4:
 *
 *  filter = new Filter("jobClassName", EQUALS, "EXAMPLE_CLASS")
 *               .and(new Filter("jobPriority", EQUALS, 3)
 *                        .or("jobPriority", EQUALS, 4));
 *
 * <p>The comparators ending in IGNORE_CASE compare values case-insensitively.</p>
 */

public class Filter implements Serializable
{

    /** Comparator constants. */
    public static enum Comparator implements QueryComparator
    {
        EQUALS(QueryComparator.EQUALS),
        NOT_EQUALS(QueryComparator.NOT_EQUALS),
        CONTAINS(QueryComparator.CONTAINS),
        NOT_CONTAINS(QueryComparator.NOT_CONTAINS),
        STARTS_WITH(QueryComparator.STARTS_WITH),
        ENDS_WITH(QueryComparator.ENDS_WITH),
        LESS_THAN(QueryComparator.LESS_THAN),
        GREATER_THAN(QueryComparator.GREATER_THAN),
        LESS_THAN_EQUALS(QueryComparator.LESS_THAN_EQUALS),
        GREATER_THAN_EQUALS(QueryComparator.GREATER_THAN_EQUALS),
        EQUALS_IGNORE_CASE(QueryComparator.EQUALS_IGNORE_CASE, true),
        NOT_EQUALS_IGNORE_CASE(QueryComparator.NOT_EQUALS_IGNORE_CASE, true),
        CONTAINS_IGNORE_CASE(QueryComparator.CONTAINS_IGNORE_CASE, true);

        private final QueryComparator m_qc;
        /**
         * Only the IGNORE_CASE constants set this to true.
         */
        private boolean m_ic = false;

        Comparator(QueryComparator qc)
        {
            m_qc = qc;
        }

        Comparator(QueryComparator qc, boolean ignoreCase)
        {
            m_qc = qc;
            m_ic = ignoreCase;
        }

        public String toString()
        {
            return m_qc.toString();
        }

        public String toString(Locale locale)
        {
            return m_qc.toString(locale);
        }

        public String toXmlString()
        {
            return m_qc.toXmlString();
        }

        public QueryComparator getQueryComparator()
        {
            return m_qc;
        }

        public boolean isIgnoreCase()
        {
            return m_ic;
        }
    }

    /** logical operators. */
    public static enum Operator implements QueryOperator
    {
    	/** Logical AND. */
        AND(QueryOperator.AND),
    	/** Logical OR. */
        OR(QueryOperator.OR),
    	/** Logical NOT. */
        NOT(QueryOperator.NOT);

        private QueryOperator m_qo;

        Operator(QueryOperator qo)
        {
            m_qo = qo;
        }

        public boolean isBinary()
        {
            return m_qo.isBinary();
        }

        public String toString()
        {
            return m_qo.toString();
        }

        public QueryOperator getQueryOperator()
        {
            return m_qo;
        }
    }

    /** Data type of a field.
     */
    protected static enum FieldDataType
    {
        String,
        Integer,
        Long,
        Boolean,
        GregorianCalendar,
        TranslatedString;
    }

    String m_field;                     ///< Field name
    Comparator m_comparator;            ///< One of the Comparator constants
    Object     m_value;                 ///< Value to compare the field to
    Operator m_operator;                ///< AND, OR or NOT
    Filter   m_leftOperand;             ///< The left operand if this is a parent node
    Filter   m_rightOperand;            ///< The right operand if this is a parent node

    private static CompositeType s_compType; ///< Composite type
    private static final String[] s_itemNames;
    
    private static CompositeType s_flatCompType; ///< Composite type of a single node or leaf
    private static final String[] s_flatItemNames = new String[]{"field",
                                                       "comparator",
                                                       "valueType",
                                                       "value",
                                                       "operator",
                                                       "isParent"};

    /**
     * If building these types fails, the error is only logged and both composite types stay null.
     * In that case toCompositeType returns null and toCompositeData fails.
     */
    static 
    {
        OpenType[] itemTypes =
        {
            SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
            SimpleType.STRING, SimpleType.BOOLEAN
        };

        s_itemNames = new String[]{"filterArray"};
 
        try
        {
             // The type names are derived from JobType, not Filter, so a changed name would alter
             // the open type seen by existing MBean clients.
             String flatTypeName = JobType.class.getName() + ".flat";

            s_flatCompType = new CompositeType(flatTypeName,
                                           flatTypeName,
                                           s_flatItemNames,
                                           s_flatItemNames,
                                           itemTypes);            

            // A one-dimensional array of flat node records. The whole tree is sent as one postfix
            // list, because an open type cannot describe recursion.
            ArrayType arrayType = new ArrayType(1, s_flatCompType);

            OpenType[] arrayItemTypes = new OpenType[] { arrayType };
            
            s_compType =
                new CompositeType(JobType.class.getName(),
                                  JobType.class.getName(),
                                  s_itemNames,
                                  s_itemNames,
                                  arrayItemTypes);
        }
        catch (OpenDataException ode)
        {
            EssMessages.getInstance().severeFilterErrorMappingCompositeData(ode);
        }        
    }

    /**
     * Constructs a filter for a given field or column name.
     *
     * @param field The field or column name to use in the evaluation of the filter (for example, "jobState").
     *              Must not be null.
     * @param comparator The comparator to use in the evaluation of the filter, such as EQUALS, LESS_THAN or
     *                   CONTAINS. Must not be null.
     * @param value The Java value to use in the operand of the filter (for example, EXECUTING (for jobState) if
     *              field is jobState).
     */
    public Filter(String field, Comparator comparator, Object value)
    {

        if (field == null)
            throw new oracle.as.scheduler.SchedulerRuntimeException( EssMessages.getInstance().exmFilterInvalidNullInput( "field" ));

        if (comparator == null)
            throw new oracle.as.scheduler.SchedulerRuntimeException( EssMessages.getInstance().exmFilterInvalidNullInput( "comparator" ));

        m_field = field;
        m_comparator = comparator;
        m_value = value;
    }

    /**
     * Copy constructor. Creates a copy of a given Filter, copying its
     * operands recursively.
     *
     * @param  filter  The filter to copy.
     */
    public Filter(Filter filter)
    {
        if (filter == null)
            throw new oracle.as.scheduler.SchedulerRuntimeException( EssMessages.getInstance().exmFilterInvalidNullInput( "" ));

        // Copies into a temporary filter and then takes over its fields, because a constructor
        // cannot replace this with the copy.
        Filter filterCopy = copy(filter);

        m_field = filterCopy.getField();
        m_comparator = filterCopy.getComparator();
        m_value = filterCopy.getValue();
        m_leftOperand = filterCopy.getLeftOperand();
        m_rightOperand = filterCopy.getRightOperand();
        m_operator = filterCopy.getOperator();
    }

    /**
     * Constructs a parent filter node.
     * <p>
     * If doCopies is true, the supplied operands are copied recursively.
     *
     * @param  leftOperand   The first operand of the parent node (Filter).
     * @param  operator  The operator of the parent node (Filter).
     * @param  rightOperand   The second operand of the parent node (Filter).
     * @param  doCopies   Boolean to do copies or not.
     */
    private Filter(Filter  leftOperand,
                   Operator operator,
                   Filter  rightOperand,
                   boolean doCopies)
    {
        // Without copies, the new node shares subtrees with its arguments, so a later change to
        // one filter would show in the other.
        if (doCopies)
        {
            m_leftOperand = copy(leftOperand);
            m_rightOperand = copy(rightOperand);
        }
        else
        {
            m_leftOperand  = leftOperand;
            m_rightOperand = rightOperand;
        }
        m_operator = operator;
    }

    /**
     * Gets the value of the field associated with this filter node or leaf.
     *
     * @return  The field value for this filter node or leaf
     */
    public String getField()
    {
        return m_field;
    }

    /**
     * Gets the value of the comparator associated with this filter node or leaf.
     *
     * @return   The comparator value for this filter node or leaf
     */
    public Comparator getComparator()
    {
        return m_comparator;
    }

    /**
     * Gets the value of the operator associated with this filter node or leaf.
     *
     * @return   The operator value for this filter node or leaf
     */
    public Operator getOperator()
    {
        return m_operator;
    }

    /**
     * Gets the operand of this filter leaf.
     *
     * @return  Always null.
     * @deprecated  Replaced by {@link #getLeftOperand()}
     */
    @Deprecated
    public Filter getOperand()
    {
        return null;
    }


    /**
     * Gets the left operand of this filter leaf.
     *
     * @return  The operand of this filter leaf.
     */
    public Filter getLeftOperand()
    {
        return m_leftOperand;
    }

    /**
     * Gets the right operand of this filter leaf.
     *
     * @return  The right operand of this filter leaf.
     */
    public Filter getRightOperand()
    {
        return m_rightOperand;
    }

    /**
     * Evaluates whether this Filter is a leaf or a parent type.
     *
     * @return  True if parent node, else false.
     */
    public boolean isParent()
    {
        // A node counts as a parent exactly when it has an operator. Leaves built by the public
        // constructor never have one.
        return getOperator() != null;
    }
    
    /**
    * Evaluates whether this Filter is a filter leaf or a compound filter type.
    *
    * @return  True if leaf node, else false.
    */
   public boolean isLeaf()
   {
       return !isParent();
   }
        
    /**
     * Gets the value of this filter object.
     *
     * @return  The value of the filter.
     *
     */
    public Object getValue()
    {
        return m_value;
    }


    /**
     * Creates a filter with an AND/INTERSECTION operator in which the left
     * operand is this filter and the right operand is a leaf filter created
     * from this method's arguments.
     *
     * @param  field       The field or column to use in the scheduling query (filter).
     * @param  comparator  The operator to use in the filter.
     * @param  operand     The value to use to evaluate the filter.
     * @return The newly created Filter object.
     */
    public Filter and(String field, Comparator comparator, Object operand)
    {
        return and(new Filter(field, comparator, operand));
    }

    /**
     * Creates a filter with an AND/INTERSECTION operator in which the left
     * operand is this filter and the right operand is a given filter.
     * <p>
     * Both operands are copied.
     *
     * @param   filter The filter to AND with this filter.
     * @return  The newly created Filter object.
     */
    public Filter and(Filter filter)
    {
        return and(filter, true);
    }

    /**
     * Creates a filter with an AND/INTERSECTION operator in which the left
     * operand is this filter and the right operand is a given filter.
     * <p>
     * The operands are copied if doCopies is true. The given filter
     * cannot be null.
     *
     * @param   filter The filter to AND with this filter.
     * @param   doCopies boolean to do copies or not.
     * @return  The newly created Filter object.
     */
    protected Filter and(Filter filter, boolean doCopies)
    {
        if (filter == null)
            throw new oracle.as.scheduler.SchedulerRuntimeException( EssMessages.getInstance()
                .exmFilterInvalidNullInput( "" ));

        // This filter becomes the left operand, so the result of a.and(b) prints as [a AND b].
        return new Filter(this, Operator.AND, filter, doCopies);
    }

    /**
     * Creates a filter with an OR/UNION operator in which the left
     * operand is this filter and the right operand is a leaf filter created
     * from this method's arguments.
     *
     * @param field       The field or column to use in the scheduling query.
     * @param comparator  The operator to use in the filter.
     * @param operand     The value to use to evaluate the filter.
     * @return  The newly created Filter object.
     */
    public Filter or(String field, Comparator comparator, Object operand)
    {
        return or(new Filter(field, comparator, operand));
     }


    /**
     * Creates a filter with an OR/UNION operator in which the left
     * operand is this filter and the right operand is a given filter.
     * <p>
     * Both operands are copied.
     *
     * @param filter The filter to OR with this filter (Filter).
     * @return  The newly created filter object.
     */
    public Filter or(Filter filter)
    {
        return or(filter, true);
    }


    /**
     * Creates a filter with an OR/UNION operator in which the left
     * operand is this filter and the right operand is a given filter.
     * <p>
     * The operands are copied if doCopies is true. The given filter
     * cannot be null.
     *
     * @param filter The filter to OR with this filter (Filter).
     * @param doCopies boolean indicating to copy the filter or not.
     * @return  The newly created filter object.
     */
    protected Filter or(Filter filter, boolean doCopies)
    {
        if (filter == null)
            throw new oracle.as.scheduler.SchedulerRuntimeException( EssMessages.getInstance().exmFilterInvalidNullInput( "operand" ));

        return new Filter(this, Operator.OR, filter, doCopies);
    }


    /**
     * Creates a filter with a NOT operator in which the right
     * operand is a copy of this filter and the left operand is null.
     *
     * @return   The newly created Filter object.
     */
    public Filter not()
    {
        return not(true);
    }

    /**
     * Creates a filter with a NOT operator in which the right
     * operand is this filter and the left operand is null.
     *
     * @param doCopies boolean to do copies or not.
     *
     * @return   The newly created Filter object.
     */
    protected Filter not(boolean doCopies)
    {
        // NOT keeps its operand on the right and leaves the left null. copy, equals and
        // from(CompositeData) all rely on this.
        return new Filter(null, Operator.NOT, this, doCopies);
    }

    /**
     * Copy a filter object.
     *
     * @param   oldFilter    filter object to copy.
     * @return  filter
     */
    protected Filter copy(Filter oldFilter)
    {
        Filter newFilter = null;        
        if (oldFilter != null)
        {
            // Parents are rebuilt through and, or and not with doCopies false, because both
            // subtrees are already fresh copies. Copying them again would only duplicate work.
            if (oldFilter.isParent())
            {
                Filter newLeft = copy(oldFilter.getLeftOperand());
                Filter newRight = copy(oldFilter.getRightOperand());               
                Operator op = oldFilter.getOperator();
                if (op == Operator.AND)
                {
                    // A parent with a null operand would throw here. The shown constructors only
                    // leave the left operand null for NOT.
                    newFilter = newLeft.and(newRight, false);
                }
                else if (op == Operator.OR)
                {
                    newFilter = newLeft.or(newRight, false);
                }
                else if (op == Operator.NOT)
                {
                    //"not" only has "right" operand. So we should pick it up!
                    newFilter = newRight.not(false);
                }
            }
            else
            {
                String field = oldFilter.getField();
                Comparator comp = oldFilter.getComparator();
                Object value = oldFilter.getValue();
                // Leaf values are shared with the old filter, not cloned.
                newFilter = new Filter(field,comp,value);
            }
        }
        return newFilter;
    }

    /**
     * Get the composite data type structure for mxbeans.
     *
     * @return  CompositeType
     */
    public static CompositeType toCompositeType()
    {
        return s_compType;
    }

    /**
     * Get the composite data for this instance.
     *
     * @param   ct  composite type (not used).
     * @return  CompositeData
     */
    public CompositeData toCompositeData(CompositeType ct)
    {

        CompositeData cData = null;
        ArrayList<CompositeData> filterArray = new ArrayList<CompositeData>();
        try
        {
            getCompositeData(this, filterArray);
            // An empty filterArray is not possible here because this node is always added. toArray
            // allocates a right-sized array when the list is longer than one.
            CompositeData[] itemValues = filterArray.toArray(new CompositeData[1]);
            // Associate item values with item names
            cData = new CompositeDataSupport(s_compType, s_itemNames, new Object[] {itemValues});
        }
        catch (OpenDataException ode)
        {
            EssMessages.getInstance().severeFilterErrorMappingCompositeData(ode);
        }

        return cData;
    }

    /**
     * Utility function for toCompositeData. Adds the nodes and leaves
     * of the given filter to filterArray in postfix order.
     *
     * @param   aFilter     Filter
     * @param   filterArray ArrayList<CompositeData>
     * @throws javax.management.openmbean.OpenDataException
     */
    protected void getCompositeData(Filter aFilter, ArrayList<CompositeData> filterArray) throws OpenDataException
    {
        CompositeData data = null;
        if (aFilter == null)
        {
            return;
        }
        // Children are written before their parent, which gives the postfix order that
        // from(CompositeData) rebuilds with a stack. A NOT node's null left operand adds nothing,
        // so NOT takes exactly one slot before it.
        if (aFilter.isParent())
        {
            getCompositeData(aFilter.getLeftOperand(), filterArray);
            getCompositeData(aFilter.getRightOperand(), filterArray);
            data = getNodeOrLeafData(aFilter);
            filterArray.add(data);
        }
        else
        {
            data = getNodeOrLeafData(aFilter);
            filterArray.add(data);
        }
    }
    /**
     * Utility function for getCompositeData
     *
     * @param   aFilter Filter
     * @return  CompositeData
     * @throws javax.management.openmbean.OpenDataException
     */
    protected CompositeData getNodeOrLeafData(Filter aFilter) throws OpenDataException
    {
        Comparator comparator = aFilter.getComparator();
        Object value = aFilter.getValue();
        Operator operator = aFilter.getOperator();
        CompositeData cData = null;
        Object[] itemValues = new Object[6];

        itemValues[0] = aFilter.getField();
        itemValues[1] = (comparator == null ? null : comparator.toString());

        if (value != null)
        {
            // The simple class name is stored as the type tag and read back with
            // FieldDataType.valueOf. A value whose class name is not one of those constants can be
            // written but will make decoding fail. For example, a Calendar value gives
            // "GregorianCalendar", which matches.
            String dataType = value.getClass().getSimpleName();
            itemValues[2] = dataType;
            String valueToString;
            if (value instanceof Calendar)
            {
                valueToString = XMLUtil.xmlizeDateTime((Calendar)value);
            }
            else if (value instanceof TranslatedString)
            {
                valueToString = ((TranslatedString) value).toOpenTypeString();
            }
            else
            {
                valueToString = value.toString();
            }
            itemValues[3] = valueToString;
        }
        else
        {
            // A null value is tagged "String" so that decoding turns it back into a null String.
            itemValues[2] = "String";
            itemValues[3] = null;
        }
        itemValues[4] = (operator == null ? null : operator.toString());
        // This flag, not the operator item, is what from(CompositeData) uses to tell a parent from
        // a leaf.
        itemValues[5] = aFilter.isParent();

        // Associate item values with item names

        cData = new CompositeDataSupport(s_flatCompType, s_flatItemNames, itemValues);
 
        return cData;
    }

    /**
     * Get the instance from composite data.
     *
     * @param   cd  CompositeData
     * @return  instance of Filter
     * @throws java.lang.IllegalArgumentException
     */
    public static Filter from(CompositeData cd) throws java.lang.IllegalArgumentException
    {
        Filter finalFilter = null;

        try
        {
            if (cd != null)
            {
                // The array is in postfix order, so a stack rebuilds the tree: each leaf is
                // pushed, and each parent pops its operands and pushes itself. The last element is
                // the root, which is popped at the end.
                CompositeData[] filterArray = (CompositeData[])Utils.getVal(cd, "filterArray");               
                Stack<Filter> stack = new Stack<Filter>();
                // rebuild the tree from the postfix array of nodes and leaves
                for (int i=0; i < filterArray.length; i++)
                {
                    CompositeData filterData = filterArray[i];
                    // Unboxing throws if the item is null, and that is caught below.
                    boolean isParent = (Boolean)Utils.getVal(filterData,"isParent");
                    if (isParent)
                    {                        
                        String operatorStr = (String) Utils.getVal(filterData,"operator");
                        Operator operator = Operator.valueOf(operatorStr);
                        // The right operand was pushed last, so it must be popped first; swapping
                        // the two pops would mirror every AND and OR.
                        Filter rightFilter = stack.pop();
                        Filter leftFilter = null;
                        
                        // NOT is written with only a right operand, so only one entry is popped
                        // for it. A malformed array with too few entries makes pop throw, and that
                        // is reported as an IllegalArgumentException.
                        if (operator != Operator.NOT)
                        {
                            leftFilter = stack.pop();
                        }
                        
                        // Passing false keeps the operands popped from the stack, which were newly
                        // built from the array and are owned by nothing else.
                        Filter newFilter = new Filter(leftFilter, operator, rightFilter, false);

                        stack.push(newFilter);
                    }
                    else
                    {
                        Filter filter = createFilter(filterData);
                        stack.push(filter);
                    }
                }
                finalFilter = stack.pop();
            }
        }
        catch (Exception e)
        {
            EssMessages.getInstance().severeConvMapFromCompositeDataErr(Filter.class.getName(), e);
            java.lang.IllegalArgumentException iae =
                new java.lang.IllegalArgumentException(e.getMessage());
            iae.setStackTrace(e.getStackTrace());
            throw iae;
        }

        return finalFilter;
    }

    /**
     * Utility function for from(CompositeData)
     *
     * @param   filterData  CompositeData
     * @return  filter
     */
    protected  static Filter createFilter(CompositeData filterData)
    {
        String field = (String)filterData.get("field");
        String compStr = (String)filterData.get("comparator");
        Comparator comparator = null;
        
        if (compStr != null)
        {
            comparator = Comparator.valueOf(compStr);
        }
        
        String valTypeStr = (String)filterData.get("valueType");
        // valueOf throws for a null or unknown tag, and the value is not decoded in that case.
        FieldDataType valType = FieldDataType.valueOf(valTypeStr);
        
        String valStr = (String)filterData.get("value");
        Object value = getValue(valType, valStr);
        return new Filter(field,comparator,value);
    }

    private static Object getValue(FieldDataType valType, String valStr)
    {
        Object value = null;
        
        switch (valType)
        {
            case String:
              value = valStr;
              break;
              
            case Integer:
              // Numeric and calendar parsing throw on malformed text. Boolean.valueOf instead
              // returns false for anything other than "true", ignoring case.
              value = Integer.valueOf(valStr);
              break;
            
            case Long:
              value = Long.valueOf(valStr);
              break;
              
            case Boolean:
              value = Boolean.valueOf(valStr);
              break;
              
            case GregorianCalendar:
              value = XMLUtil.deXmlizeDateTime(valStr);
              break;
              
            case TranslatedString:
              value = TranslatedString.fromOpenTypeString(valStr);
              break;
        
            default:
                throw new SchedulerRuntimeException(EssMessages.getInstance()
                    .exmFilterUnexpectedFilterType(valType.toString(), valStr));
        }
        
        return value;
    }
 
    /**
     * Utility function for from(CompositeData)
     *
     * @param   filterArray CompositeData[]
     * @param   index int
     * @return  filter
     */
    protected static Filter createFilter(CompositeData[] filterArray, int index)
    {
        CompositeData filterData = filterArray[index];
        String field = (String)filterData.get("field");
        String compStr = (String)filterData.get("comparator");    
        boolean isParent = false;
        
        try
        {
            // The cast or unboxing may throw when the item is absent or null, and the default of
            // false is kept then.
            isParent = (Boolean)filterData.get("isParent");
        }
        catch (Throwable e)
        {
            // the "isParent" item may be missing; keep the default.
        }
        
        Comparator comparator = null;
        
        if (compStr != null)
        {
            comparator = Comparator.valueOf(compStr);
        }
        
        String valTypeStr = (String)filterData.get("valueType");
        FieldDataType valType = FieldDataType.valueOf(valTypeStr);
        
        String valStr = (String)filterData.get("value");
        Object value = getValue(valType, valStr);
                
        Filter filter = new Filter(field,comparator,value);
        
        if (filterArray.length > index + 1)
        {
            Filter operand = createFilter(filterArray, index + 1);                
            String operatorStr = (String)filterData.get("operator");
            Operator operator = Operator.valueOf(operatorStr);
            
            if (operator == Operator.NOT)
            {
                filter = filter.not();
            }
            else if (operand != null)
            {
                if (operator == Operator.OR)
                {
                    filter = filter.or(operand);
                }
                else if (operator == Operator.AND)
                {
                    filter = filter.and(operand);
                }
            }
        }
        
        return filter;
    }

    /**
     * Method to get string representation of this instance of class.
     *
     * @return  String
     */
    public String toString()
    {
        return _getString(this);
    }

    /**
     * Method to get string representation of an instance of class.
     *
     * @param   filter  the filter to describe
     * @return  String
     */
    private String _getString(Filter filter)
    {
        String result = "";

        if (filter == null)
        {
            return result;
        }

        if (filter.isParent())
        {
            Filter newLeft = filter.getLeftOperand();
            Filter newRight = filter.getRightOperand();
            Operator op = filter.getOperator();
            // Example: a AND b prints as [(f1 EQUALS x) AND (f2 EQUALS y)]. For NOT, the empty
            // left side prints as "[ NOT (...)]".
            result = "[" + _getString(newLeft) + " " + op + " " + _getString(newRight) + "]";
        }
        else
        {
            String field = filter.getField();
            Comparator comp = filter.getComparator();
            Object value = filter.getValue();
            result = "(" + field + " " + comp + " "+ (value != null ? value.toString() :"null")+")";
        }

        return result;
    }

    /**
     * Performs equality test based on the values of the Filter's members.
     *
     * @param o The Object to be compared for equality
     * @return  True if the 'this' Filter is equal to, or the same as, the o Filter
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if ((o == null) || (getClass() != o.getClass()))
            return false;

        Filter filter = (Filter) o;

        // Parents compare only the operator and operands. Leaves compare only comparator, field
        // and value.
        if (isParent())
        {
            if (m_operator != filter.m_operator)
                return false;

            boolean right = true;
            boolean left  = true;
            
            // check for unary "NOT"
            if (m_rightOperand != null)
            {
               right = m_rightOperand.equals(filter.m_rightOperand);
            }
            
            if (m_leftOperand != null)
            {
                left = m_leftOperand.equals(filter.m_leftOperand);
            }
            
            return right && left;
        }
        else
        {
            if (m_comparator != filter.m_comparator)
                return false;

            if ( m_field != null ? !m_field.equals(filter.m_field) : filter.m_field != null)
                return false;

            if (m_value != null  ? !m_value.equals(filter.m_value) : filter.m_value != null)
                    return false;
        }

        return true;
    }


    /**
     *  Return a hash code based on the values of its elements.
     *
     * @return The hash code assigned to this Filter object
     */
    @Override
    public int hashCode()
    {
        // Recurses through both operands, so the cost grows with the size of the tree.
        int result = m_field != null ? m_field.hashCode() : 0;
        result = 31 * result + (m_comparator != null ? m_comparator.hashCode() : 0);
        result = 31 * result + (m_value != null ? m_value.hashCode() : 0);
        result = 31 * result + (m_operator != null ? m_operator.hashCode() : 0);
        result = 31 * result + (m_leftOperand != null ? m_leftOperand.hashCode() : 0);
        result = 31 * result + (m_rightOperand != null ? m_rightOperand.hashCode() : 0);
        return result;
    }
}
