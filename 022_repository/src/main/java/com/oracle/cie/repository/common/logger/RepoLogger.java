/*
 * Supplies named java.util.logging loggers that, when created through getLogger, write to a new
 * ConsoleHandler and can also write to a file. getLogger returns the LogManager-registered
 * instance, or creates, configures and registers a new one. setLevel pushes each level change to
 * every attached handler, and setFileLogger adds or replaces the file handler.
 */
package com.oracle.cie.repository.common.logger;

import com.oracle.cie.repository.common.RepositoryUtils;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Common repository logger class
 */
public class RepoLogger extends Logger {
     
    /**
     * Static, so it holds the console handler of whichever logger getLogger created most recently.
     */
    private static ConsoleHandler cHandler = null;
    private FileHandler fHandler = null;

    protected RepoLogger(String name) {
        super(name, null);
    }
    
    /**
     * The level argument is applied only when the logger is created here; an already registered
     * logger is returned without changes. setLevel runs after addHandler so the console handler
     * receives the same level.
     */
    public static RepoLogger getLogger(String name, Level level) {
      LogManager manager = LogManager.getLogManager();
      Logger tmp = manager.getLogger(name);
      if (tmp == null) {
        RepoLogger result = new RepoLogger(name);
        cHandler = new ConsoleHandler();
        result.addHandler (cHandler);
        result.setLevel(level);
        // Registers the new logger so that later calls return this same instance.
        manager.addLogger (result);
        return result;
      } else {
        return (RepoLogger)tmp;
      }
    }
    
    public static RepoLogger getLogger(String name) {
      return getLogger(name, Level.INFO);
    }

    @Override
    public void setLevel(Level logLevel) {
      Handler[] handlers = super.getHandlers();
      for ( Handler handler : handlers ) {
        handler.setLevel(logLevel);
      }
      super.setLevel(logLevel);
    }

    /**
     * The file handler copies the logger level when it is created; later setLevel calls also
     * update it, because it is then an attached handler.
     */
    public void setFileLogger(String logFile) throws SecurityException, IOException {
      if (fHandler == null) {
        RepositoryUtils.createFile(logFile);
        fHandler = new FileHandler(logFile);
        fHandler.setFormatter(new SimpleFormatter());
        fHandler.setLevel(getLevel());
        addHandler(fHandler);
      } else {
        // Iterates a snapshot array, so removing a handler inside the loop is allowed; each
        // FileHandler found is replaced by a new one writing to logFile.
        Handler[] handlers = super.getHandlers();
        for (Handler handler: handlers) {
          if (handler instanceof FileHandler) {
            removeHandler(handler);
            RepositoryUtils.createFile(logFile);
            fHandler = new FileHandler(logFile);
            fHandler.setFormatter(new SimpleFormatter());
            fHandler.setLevel(getLevel());
            addHandler(fHandler);
          }
        }
      }
    }
}
