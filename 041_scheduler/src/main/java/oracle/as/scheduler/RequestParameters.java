package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.ParameterInfo.DataType;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/***
 * This class holds a map of request parameters (name, value). A parameter name
 * may be qualified by a step ID, in the form stepId:name.
 */
public class RequestParameters implements Serializable
{
	@SuppressWarnings("compatibility:-5409087055892886179")
	static final long serialVersionUID = 1913708802427424401L;
	public static final String NAME_SEPARATOR = ":";
	private Map<String, Serializable> m_params;
	// messages are initialized lazily, use getMessageMgr()
	private transient EssMessages m_messages = null;

	public RequestParameters()
	{
		// initialize a HashMap, the capacity will be the default: 16 entries
		m_params = new HashMap<String, Serializable>();
	}

	/***
	 * CTOR
	 * 
	 * @param that - RequestParameters to copy
	 */
	public RequestParameters(RequestParameters that)
	{
		// Shallow copy: keys and value references are shared with the source, so a mutable value
		// such as a Calendar is seen by both instances.
		m_params = new HashMap<String, Serializable>(that.m_params.size());
		Collection<String> keys = that.m_params.keySet();
		for (String key : keys)
		{
			m_params.put(key, that.m_params.get(key));
		}
	}

	/**
	 * Add the specified name-value pair to this object. If the name already exists 
	 * in the object, the value is overwritten 
	 * @param name the name for which the value was specified 
	 * @param value the value; it must be valid for one of the DataType values
	 */
	public void add(String name, Object value)
	{
		// A value is accepted as soon as any DataType accepts it; only when every type rejects it
		// is the call refused and the map left unchanged.
		boolean isValidType = false;
		String msg = "";
		String validDataTypeList = "";
		// validate the value
		for (DataType dataType : DataType.values())
		{
			// The list of type names is built during the loop, so it is complete only when no type
			// matched, which is the only case that reads it.
			validDataTypeList += "\n" + dataType.name();
			try
			{
				DataType.isValid(dataType, value);
				isValidType = true;
				break;
			}
			catch (java.lang.IllegalArgumentException e)
			{
				isValidType = false;
				// if the value is not valid, loop around and check another
				continue;
			}
		}

		if (!isValidType)
		{
			msg = "The value for " + name + " is not a valid data type. " +
					"The supported data types are: " + validDataTypeList;
			throw new java.lang.IllegalArgumentException(msg);
		}
		else
		{
			// The cast is made only after validation, on the assumption that every accepted
			// DataType value is Serializable.
			m_params.put(name, (Serializable) value);
		}
	}

	/**
	 * Add the specified name-value pair to this object. If the name already exists 
	 * in the object, the value is overwritten
	 * 
	 * @param name the name for which the value was specified
	 * @param stepId - null for ChainRequest properties
	 * @param value the value; it must be valid for one of the DataType values
	 */
	public void add(String name, String stepId, Object value)
	{
		this.add(getFullName(stepId, name), value);
	}

	/**
	 * Check if the specified name exists in this object 
	 * @param name - name for which the value was specified 
	 * @return true if the specified name exists 
	 */
	public boolean contains(String name)
	{
		return m_params.containsKey(name);
	}

	/** 
	 * @param name - name for which the value was specified
	 * @param stepId -stepId - null for ChainRequest properties
	 * @return true if the parameter exists
	 */	
	public boolean contains(String name, String stepId)
	{
		return this.contains(this.getFullName(stepId, name));
	}

	/** 
	 * Get the value associated with a parameter 
	 * @param name - name for which the value was specified 
	 * @return the value for the specified name 
	 */
	public Object getValue(String name)
	{
		return m_params.get(name);
	}

	/** 
	 * Get the value associated with a parameter 
	 * @param name - name for which the value was specified  
	 * @param stepId - step ID that defines the parameter.
	 *    If it is null, what is assumed is that the parameter name is fully qualified
	 * @return the value for the specified name 
	 */
	public Object getValue(String name, String stepId)
	{
		return this.getValue(this.getFullName(stepId, name));
	}

	/** 
	 * @return the names of the parameters stored (including stepids)
	 */
	public Collection<String> getNames()
	{
		// This is the live key view of the map, so removing through it removes parameters here.
		return m_params.keySet();
	}

