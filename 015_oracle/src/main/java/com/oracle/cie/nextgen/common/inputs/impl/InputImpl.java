/*
 * Abstract base for a named input that stores a value typed by a DataType, along with flags, help
 * text and an error message. setValue converts string input to the data type and marks the input
 * dirty. setDefaultValue converts without marking it, so isValueSet reports only explicit
 * assignments. Subclasses implement validate, and the validateFile helpers record a localized
 * error message when they fail.
 */
package com.oracle.cie.nextgen.common.inputs.impl;

import com.oracle.cie.nextgen.common.NLS;
import com.oracle.cie.nextgen.common.inputs.apis.Input;
import com.oracle.cie.nextgen.common.inputs.enums.DataType;
import com.oracle.cie.nextgen.common.inputs.helpers.InputsUtil;
import com.oracle.cie.nextgen.common.utils.Util;

import java.util.HashSet;
import java.util.Set;

public abstract class InputImpl implements Input {
	private String name;
	private Object value;
	private boolean mandatory;
	private boolean isDirty;
	private String help;
	private String errMsg;
	private boolean deprecated;
	private DataType dataType;

	protected InputImpl(String name, DataType dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		// Strings are parsed by InputsUtil for any type other than STRING; non-string objects and
		// null are stored as given.
		if (value != null && (value instanceof String) && this.dataType != DataType.STRING)
			this.value = InputsUtil.getValueObject((String) value, this.dataType);
		else
			this.value = value;

		isDirty = true;
	}

	/**
	 * isDirty is left unchanged, so a default never counts as a set value.
	 */
	public void setDefaultValue(String value) {
		this.value = InputsUtil.getValueObject(value, this.dataType);
	}

	public boolean isValueSet() {
		return isDirty;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getErrorMessage() {
		return errMsg;
	}

	public void setErrorMessage(String errMsg) {
		this.errMsg = errMsg;
	}

	@Override
	public boolean isDeprecated() {
		return deprecated;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	@Override
	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		// Only the type changes; a value already stored keeps the form it was converted to.
		this.dataType = dataType;
	}

	@Override
	public String getStringValue() {
		String retVal = null;
		if (value == null) {
			// A null BOOLEAN reads as "false", while a null value of any other type returns null.
			if (DataType.BOOLEAN.equals(dataType))
				retVal = Boolean.FALSE.toString();
		} else if (DataType.STRING_ARRAY.equals(dataType))
			retVal = Util.getInputString((String[]) value);
		else
			retVal = value.toString();

		return retVal;
	}

	public abstract boolean validate();

	protected boolean validateFile(String file) {
		if (!Util.isFileExists(file)) {
			setErrorMessage(NLS.getMsg("invalid.path", file));
			return false;
		}

		return true;
	}

	protected boolean validateFile(String[] files) {
		// Validation is ignored for empty arrays
		if (Util.isEmpty(files))
			return true;

		Set<String> paths = new HashSet<String>(files.length);

		for (String file : files) {
			if (!Util.isFileExists(file))
				paths.add(file);
		}

		if (!Util.isEmpty(paths)) {
			// Duplicates collapse in the set, so one distinct missing path selects the singular
			// key even if it was listed twice. The order of the joined paths follows HashSet
			// iteration and is not fixed.
			String msgKey = paths.size() == 1 ? "invalid.path" : "invalid.paths";
			String args = Util.getString(paths);
			setErrorMessage(NLS.getMsg(msgKey, args));

			return false;
		}

		return true;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality is by name only, and hashCode is overridden to match.
		return obj != null && obj instanceof Input && Util.equals(getName(), ((Input) obj).getName());
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0, which keeps hashCode consistent with the name-only equals.
		String n = getName();
		return n == null ? 0 : n.hashCode();
	}
}
