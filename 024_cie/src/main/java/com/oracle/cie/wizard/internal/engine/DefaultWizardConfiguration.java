package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.ConfigurationOption;
import com.oracle.cie.wizard.WizardConfigurationLoader;
import com.oracle.cie.wizard.conf.OptionErrorHolder;
import com.oracle.cie.wizard.conf.WizardOptionsHandler;
import com.oracle.cie.wizard.helpers.CommandLineHolder;
import com.oracle.cie.wizard.helpers.CommandLineParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.Stack;

/**
 * Default, basic implementation of the Wizard configuration.
 */
public class DefaultWizardConfiguration implements WizardConfigurationLoader {
	/** Handlers handling the supported options. */
	protected List<WizardOptionsHandler> _handlers;
	/** Options supported (and their aliases). */
	protected Map<String, ConfigurationOption> _combinedOptions;
	/** Map of the options and their values specified. */
	protected Map<String, String> _options;
	/** List of arguments in the order the arguments were specified. */
	protected List<String> _arguments;
	/** List of errors that occurred during validation. */
	protected List<OptionErrorHolder> _errors = new ArrayList<OptionErrorHolder>();
	/** List of warnings that occurred during validation. */
	protected List<OptionErrorHolder> _warnings = new ArrayList<OptionErrorHolder>();
	/** Arguments/options specified but not understood by anyone. */
	private List<String> _unrecognized = new ArrayList<String>();
	/** Is usage output requested. */
	private boolean _isUsageRequested;

	/**
	 * Creates a new Wizard configuration object.
	 */
	public DefaultWizardConfiguration() {
		_handlers = new ArrayList<WizardOptionsHandler>();
		_combinedOptions = new LinkedHashMap<String, ConfigurationOption>();
		_combinedOptions.put(HELP.getName(), HELP);
		_combinedOptions.put(ARGS_FILE.getName(), ARGS_FILE);

		// always add core handler
		addOptionsHandler(new CoreOptionsHandler());

		// now, check for extra handlers
		Stack<WizardOptionsHandler> extraHandlers = new Stack<WizardOptionsHandler>();
		// Any failure while loading providers leaves the core handler as the only one.
		try {
			ServiceLoader<WizardOptionsHandler> loader = ServiceLoader.load(
					WizardOptionsHandler.class, DefaultWizardConfiguration.class
							.getClassLoader());
			// Pushing onto a stack and popping below adds providers in reverse, so after the front
			// insertion they run in discovery order.
			for (WizardOptionsHandler v : loader)
				extraHandlers.push(v);
		} catch (Exception e) {
			// any failure results in no extra handlers
		}
		// and add them in reverse
		while (!extraHandlers.isEmpty())
			addOptionsHandler(extraHandlers.pop());
	}

	/**
	 * Adds the specified options handler to the Wizard configuration.
	 * 
	 * @param extension
	 *            the new handler.
	 */
	public void addOptionsHandler(WizardOptionsHandler extension) {
		// remove any hidden options
		for (String name : extension.getHiddenOptions()) {
			// this never remove first two options
			if (!HELP.getName().equals(name)
					&& !ARGS_FILE.getName().equals(name))
				_combinedOptions.remove(name);
		}
		// add supported options
		for (ConfigurationOption option : extension.getSupportedOptions())
			_combinedOptions.put(option.getName(), option);

		// Handlers are inserted at the front, so the last one added runs first in init and the
		// core handler runs last.
		_handlers.add(0, extension);
	}

	/**
	 * Initializes Wizard options based on specified command line arguments.
	 * 
	 * @param args
	 *            command line arguments.
	 */
	public void setCommandLineArguments(String[] args)
			throws IllegalStateException {
		// check for a special case of -h/--help, without any other args
		if (args.length == 1
				&& (args[0].equalsIgnoreCase("-h") || args[0].equals("--help")))
			_isUsageRequested = true;

		// The usage flag set above is not reset, so init may also set it if a help option survives
		// parsing.
		CommandLineHolder clh = parseCommandLineArgs(args);
		init(clh.getOptions(), clh.getArguments(), clh.getUnattachedValues());
	}

	/**
	 * Initializes Wizard options based on the specified set of options and
	 * their values.
	 * 
	 * Note: options specified here use simple names, for example "foo", instead
	 * of "-foo".
	 * 
	 * @param options
	 *            options recognized.
	 */
	public void setOptions(Map<String, String> options)
			throws IllegalStateException {
		setOptions(options, null);
	}

	/**
	 * Initializes Wizard options based on the specified set of options and
	 * their values.
	 * 
	 * Note: options specified here use simple names, for example "foo", instead
	 * of "-foo".
	 * 
	 * @param options
	 *            options recognized.
	 * @param arguments
	 *            arguments.
	 */
	public void setOptions(Map<String, String> options,
			List<String> arguments) throws IllegalStateException {
		init(options, arguments, null);
	}

