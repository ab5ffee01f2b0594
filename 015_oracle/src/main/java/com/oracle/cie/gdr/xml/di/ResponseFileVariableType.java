/*
 * JAXB binding of one response file variable, with both name and value carried as attributes of
 * its element. A clone from super.clone() copies the two field references, and since both are
 * immutable strings, the copy can be changed without touching the source.
 */
package com.oracle.cie.gdr.xml.di;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A variable of a response file: its name and the value the file gives it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseFileVariableType")
public class ResponseFileVariableType implements Cloneable {

	/**
	 * Marked required, so a schema generated from this class makes name mandatory. The value
	 * attribute may be absent, and then it stays null.
	 */
	@XmlAttribute(name = "name", required = true)
	protected String name;

	@XmlAttribute(name = "value")
	protected String value;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
