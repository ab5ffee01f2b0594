/*
 * Declares the core Wizard options and maps the deprecated "file" option onto CTRLFILE. The base
 * class processes the option map first. Then, if "file" is present, a warning is recorded. Unless
 * CTRLFILE was already handled, the alias value is stored under CTRLFILE's name and "file" is
 * marked as handled.
 */
package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.wizard.ConfigurationOption;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.conf.AbstractOptionsHandler;
import com.oracle.cie.wizard.conf.OptionErrorHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The options handler for handling core Wizard options.
 */
public class CoreOptionsHandler extends AbstractOptionsHandler {
	/** List of supported options. */
	protected static final ConfigurationOption[] _coreOptions = new ConfigurationOption[] {
			WizardConfiguration.MODE, WizardConfiguration.CTRLFILE,
			WizardConfiguration.TARGET, WizardConfiguration.LOGFILE,
			WizardConfiguration.LOGPRIORITY, WizardConfiguration.UI_CONTEXT_WIDTH,
			WizardConfiguration.UI_CONTEXT_HEIGHT, WizardConfiguration.RECORD,
			WizardConfiguration.RESPONSE_FILE };

	/** Deprecated alias for CTRLFILE option. */
	protected static final String CTRLFILE_ALIAS = "file";

	@Override
	public List<ConfigurationOption> getSupportedOptions() {
		return Arrays.asList(_coreOptions);
	}

	@Override
	public void setOptionValues(Map<String, String> options) {
		// Runs before the alias step, so that step can see whether CTRLFILE was already recorded
		// as handled.
		super.setOptionValues(options);

		// deal with deprecated -file parameter
		if (options.containsKey(CTRLFILE_ALIAS)) {
			// The warning is added whenever "file" appears, even when its value is then ignored.
			_warnings
					.add(new OptionErrorHolder("wizard.conf.warnings.replaced.option",
							"\"{0}\" option is deprecated, use \"{1}\" instead."));
			// With both "-file a" and "-ctrlfile b", b is kept and "file" stays unhandled.
			if (!_handledOptions.contains(WizardConfiguration.CTRLFILE.getName())) {
				_processedOptions.put(WizardConfiguration.CTRLFILE.getName(),
						options.get(CTRLFILE_ALIAS));
				// Marking the alias handled lets DefaultWizardConfiguration.init drop it from the
				// options and from the unrecognized list.
				_handledOptions.add(CTRLFILE_ALIAS);
				_unhandledOptions.remove(CTRLFILE_ALIAS);
			}
		}
	}
}