	/**
	 * Test if the current configuration is valid (based on the specified
	 * options, validation thereof succeeded as well as any additional options
	 * detected).
	 * 
	 * @return <code>true</code> if there was no problem with the Wizard options
	 *         processed so far.
	 */
	public boolean isValid() {
		// Invalid before any init call, even with no errors, because _options is still null.
		return (_options != null) && getErrors().isEmpty();
	}

	/**
	 * Retrieves the list of fatal errors detected during initialization of the
	 * Wizard configuration.
	 * <p>
	 * If the list returned is not empty, the Wizard configuration won't be able
	 * to proceed and must be fixed first. The Wizard will be invalid until
	 * then.
	 * 
	 * @return the list of errors, which is empty if none.
	 */
	public List<String> getErrors() {
		List<String> errors = new ArrayList<String>();
		for (OptionErrorHolder err : _errors) {
			errors.add(getL10NString(err.getKey(), err.getDefaultValue(),
					err.getParams()));
		}
		return errors;
	}

	/**
	 * Retrieves the list of non-fatal warnings detected during initialization
	 * of Wizard configuration.
	 * <p>
	 * If the Wizard configuration is valid, it can proceed, however the caller
	 * may want to pay attention to the warnings and take appropriate counter
	 * measures.
	 * 
	 * @return the list of warnings, which is empty if none.
	 */
	public List<String> getWarnings() {
		List<String> warnings = new ArrayList<String>();
		for (OptionErrorHolder err : _warnings) {
			warnings.add(getL10NString(err.getKey(), err.getDefaultValue(),
					err.getParams()));
		}
		return warnings;
	}

	/**
	 * Retrieves all errors in a single string.
	 * 
	 * @return single string representation of all errors appropriate for print.
	 */
	public String getAllErrors() {
		StringBuilder sb = new StringBuilder();

		for (String error : getErrors()) {
			if (sb.length() > 0) {
				sb.append(System.getProperty("line.separator"));
			}
			sb.append(error);
		}
		return sb.toString();
	}

	/**
	 * Retrieves the list of arguments/options specified by the user but not
	 * recognized (as Wizard options or any extensions).
	 * 
	 * @return the list of unrecognized options. The list is empty if all
	 *         options were recognized.
	 */
	public List<String> getUnrecognized() {
		return Collections.unmodifiableList(_unrecognized);
	}

	/**
	 * Tests if the user has requested a usage output (for example "-h").
	 * 
	 * @return <code>true</code> if usage output was requested.
	 */
	public boolean isUsageRequested() {
		return _isUsageRequested;
	}

	/**
	 * Retrieves all options supported by Wizard (possibly extended) with
	 * description and any default values.
	 * <p>
	 * This is meant to be used to print the usage information to end users if
	 * Wizard fails to initialize successfully.
	 * 
	 * @return the usage text for all Wizard options known.
	 */
	public String getUsage() {
		return getUsage(_combinedOptions);
	}

	protected String getUsage(Map<String, ConfigurationOption> options) {
		StringBuilder sb = new StringBuilder(700);

		sb.append(
				getL10NString("wizard.conf.usage.title",
						"Wizard options. Required options are marked with \"*\":"))
				.append(System.getProperty("line.separator"));
		// get the max length of all options available for proper formatting
		int maxLen = 0;
		for (String name : options.keySet()) {
			maxLen = Math.max(maxLen, name.length());
		}
		for (ConfigurationOption option : options.values()) {
			StringBuilder values = new StringBuilder();
			if (option.getAllowedValues() != null) {
			    for(String v:option.getAllowedValues()) {
					if (values.length() > 0)
						values.append(", ");
					values.append(v);
				}
			}
			// The description pattern receives the allowed values list as {0} and the default
			// value as {1}.
			String descr = MessageFormat.format(option.getDescr(), values,
					option.getDefaultValue());
			// Right-aligns "-name" in a field of maxLen + 5 characters; with a longest name of 7 a
			// six-letter option gets six spaces before "-name".
			sb.append(String.format("%" + (5 + maxLen) + "s%s - %s%n", "-"
					+ option.getName(), (option.isRequired() ? "*" : ""), descr));
		}
		return sb.toString();
	}

	/**
	 * Retrieves the set of Wizard options specified by the user.
	 * 
	 * @return a name/value map of all Wizard options specified.
	 */
	public Map<String, String> getOptions() {
		if (_options == null) {
			return Collections.emptyMap();
		}
		return Collections.unmodifiableMap(_options);
	}

	/**
	 * Retrieve the value for the specified Wizard option.
	 * 
	 * @param option
	 *            Wizard option for which to retrieve the value.
	 * @return value of the specified option, NULL if none.
	 */
	public String getOptionValue(ConfigurationOption option) {
		return (option == null) ? null : getOptionValue(option.getName());
	}

	/**
	 * Retrieve the value for the specified Wizard option.
	 * 
	 * @param option
	 *            Wizard option for which to retrieve the value.
	 * @return value of the specified option, NULL if none.
	 */
	public String getOptionValue(String option) {
		return (_options == null) ? null : _options.get(option);
	}

