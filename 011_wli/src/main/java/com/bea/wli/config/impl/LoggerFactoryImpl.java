/*
 * Wraps a LoggerFactory, falling back to DefaultLoggerFactory when given null, and keeps its log
 * logger plus a ConfigLogger named after it. At construction it fetches debug loggers for seven
 * fixed package names into a map, and fails if the factory returns null for any of them.
 * getDebugLogger and the named accessors such as component() only read that map, so no factory
 * call happens after construction.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.logging.DefaultLoggerFactory;
import com.bea.wli.config.logging.LoggerFactory;
import com.bea.wli.config.messages.ConfigLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * LoggerFactory implementation for debug loggers.
 */
public class LoggerFactoryImpl implements LoggerFactory {
    private final ConfigLogger _configLogger;
    private final Logger _log;
    /**
     * Filled only in the constructor; later reads assume no further writes.
     */
    private Map<String, Logger> _loggers = new HashMap<String, Logger>();

    /**
     * Constructor requires LoggerFactory. Null is ok.
     */
    public LoggerFactoryImpl(LoggerFactory factory) {
        if (factory == null) {
            factory = new DefaultLoggerFactory();
        }
        _log = factory.getLogLogger();
        // The ConfigLogger shares the log logger's name, so both report under the same name.
        _configLogger = new ConfigLogger(_log.getName());

        // Add all the loggers.
        addLogger("com.bea.wli.config.fwk", factory);
        addLogger("com.bea.wli.config.component", factory);
        addLogger("com.bea.wli.config.deployment", factory);
        addLogger("com.bea.wli.config.persistence", factory);
        addLogger("com.bea.wli.config.security", factory);
        addLogger("com.bea.wli.config.transaction", factory);
        addLogger("com.bea.wli.config.validation", factory);
    }

    private void addLogger(String name, LoggerFactory factory) {
        Logger logger = factory.getDebugLogger(name);
        // A null debug logger fails construction at once, rather than surfacing later when an
        // accessor returns null.
        if (logger == null) {
            throw new IllegalStateException("Debug Logger null for name: " + name);
        }
        _loggers.put(name, logger);
    }

    @Override
    public Logger getLogLogger() {
        return _log;
    }

    @Override
    public Logger getDebugLogger(String name) {
        // Only the seven registered names are valid; with assertions disabled, an unknown name
        // returns null instead of failing.
        assert _loggers.containsKey(name);
        return _loggers.get(name);
    }

    public Logger log() {
        return _log;
    }

    public ConfigLogger configLogger() {
        return _configLogger;
    }

    /**
     * Each accessor's string must match a name registered in the constructor, or it gets null.
     */
    public Logger config() {
        return getDebugLogger("com.bea.wli.config.fwk");
    }

    public Logger component() {
        return getDebugLogger("com.bea.wli.config.component");
    }

    public Logger deploy() {
        return getDebugLogger("com.bea.wli.config.deployment");
    }

    public Logger persistence() {
        return getDebugLogger("com.bea.wli.config.persistence");
    }

    public Logger security() {
        return getDebugLogger("com.bea.wli.config.security");
    }

    public Logger transaction() {
        return getDebugLogger("com.bea.wli.config.transaction");
    }

    public Logger validation() {
        return getDebugLogger("com.bea.wli.config.validation");
    }
}