	/** 
	 * Get the names of the parameters for the specified step
	 * @return the names of the parameters that 
	 *   match the stepId provided; empty if there are none
	 */
	public Collection<String> getNames(String stepId)
	{
		Collection<String> c = m_params.keySet();
		ArrayList<String> ret = new ArrayList<String>();
		Iterator<String> iter = c.iterator();
		while (iter.hasNext())
		{
			String name = iter.next();
			// A null stepId is concatenated as the text "null", so it matches names of the form
			// null:x rather than unqualified names. Matching includes the separator, so step "a"
			// does not pick up "ab:x".
			if (name.startsWith(stepId + NAME_SEPARATOR))
			{
				ret.add(name);
			}
		}
		return ret;
	}

	/**
	 * Remove the specified name-value pair from the object 
	 * @param name - name for which the value was specified 
	 */
	public void remove(String name)
	{
		m_params.remove(name);
	}

	/**
	 * Remove the parameter from the object
	 * @param name - NOT fully qualified name for which the value was specified 
	 * @param stepId - stepId that defined the parameter
	 *    If it is null, what is assumed is that the parameter name is fully qualified
	 */
	public void remove(String name, String stepId)
	{
		this.remove(this.getFullName(stepId, name));
	}

	/**
	 * Remove all name-value pairs from the object
	 */
	public void clear()
	{
		m_params.clear();
	}

	/**
	 * An empty or null stepId leaves the name as given, so "p" with step "s1" becomes "s1:p" while
	 * with step "" it stays "p".
	 */
	private String getFullName(String stepId, String name)
	{
		if (null != stepId && stepId.length() != 0)
		{
			return stepId + NAME_SEPARATOR + name;
		}
		else
		{
			// the stepId was not specified so the name is fully qualified
			return name;
		}
	}

	////////////////////////////////////////////////////////////////////////
	// static members to map from and to CompositeData
	///////////////////////////////////////////////////////////////////////
	private static CompositeType s_compType;
	/**
	 * The composite form holds a single item, an array of name/value/type triples, so any
	 * parameter count fits one fixed type.
	 */
	private static final String[] s_itemNames = { "elemArray" };
	private static CompositeType s_elemType;
	/**
	 * Every element carries its value as a string plus the name of its type; from() relies on this
	 * order, index 0 name, 1 value, 2 type.
	 */
	private static final String[] s_elemItemNames = { "propName", "propVal", "valType" };

	/**
	 * If building the open types fails the exception is swallowed and s_compType stays null, so
	 * toCompositeType() returns null and the conversions below fail later.
	 */
	static
	{
		try
		{
			OpenType[] elemItemTypes = { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };

			final String elemTypeName = RequestParameters.class.getName() + ".elem";
			s_elemType = new CompositeType(elemTypeName, elemTypeName, s_elemItemNames, s_elemItemNames, elemItemTypes);

			ArrayType arrayType = new ArrayType(1, s_elemType);
			OpenType[] arrayItemTypes = { arrayType };

			s_compType = new CompositeType(RequestParameters.class.getName(), RequestParameters.class.getName(),
					s_itemNames, s_itemNames, arrayItemTypes);

		}
		catch (OpenDataException e)
		{
		}
	}

	public static CompositeType toCompositeType()
	{
		return s_compType;
	}

	///////////////////////////////////////////////////////////////////////////////////
	private CompositeData getElemData(String name, Object value)
	{
		CompositeData cData = null;
		Object[] itemValues = new Object[s_elemItemNames.length];

		itemValues[0] = name;
		try
		{
			if (value instanceof Calendar)
			{
				// Calendars go out as XML date-time text tagged DATETIME so from() can parse them
				// back; other values rely on toString() and are tagged with their class name.
				itemValues[1] = XMLUtil.xmlizeDateTime((Calendar) value);
				itemValues[2] = DataType.DATETIME.value();
			}
			else
			{
				// do not have to convert most types to string since the toString() works fine
				if (value == null)
				{
					itemValues[1] = null;
					// A null value is tagged as a string so the reader restores it as a null
					// String value.
					itemValues[2] = "java.lang.String";
				}
				else
				{
					itemValues[1] = value.toString();
					itemValues[2] = value.getClass().getName();
				}
			}

			cData = new CompositeDataSupport(s_elemType, s_elemItemNames, itemValues);
		}
		catch (OpenDataException ode)
		{
			// On failure the element stays null and is still placed in the array.
			getMessageMgr().severeConvMapToCompositeDataErr(this.getClass().getName(), ode);
		}

		return cData;
	}

