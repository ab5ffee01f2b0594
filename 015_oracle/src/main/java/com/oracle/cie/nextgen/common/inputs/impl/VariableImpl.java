/*
 * A concrete input for a variable whose data type is fixed at construction from its
 * VariableInputType and whose validation is driven by that same type. validate checks that the
 * named files or paths exist for the *_EXISTS kinds and accepts every other kind. The remaining
 * fields are flags and class names kept for callers, with their defaults set where they are
 * declared.
 */
package com.oracle.cie.nextgen.common.inputs.impl;

import com.oracle.cie.nextgen.common.inputs.apis.Variable;
import com.oracle.cie.nextgen.common.inputs.enums.DataType;
import com.oracle.cie.nextgen.common.inputs.enums.ValueSourceType;
import com.oracle.xmlns.oui.variables.VariableInputType;

public class VariableImpl extends InputImpl implements Variable {
	/**
	 * This field is kept apart from the inherited data type; setDataType changes only the
	 * inherited type, so validate still follows this field.
	 */
	private VariableInputType type;
	private ValueSourceType valueSource = ValueSourceType.DEFAULT;
	private boolean secure;
	private boolean calculate = false;
	private boolean computeAtClone = false;
	private boolean validate = false;
	private boolean generate = false;
	private boolean advise = false;
	private boolean isPublish = false;
	private String varClass = null;
	private String baseClass = null;
	private boolean handleErrors = false;
	/**
	 * Unlike the other boolean flags, this one starts as true.
	 */
	private boolean suppressedOnSilent = true;
	private String defaultResponseValue = null;

	public VariableImpl(String name, VariableInputType type) {
		// computeDataType must be static because the super call runs before the instance exists. A
		// null type makes its switch throw NullPointerException.
		super(name, computeDataType(type));
		this.type = type;
	}

	@Override
	public boolean validate() {
		// The casts depend on computeDataType. PATH_EXISTS and FILE_EXISTS fall to STRING, so
		// setValue keeps a String. The two list kinds map to STRING_ARRAY, so a string given to
		// setValue is converted to an array.
		switch (type) {
		case PATH_EXISTS:
		case FILE_EXISTS:
			return validateFile((String) getValue());
		case PATH_LIST_EXISTS:
		case FILE_LIST_EXISTS:
			return validateFile((String[]) getValue());
		default:
			return true;
		}
	}

	/**
	 * Example: NUMBER maps to INTEGER, so a string passed to setValue is parsed by InputsUtil
	 * rather than stored raw. Any kind not listed here, such as PATH_EXISTS, falls to STRING.
	 */
	private static DataType computeDataType(VariableInputType type) {
		switch (type) {
		case PATH_LIST_EXISTS:
		case FILE_LIST_EXISTS:
		case STRING_LIST:
		case FILE_LIST:
		case PATH_LIST:
			return DataType.STRING_ARRAY;
		case DATETIME:
			return DataType.DATE;
		case BOOLEAN:
			return DataType.BOOLEAN;
		case NUMBER:
			return DataType.INTEGER;
		default:
			return DataType.STRING;
		}
	}

	public String getDefaultResponseValue() {
		return defaultResponseValue;
	}

	public void setDefaultResponseValue(String defaultResponseValue) {
		this.defaultResponseValue = defaultResponseValue;
	}

	public String getVarClass() {
		return varClass;
	}

	public void setVarClass(String varClass) {
		this.varClass = varClass;
	}

	@Override
	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getBaseClass() {
		return baseClass;
	}

	public void setBaseClass(String baseClass) {
		this.baseClass = baseClass;
	}

	public boolean isHandleErrors() {
		return handleErrors;
	}

	public void setHandleErrors(boolean handleErrors) {
		this.handleErrors = handleErrors;
	}

	public boolean isSuppressedOnSilent() {
		return suppressedOnSilent;
	}

	public void setSuppressedOnSilent(boolean suppressedOnSilent) {
		this.suppressedOnSilent = suppressedOnSilent;
	}

	public ValueSourceType getValueSource() {
		return valueSource;
	}

	public void setValueSource(ValueSourceType valueSource) {
		this.valueSource = valueSource;
	}

	public boolean isCalculate() {
		return calculate;
	}

	public void setCalculate(boolean calculate) {
		this.calculate = calculate;
	}

	public boolean isComputeAtClone() {
		return computeAtClone;
	}

	public void setComputeAtClone(boolean computeAtClone) {
		this.computeAtClone = computeAtClone;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public boolean isGenerate() {
		return generate;
	}

	public void setGenerate(boolean generate) {
		this.generate = generate;
	}

	public boolean isAdvise() {
		return advise;
	}

	public void setAdvise(boolean advise) {
		this.advise = advise;
	}

	public void setPublish(boolean isPublish) {
		this.isPublish = isPublish;
	}

	@Override
	public boolean isPublish() {
		return this.isPublish;
	}
}
