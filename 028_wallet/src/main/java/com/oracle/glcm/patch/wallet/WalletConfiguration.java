/*
 * Declares the wallet tool's command-line options as shared constants. Each constant pairs an
 * option name with fallback help text and a resource key, and the description lookup tries that
 * key first. Switches that take no value use NO_VALUE, create and delete use MULTI_VALUE so
 * several values can follow one switch, and the remaining options take one value each. The logging
 * and help options use the base ConfigurationOption class, so getUsage formats their text with the
 * allowed values and the default and wraps it in angle brackets.
 */
package com.oracle.glcm.patch.wallet;

import com.oracle.glcm.patch.wallet.commandline.ConfigurationOption;
import com.oracle.glcm.patch.wallet.commandline.OperationConfigurationOption;

public interface WalletConfiguration
{
	/**
	 * The supported command line options.
	 */
	ConfigurationOption WALLET_DIR = new OperationConfigurationOption("walletDir", "<Path to wallet directory.>", "WalletTool.conf.option.wallet.dir", true);
	/**
	 * As a NO_VALUE option it is given bare; writing "-password=x" makes the typed parser add an
	 * error, because a NO_VALUE option only accepts a null or empty value.
	 */
	ConfigurationOption WALLET_PASSWORD = new OperationConfigurationOption("password", "If you should be prompted for the wallet password.", "WalletTool.conf.option.wallet.password", false, ConfigurationOption.ValueType.NO_VALUE);
	/**
	 * The array here is the set of message params used to format the description, not a list of
	 * allowed values, so the parser accepts any value for this option.
	 */
	ConfigurationOption USE_STDIN = new OperationConfigurationOption("useStdin", "<Read passwords from stdin rather than attempting to use Console.>", "WalletTool.conf.option.useStdin", new String[] { "stdin" });

	ConfigurationOption MAP_NAME = new OperationConfigurationOption("map", "Map name", "WalletTool.conf.option.map");
	ConfigurationOption FORCE = new OperationConfigurationOption("force", "Force overwrite of existing entries", "WalletTool.conf.option.force", false, ConfigurationOption.ValueType.NO_VALUE);
	ConfigurationOption LIST = new OperationConfigurationOption("list", "List wallet", "WalletTool.conf.option.list", false, ConfigurationOption.ValueType.NO_VALUE);
	ConfigurationOption LIST_MAP = new OperationConfigurationOption("listmap", "List maps available in  wallet", "WalletTool.conf.option.list", false, ConfigurationOption.ValueType.NO_VALUE); //$NON-NLS-1$
	/**
	 * Create and delete collect every following plain argument until the next argument that starts
	 * with '-' or contains '='. The '=' form keeps just that one value and adds a warning.
	 */
	ConfigurationOption CREATE = new OperationConfigurationOption("create", "Create alias", "WalletTool.conf.option.create", false, ConfigurationOption.ValueType.MULTI_VALUE);
	ConfigurationOption DELETE = new OperationConfigurationOption("delete", "Delete alias", "WalletTool.conf.option.delete", false, ConfigurationOption.ValueType.MULTI_VALUE);

	ConfigurationOption LOGFILE = new ConfigurationOption("log", "Log file. The value can be a filename or one of the special values STDOUT, STDERR, or DISABLE.", "WalletTool.conf.option.log");
	/**
	 * This array is the allowed-value list. The parser adds an error for any other value, and
	 * getUsage puts the comma-joined list in place of {0}.
	 */
	ConfigurationOption LOGPRIORITY = new ConfigurationOption("log_priority", "Log priority. Supported values: {0}.", "WalletTool.conf.option.log_priority", new String[] { "OFF", "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST", "ALL" });
	ConfigurationOption HELP = new ConfigurationOption("help", "Displays wallet tool usage.", "WalletTool.conf.option.help");

}
