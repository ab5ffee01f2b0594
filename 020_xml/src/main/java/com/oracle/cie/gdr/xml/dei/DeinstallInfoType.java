package com.oracle.cie.gdr.xml.dei;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("javadoc")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deinstallInfoType", propOrder = { "refcounts", "components", "features" })
public class DeinstallInfoType
	implements Cloneable
{

	// The three child elements stay null when absent from the document; unlike the list classes,
	// nothing here creates them on demand.
	protected RefcountsType refcounts;

	protected ComponentsType components;

	protected FeaturesType features;
	
	public RefcountsType getRefcounts()
	{
		return this.refcounts;
	}

	public void setRefcounts(RefcountsType value)
	{
		this.refcounts = value;
	}

	/**
	 * Gets the value of the components property.
	 * 
	 * @return possible object is {@link ComponentsType }
	 * 
	 */
	public ComponentsType getComponents()
	{
		return this.components;
	}

	/**
	 * Sets the value of the components property.
	 * 
	 * @param value
	 *            allowed object is {@link ComponentsType }
	 * 
	 */
	public void setComponents(ComponentsType value)
	{
		this.components = value;
	}

	/**
	 * Gets the value of the features property.
	 * 
	 * @return possible object is {@link FeaturesType }
	 * 
	 */
	public FeaturesType getFeatures()
	{
		return this.features;
	}

	/**
	 * Sets the value of the features property.
	 * 
	 * @param value
	 *            allowed object is {@link FeaturesType }
	 * 
	 */
	public void setFeatures(FeaturesType value)
	{
		this.features = value;
	}

	// Deep copy: collections are rebuilt element by element, other fields are
	// copied through their public clone() method where one exists.
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		Object clone = null;
		try {
			clone = super.clone();
		} catch (CloneNotSupportedException cnse) {
			throw cnse;
		}

		// Only fields declared in this class are visited, in the order reflection returns them.
		Field fields[] = DeinstallInfoType.class.getDeclaredFields();
		if (fields == null || fields.length <= 0)
			return clone;

		try {
			for (Field field : fields) {
				if (Collection.class.isAssignableFrom(field.getType())) {
					String fieldname = field.getName();
					try {
						Method getMeth = DeinstallInfoType.class.getMethod("get"
								+ fieldname.substring(0, 1).toUpperCase()
								+ fieldname.substring(1));
						@SuppressWarnings("unchecked")
                        Collection<Object> thisCollection = (Collection<Object>) field.get(this);
						if (thisCollection == null)
							continue;
						field.set(clone, null);

						@SuppressWarnings("unchecked")
						Collection<Object> cloneCollection = (Collection<Object>) getMeth.invoke(clone);
						for (Object obj : thisCollection) {
							try {
								Method cloneMeth = obj.getClass().getMethod("clone");
								cloneCollection.add(cloneMeth.invoke(obj));
							} catch (Exception e) {
								cloneCollection.add(obj);
							}
						}
					} catch (NoSuchMethodException e) {
						continue;
					}
				} else {
					// Each child is copied through its own clone(), so the copy gets its own
					// refcounts, components and features.
					try {
						Object obj = field.get(this);
						if (obj != null) {
							Method cloneMeth = obj.getClass().getMethod("clone");
							field.set(clone, cloneMeth.invoke(obj));
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			throw new CloneNotSupportedException(e.getMessage());
		}
		return clone;
	}

}