	/**
	 * Tests if the specified option has been set by the user.
	 * 
	 * @param option
	 *            Wizard option to test.
	 * @return <code>true</code> if the specified option has been set correctly.
	 */
	public boolean isOptionSet(ConfigurationOption option) {
		return (option == null) ? false : isOptionSet(option.getName());
	}

	/**
	 * Tests if the specified option has been set by the user.
	 * 
	 * @param option
	 *            Wizard option to test.
	 * @return <code>true</code> if the specified option has been set correctly.
	 */
	public boolean isOptionSet(String option) {
		return (_options == null) ? false : _options.containsKey(option);
	}

	/**
	 * Retrieves Wizard arguments.
	 * <p>
	 * Wizard arguments are not associated with named options, and Wizard only
	 * understands whether there any or not.
	 * 
	 * @return list of arguments specified.
	 */
	public List<String> getArguments() {
		return _arguments;
	}

	private CommandLineHolder parseCommandLineArgs(String[] args) {
		return new CommandLineParser().parseCommandLineArgs(args);
	}

	private Map<String, String> loadOptionsFromFile(String filename) {
		Properties p = new Properties();
		InputStream is = null;
		try {
			is = getClass().getClassLoader().getResourceAsStream(filename);
			if (is != null)
				p.load(is);
		} catch (IOException iox) {
			_errors.add(new OptionErrorHolder("wizard.conf.errors.invalidfile",
					"Unable to retrieve arguments from \"{0}\": {1}", filename,
					iox.getLocalizedMessage()));
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException iox) {
					// ignore
				}
			}
		}
		// A missing resource gives an empty map rather than an error; only a read failure is
		// recorded.
		return new HashMap<String, String>((Map) p);
	}

	/**
	 * Runs once per instance: a second call records an error and throws, because _options is
	 * non-null after the first call.
	 */
	private synchronized void init(Map<String, String> options,
			List<String> arguments, List<String> unattachedValues)
			throws IllegalStateException {
		if (_options != null) {
			_errors.add(new OptionErrorHolder("wizard.conf.errors.initialized",
					"Wizard configuration has been initialized already."));
			throw new IllegalStateException(
					"Wizard configuration has been initialized already.");
		}

		_options = new LinkedHashMap<String, String>();
		_unrecognized = new ArrayList<String>();
		// load options from file, if necessary
		if (options != null) {
			if (options.containsKey(ARGS_FILE.getName())) {
				// Options from the args file go in first so that options passed directly override
				// them on the putAll below.
				_options.putAll(loadOptionsFromFile(options.get(ARGS_FILE
						.getName())));
			}

			_options.putAll(options);
			// The args file name is consumed here and is never handed to the handlers.
			_options.remove(ARGS_FILE.getName());
		}

		// Help is taken out before the handlers run, so no handler sees it and it is never
		// reported as unrecognized.
		if (_options.containsKey(HELP.getName())) {
			_isUsageRequested = true;
			_options.remove(HELP.getName());
		}

		// Every remaining name starts out unrecognized; each handler removes the names it claims.
		_unrecognized.addAll(_options.keySet());

		// let the handlers decide which options they can handle
		for (WizardOptionsHandler handler : _handlers) {
			// Each handler sees the map as changed by the handlers before it, so an option already
			// consumed is not offered again.
			handler.setOptionValues(_options);

			_unrecognized.removeAll(handler.getHandledOptions());
			for (String handled : handler.getHandledOptions())
				_options.remove(handled);
			// Processed values are added after handled names are removed, so a handler can replace
			// an alias key with its canonical name.
			_options.putAll(handler.getProcessedOptions());

			_errors.addAll(handler.getErrors());
			_warnings.addAll(handler.getWarnings());
		}

		_arguments = new ArrayList<String>();
		if (arguments != null)
			_arguments.addAll(arguments);

		// unattached values broke the parsing
		if (unattachedValues != null) {
			for (String value : unattachedValues)
				_errors.add(new OptionErrorHolder("wizard.conf.errors.unattached.value",
						"Value \"{0}\" is not associated with any option.", value));
		}
	}

	/**
	 * Retrieves the locale-specific string for the specified key.
	 * 
	 * @param key
	 *            key to search for.
	 * @param defaultValue
	 *            default value if the key is not found.
	 * @param params
	 *            optional formatting parameters.
	 * 
	 * @return string for the current locale.
	 */
	protected String getL10NString(String key, String defaultValue,
			String... params) {
		// The bundle string wins; the default text is used only when the key is absent, and
		// formatting is skipped without parameters.
		String pattern = ResourceBundleManager.getString("wizard-internal", key); //$NON-NLS-1$
		if (pattern == null) {
			pattern = defaultValue;
		}
		if (pattern != null && params != null && params.length > 0)
			pattern = MessageFormat.format(pattern, (Object[]) params);
		return pattern;
	}
}