	/******************************
	 * Convert this instance to an OpenType.
	 * 
	 * @param   ct - always ignored (use 'null')
	 * @return  Instance info to CompositeData
	 * 
	 */
	public CompositeData toCompositeData(CompositeType ct)
	{
		// ct is ignored
		CompositeData cData = null;
		CompositeData[] itemValues = new CompositeData[m_params.size()];

		// for each element - call getElemData
		int i = 0;
		// Array order follows HashMap iteration, so element order is not stable between instances.
		for (String paramName : m_params.keySet())
		{
			itemValues[i] = getElemData(paramName, m_params.get(paramName));
			i++;
		}

		try
		{
			// this member is an array of CompositeData
			cData = new CompositeDataSupport(s_compType, s_itemNames, new Object[] { itemValues });
		}
		catch (Exception e)
		{
			getMessageMgr().severeConvMapToCompositeDataErr(this.getClass().getName(), e);
		}

		return cData;
	}

	/***************************************
	 * Factory Method. Creates a new instance of RequestParameters from CompositeData
	 * @param   cd - CompositeData info for RequestParameters
	 * @return  new RequestParameters
	 * @throws  java.lang.IllegalArgumentException
	 */
	public static RequestParameters from(CompositeData cd) throws java.lang.IllegalArgumentException
	{
		RequestParameters reqParams = null;

		try
		{
			if (cd != null)
			{
				reqParams = new RequestParameters();

				// The type name read back selects the parse; a type with no branch here, including
				// STRING, is kept as the raw string, and add() then revalidates it.
				CompositeData[] elemArray = (CompositeData[]) Utils.getVal(cd, s_itemNames[0]);
				for (int i = 0; i < elemArray.length; i++)
				{

					String name = (String) Utils.getVal(elemArray[i], s_elemItemNames[0]);
					String value = (String) Utils.getVal(elemArray[i], s_elemItemNames[1]);
					String valueType = (String) Utils.getVal(elemArray[i], s_elemItemNames[2]);
					Object typedValue = value; // DataType.STRING

					DataType dataType;
					dataType = DataType.getType(valueType);

					if (value != null)
					{
						if (dataType == DataType.INTEGER)
						{
							typedValue = Integer.valueOf(value);
						}
						else if (dataType == DataType.LONG)
						{
							typedValue = Long.valueOf(value);
						}
						else if (dataType == DataType.BOOLEAN)
						{
							typedValue = Boolean.valueOf(value);
						}
						else if (dataType == DataType.DATETIME)
						{
							//Ex: 2008-08-01T07:00:00.000-07:00
							typedValue = XMLUtil.deXmlizeDateTime(value);
						}
					}

					reqParams.add(name, typedValue);
				}
			}
		}
		catch (Exception e)
		{
			EssMessages.getInstance().severeConvMapFromCompositeDataErr(RequestParameters.class.getName(), e);
			throw new java.lang.IllegalArgumentException(e.getMessage());
		}

		return reqParams;
	}
	
	/**
	 * m_messages is transient, so after deserialization it is null and is fetched again on first
	 * use.
	 */
	private EssMessages getMessageMgr()	{
		if (null == m_messages)
		{
			m_messages = EssMessages.getInstance(); 
		}
    	return m_messages;
    }

	/**
	 * Joins the parameters, sorted by name, as name=value pairs separated by splitter,
	 * between prefix and postfix.
	 */
	public String _toString(String prefix, String splitter, String postfix)
	{
    	// Copying into a TreeMap sorts by name so the text is the same for equal maps whatever the
    	// hash order.
    	SortedMap<String, Object> params = new TreeMap<String, Object>(m_params);
		return prefix+ StringUtils.join("=", splitter, params)+postfix;
	}

	public String toString()
	{
		return _toString("[", ":", "]");
	}
	
	public String toStringLong() 
	{
		return _toString("{\n    ", "\n    ", "\n  }");
	}
}
