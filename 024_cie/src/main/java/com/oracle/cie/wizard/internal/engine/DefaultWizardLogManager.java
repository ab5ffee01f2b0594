/*
 * Configures logging from the LOGFILE and LOGPRIORITY options and exposes the root log destination
 * and level. setWizardConfiguration must be called before setupLogging, which reads those options.
 * Until setupLogging has run, the getters return null and setLoggerLevel does nothing.
 */
package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.common.util.logging.Destination;
import com.oracle.cie.common.util.logging.LogFactory;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.WizardLogManager;

import java.util.logging.Level;

public class DefaultWizardLogManager implements WizardLogManager {
	
	private LogFactory _factory;
	private WizardConfiguration _conf;

	@Override
	public void setWizardConfiguration(WizardConfiguration conf) {
		_conf = conf;
	}

	@Override
	public void setupLogging() throws WizardException {
		_factory = LogFactory.getFactory();
		// Logging is configured only when the factory has no root logs yet, so a setup done
		// elsewhere is kept.
		if (_factory.getRootLogs().isEmpty())
			LogFactory.getFactory().setupLogging(_conf.getOptionValue(WizardConfiguration.LOGFILE),
					_conf.getOptionValue(WizardConfiguration.LOGPRIORITY), true, new String[0]);
	}
	
	@Override
	public String getLogDestination() {
		if (_factory != null) {
			Destination destination = _factory.getRootDestination();
			// Falls back to toString when the destination has no name.
			return destination.getDestName() != null ? destination.getDestName() : destination.toString();
		}
		return null;
	}

	@Override
	public Level getLoggerLevel() {
		return _factory != null ? _factory.getRootLevel() : null;
	}

	@Override
	public void setLoggerLevel(Level level) {
		if (_factory != null)
			_factory.changeGlobalLogLevel(level);
	}
}
