package com.oracle.cie.common.util.reporting.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MappingIterator;
import com.oracle.cie.common.util.reporting.CommonReceiver;
import com.oracle.cie.common.util.reporting.ReportingException;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Receiver which utilizes Jackson to parse incoming messages.
 */
public class JacksonReceiver extends CommonReceiver
{
    private static final Logger _log = Logger.getLogger(JacksonReceiver.class.getName());
    

    private JsonParser _parser;
    
    private MappingIterator<JsonNode> _mappingIterator;
    
    
    
    /**
     * Constructs jackson receiver on the given input stream.
     * 
     * @param in input stream for receipt of messages.
     * @throws ReportingException if an error occurs during configuration
     */
    public JacksonReceiver(InputStream in) throws ReportingException
    {
        super(in);
    }

    /**
     * Constructs jackson receiver on the given input stream.
     * 
     * @param in input stream for receipt of messages.
     * @param messageIndicator string used to indicate a message.
     * @throws ReportingException if an error occurs during configuration
     */
    public JacksonReceiver(InputStream in, String messageIndicator) throws ReportingException
    {
        super(in, messageIndicator);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("nls")
    @Override
    public TypedMessage readNextMessage() throws ReportingException
    {
        try
        {
            // Returns null at end of input, which callers take as no more messages.
            if (_mappingIterator.hasNextValue())
            {
                //  A node carrying report_messages is a report; anything else is a single report message.
                JsonNode node = _mappingIterator.nextValue();
                
                // The report_messages field decides the target class, so a plain message must
                // never carry that field.
                if (node.has("report_messages"))
                    return ObjectMapperFactory.getObjectMapper().treeToValue(node, Report.class);
                else
                    return ObjectMapperFactory.getObjectMapper().treeToValue(node, ReportMessage.class);
            }
        }
        catch (Exception e)
        {
            // Parsing and mapping errors are wrapped so the caller sees one exception type.
            throw new ReportingException("Failed to read next message.", e);
        }
        
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void configure() throws ReportingException
    {
        try
        {
            //  NOTE: need to disable AUTO_CLOSE_SOURCE to prevent stream from being closed after the last message on the input stream has been read.
            _parser = ObjectMapperFactory.getObjectMapper().getFactory().createParser(getIn()).disable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
        }
        catch (IOException e)
        {
            throw new ReportingException("Failed to create jackson json parser.", e);
        }

        try
        {
            // readValues yields a sequence of root values, letting several concatenated JSON
            // documents be read one at a time.
            _mappingIterator = ObjectMapperFactory.getObjectMapper().readValues(_parser, JsonNode.class);
        }
        catch (IOException e)
        {
            throw new ReportingException("Failed to create jackson mapping iterator.", e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("nls")
    @Override
    public void close()
    {
        // The iterator is closed before the parser it reads from; failures are only logged at
        // FINER so close never throws.
        super.close();
        
        try
        {
            if (_mappingIterator != null)
                _mappingIterator.close();
        }
        catch (IOException e)
        {
            if (_log.isLoggable(Level.FINER))
                _log.log(Level.FINER, "Failed to close jackson mapping iterator.", e);
        }

        try
        {
            if (_parser != null)
                _parser.close();
        }
        catch (IOException e)
        {
            if (_log.isLoggable(Level.FINER))
                _log.log(Level.FINER, "Failed to close jackson json parser.", e);
        }
    }
}
