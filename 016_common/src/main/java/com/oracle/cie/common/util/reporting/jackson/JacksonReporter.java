package com.oracle.cie.common.util.reporting.jackson;

import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.oracle.cie.common.util.reporting.CommonReporter;
import com.oracle.cie.common.util.reporting.ReportLevel;
import com.oracle.cie.common.util.reporting.ReporterType;
import com.oracle.cie.common.util.reporting.ReporterTypes;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reporter which utilizes Jackson to format reported messages.
 */
public class JacksonReporter extends CommonReporter
{
    private static final Logger _log = Logger.getLogger(JacksonReporter.class.getName());
    
    
    /**
     * Created lazily and dropped when the format setting changes, so it always matches
     * isFormatOutput when used.
     */
    private ObjectWriter _objectWriter;

    
    public JacksonReporter(OutputStream outputStream)
    {
        super(outputStream);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ReporterType getType() 
    {
        return ReporterTypes.jackson;
    }
    
    
    /**
     * Writes the given object via jackson into a string.
     * 
     * @param object object to write.
     * @return written text, or null if writing failed.
     */
    protected synchronized String writeObject(Object object)
    {
        // If configuration fails the message is dropped and null returned, and configuration is
        // retried on the next write.
        if (_objectWriter == null)
        {
            try
            {
                configureGenerator();
            }
            catch (IOException e)
            {
                _log.log(Level.WARNING, "Failed to configure jackson generator.", e);
            }
        }

        if (_objectWriter != null)
        {
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Writes to a buffer rather than the reporter's stream so the text can be returned
                // and written by the superclass.
                _objectWriter.writeValue(baos, object);
                // Uses UTF-8, the encoding jackson writes, when turning bytes into text.
                return baos.toString("UTF-8");
            }
            catch (IOException e)
            {
                _log.log(Level.WARNING, "Failed to write report message via jackson reporter.", e);
            }
        }
     
        return null;
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String writeReportMessage(ReportLevel level, ReportMessage reportMessage)
    {
        return writeObject(reportMessage);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String writeReport(ReportLevel level, Report report)
    {
        return writeObject(report);
    }
    
    
    /**
     * Configures the jackson generator for the configured output format.
     * 
     * @throws IOException
     */
    @SuppressWarnings("nls")
    private synchronized void configureGenerator() throws IOException
    {
        if (_objectWriter == null)
        {
            //  If format output then use a pretty printer.   
            if (isFormatOutput())
                _objectWriter = ObjectMapperFactory.getObjectMapper().writer(SerializationFeature.INDENT_OUTPUT);
            else
                _objectWriter = ObjectMapperFactory.getObjectMapper().writer();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setFormatOutput(boolean formatOutput)
    {
        //  Clear the existing object writer which would need to be reconfigured.
        if (_objectWriter != null && isFormatOutput() ^ formatOutput)
        {
            _objectWriter = null;
        }
        
        super.setFormatOutput(formatOutput);
    }
}
