/*
 * Builds one Jackson ObjectMapper on the first call and returns that same instance afterwards, so
 * the reporting receiver and reporter read and write JSON with identical settings. The mapper
 * omits null fields, leaves generators' content and target streams open, and attaches mix-in
 * classes to the six message types so their JSON shape is declared outside the message classes.
 */
package com.oracle.cie.common.util.reporting.jackson;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.oracle.cie.common.util.reporting.jackson.messages.CompletionMixIn;
import com.oracle.cie.common.util.reporting.jackson.messages.InitiationMixIn;
import com.oracle.cie.common.util.reporting.jackson.messages.MessageMixIn;
import com.oracle.cie.common.util.reporting.jackson.messages.ProgressMixIn;
import com.oracle.cie.common.util.reporting.jackson.messages.ReportMessageMixIn;
import com.oracle.cie.common.util.reporting.jackson.messages.ReportMixIn;
import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

/**
 * Provides access to the Object Mapper used with reporting.
 */
public class ObjectMapperFactory
{
    /** Only one object mapper. */
    private static ObjectMapper _mapper;

    /**
     * Provides a properly configured Object Mapper.
     * 
     * @return object mapper.
     */
    public static synchronized ObjectMapper getObjectMapper()
    {
        // The method is synchronized, so concurrent first callers cannot each create and configure
        // a separate mapper.
        if (_mapper == null)
        {
            _mapper = new ObjectMapper();
            
            //  Omit null attributes.
            _mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            
            // With this off, closing a generator does not write closing brackets for objects or
            // arrays still left open.
            _mapper.configure(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT, false);
            // Writing a value must not close the caller's stream, which stays in use for later
            // messages, just as the receiver's parser disables closing its source.
            _mapper.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
            
            //  Register mixins with the mapper.
            _mapper.registerModule(new SimpleModule()
            {
                @Override
                public void setupModule(Module.SetupContext context) {
                    // Report and ReportMessage are the two types JacksonReceiver converts parsed
                    // nodes into, so these mix-ins govern reading as well as writing.
                    context.setMixInAnnotations(Report.class, ReportMixIn.class);
                    context.setMixInAnnotations(ReportMessage.class, ReportMessageMixIn.class);
                    context.setMixInAnnotations(Initiation.class, InitiationMixIn.class);
                    context.setMixInAnnotations(Message.class, MessageMixIn.class);
                    context.setMixInAnnotations(Progress.class, ProgressMixIn.class);
                    context.setMixInAnnotations(Completion.class, CompletionMixIn.class);
                }
            });
        }
        
        // Every caller shares this instance, so any setting a caller changes on it affects all
        // reporting serialization.
        return _mapper;
    }
}
