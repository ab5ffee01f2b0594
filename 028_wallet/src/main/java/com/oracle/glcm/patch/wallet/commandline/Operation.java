/*
 * Base class for command-line operations. It registers the message bundle when the class is
 * initialized and parses arguments through CommandLineParser. It rejects results that hold unknown
 * options or stray values by throwing OperationArgumentException. Subclasses supply a help title
 * and an option list, which getUsage lays out in aligned columns. The bundle is registered only
 * when Operation itself is initialized, for example by constructing a subclass. Reading
 * OPERATION_NAMESPACE alone is a compile-time constant and does not trigger that.
 */
package com.oracle.glcm.patch.wallet.commandline;

import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.common.util.logging.Jdk14LogLevelMapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public abstract class Operation {
	public static final String OPERATION_NAMESPACE = "operation"; //$NON-NLS-1$

	private static final String[] OPERATION_BUNDLE = { "resources/patch-wallet/wallet_message" }; //$NON-NLS-1$

	static {
		ResourceBundleManager.manageBundles(OPERATION_NAMESPACE, OPERATION_BUNDLE);
	}

	public Operation() {
		super();
	}

	/**
	 * Untyped parse: every "-key" is accepted, so only unattached values cause a rejection. For
	 * example, {"a", "-x"} throws with [a], because the plain a is moved to the unattached values
	 * when -x starts.
	 */
	public CommandLineHolder parse(String[] args) throws OperationArgumentException {
		CommandLineHolder holder = new CommandLineParser().parseCommandLineArgs(args);
		validateHolder(holder);
		return holder;
	}
	
	/**
	 * Unknown keys, and NO_VALUE options given as key=value, end up as invalid options and cause
	 * the throw. Errors about disallowed values do not, so callers must read getErrorMessages
	 * themselves.
	 */
	public CommandLineHolder parse(String[] args, List<ConfigurationOption> supportedOptions) throws OperationArgumentException {
		CommandLineHolder holder = new CommandLineParser().parseCommandLineArg(args,supportedOptions);
		validateHolder(holder);
		return holder;
	}
	
	protected boolean isHelpRequested(String[] args)
	{
		// Only the first argument is checked, and an empty array also counts as a help request.
		return args.length == 0 || args[0].equals("-help") || args[0].equals("--help");  //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected String getUsage() {
		StringBuilder sb = new StringBuilder(700);

		//title line
		sb.append(getHelpMessageTitle()).append(System.getProperty("line.separator"));  //$NON-NLS-1$
		
		//find the widest option name so the descriptions line up
		int maxLen = 0;
		List<ConfigurationOption> options = getHelpDisplayOptions();
		for (ConfigurationOption option : options) {
			maxLen = Math.max(maxLen, option.getName().length());
		}
		//add a help line for each option, optional ones enclosed in brackets
		for (ConfigurationOption option : options) {
			StringBuilder values = new StringBuilder();
			if (option.getAllowedValues() != null) {
				for (String v : option.getAllowedValues()) {
					if (values.length() > 0) {
						values.append(", ");
					}
					values.append(v);
				}
			}
			// Operation options format their text with their own message params. Base options get
			// the comma-joined allowed values as {0} and the default as {1}, and the result is
			// wrapped in angle brackets.
			String descr = option instanceof OperationConfigurationOption ? MessageFormat.format(option.getDescr(), ((OperationConfigurationOption)option).getMessageParams()) : String.format("%s%s%s", "<", MessageFormat.format(option.getDescr(), values, option.getDefaultValue()), ">");   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
			// The name column is right-aligned to 5 plus the longest name. For example, if the
			// longest name has 9 characters the width is 14, so "-map" gets 10 leading spaces.
			// Optional options are prefixed with "[-" and get "]" after the description.
			sb.append(option.isRequired()
					? String.format("%" + (5 + maxLen) + "s - %s%n", "-" + option.getName(), descr)   //$NON-NLS-1$  //$NON-NLS-2$
					: String.format("%" + (5 + maxLen) + "s - %s%s%n","[-" + option.getName(), descr, "]"));  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
		}		
		return sb.toString();
	}
	
	protected abstract String getHelpMessageTitle();
	
	protected abstract List<ConfigurationOption> getHelpDisplayOptions();
	
	/**
	 * Returns the first value, or null when the list is empty.
	 */
	protected String getSingleValue(List<String> values) {
		if (values.size() > 0) {
			return values.get(0);
		}
		return null;
	}

	protected void validateHolder(CommandLineHolder holder) throws OperationArgumentException {
		Map<String, String> invalidOptions = holder.getInvalidOptions();
		List<String> unattachedValues = holder.getUnattachedValues();
		// Both collections are non-null here: getInvalidOptions replaces null with an empty map,
		// and both parsers create the unattached list.
		if (invalidOptions.isEmpty() && unattachedValues.isEmpty()) {
			return;
		}
		List<String> invalidArgs = new ArrayList<String>();
		invalidArgs.addAll(invalidOptions.keySet());
		// The invalid option names come first, in the order they were parsed, followed by the
		// unattached values.
		invalidArgs.addAll(unattachedValues);
		throw new OperationArgumentException(invalidArgs);
	}

	protected static String getI18nString(String key, Object... params) {
		String value = ResourceBundleManager.getString(Operation.OPERATION_NAMESPACE, key);
		// When the lookup yields null the key itself is returned, so missing text shows up as the
		// key in the output.
		return value == null ? key : MessageFormat.format(value, params);
	}

	/**
	 * This form skips MessageFormat, so braces and apostrophes in the text are returned unchanged.
	 */
	protected static String getI18nString(String key) {
		String value = ResourceBundleManager.getString(Operation.OPERATION_NAMESPACE, key);
		return value == null ? key : value;
	}

	protected boolean isJDKSupportedLogLevel(String logLevel) {
		Level level = null;
		// The level passed in is null, so the result is non-null only when the mapper produces a
		// level for the name.
		level = Jdk14LogLevelMapper.mapToJdkLevel(logLevel, level);
		return level != null;
	}

}
