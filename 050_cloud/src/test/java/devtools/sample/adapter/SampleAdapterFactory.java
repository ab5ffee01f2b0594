/*
 * Supplies a test adapter built around one bundled WSDL resource. createAdapter binds each
 * SampleAdapter to a plugin context. The metadata browser parses the resource and stores the
 * resulting model in that context under cloudApplicationModel. The runtime generator copies the
 * same resource out as the flow WSDL and cuts its embedded schema into Account.xsd. The background
 * download handler returns a separately built one-object model and counts each call in the static
 * field.
 */
package devtools.sample.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.cloud.adapter.api.activation.HandlesActivation;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserRegistry;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataDownloadHandler;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;
import oracle.tip.tools.ide.adapters.cloud.api.query.QuerySupport;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.WSDLMetadataParser;

/**
 * A sample cloud adapter for the tests: it handles activation, its metadata (one data object,
 * Account) downloads in the background, and it regenerates a flow's WSDL from its current metadata
 * (flow/AccountsSource.wsdl, where Account has a phone number).
 */
public class SampleAdapterFactory implements CloudApplicationAdapterFactory {
    /** How many metadata downloads ran, in any adapter. */
    public static volatile int downloads;

    @Override
    public CloudApplicationAdapter createAdapter(AdapterPluginContext context) {
        // Every call makes a new adapter bound to the given context; adapters share nothing but
        // the static download counter.
        return new SampleAdapter(context);
    }

    static final class SampleAdapter implements CloudApplicationAdapter, HandlesActivation, HandlesBackgroundMetadataDownload {
        /**
         * The browser writes its parsed model into this context, and the generator reads
         * integrationWSDLName from it.
         */
        private final AdapterPluginContext context;

        SampleAdapter(AdapterPluginContext context) {
            this.context = context;
        }

        @Override
        public CloudConnection getConnection() {
            // No remote endpoint is used; the connection only carries properties through to the
            // WSDL parser in the browser.
            return new CloudConnection("none");
        }

        /** Reads the application's current metadata, the schema of AccountsSource.wsdl, into the context's model. */
        @Override
        public CloudMetadataBrowser getMetadataBrowser(CloudConnection connection) {
            // The refresh flag is ignored: every call re-reads and re-parses the resource and
            // replaces the model held in the context.
            return refresh -> {
                try (InputStream in = SampleAdapterFactory.class.getResourceAsStream("/flow/AccountsSource.wsdl")) {
                    // The cast expects the registered application/wsdl+xml parser to be a
                    // WSDLMetadataParser; a ClassCastException here is caught below and wrapped
                    // like any other failure.
                    WSDLMetadataParser parser = (WSDLMetadataParser) MetadataParserRegistry.getParser("application/wsdl+xml");
                    CloudApplicationModelImpl model = new CloudApplicationModelImpl();
                    // A fresh model is filled from the parsed definition on each read, so nothing
                    // from an earlier read carries over.
                    parser.processMetadata(model, parser.parseDefinition(null, in, connection.getConnectionProperties()));
                    context.setContextObject("cloudApplicationModel", model);
                } catch (Exception e) {
                    // A parse error, a missing resource or a failed cast all surface as one
                    // adapter exception, with the cause kept.
                    throw new CloudApplicationAdapterException("Cannot read the sample metadata", e);
                }
            };
        }

        @Override
        public QuerySupport getQuerySupport(CloudConnection connection) {
            // The empty anonymous body compiles only because every QuerySupport method has a
            // default.
            return new QuerySupport() {
            };
        }

        /** Writes the flow's WSDL and the Account schema from the application's current metadata. */
        @Override
        public RuntimeMetadataGenerator getRuntimeMetadataGenerator() {
            return new RuntimeMetadataGenerator() {
                // Both outputs are filled by the setters before generate. wsdlOutput must be set,
                // or the createResource call fails with a NullPointerException. miscOutput may
                // stay null, which skips the schema file.
                private ResourceCreationStrategy wsdlOutput;
                private ResourceCreationStrategy miscOutput;

                // The transformation model, connection and JCA output are accepted and dropped;
                // the generated files do not depend on them.
                @Override
                public void setTransformationModel(TransformationModel model) {
                }

                @Override
                public void setConnection(CloudConnection connection) {
                }

                @Override
                public void setWSDLResourceOutput(ResourceCreationStrategy strategy) {
                    wsdlOutput = strategy;
                }

                @Override
                public void setJCAResourceOutput(ResourceCreationStrategy strategy) {
                }

                @Override
                public void setMiscellaneousOutput(ResourceCreationStrategy strategy) {
                    miscOutput = strategy;
                }

                @Override
                public void generate() throws CloudApplicationAdapterException {
                    try (InputStream in = SampleAdapterFactory.class.getResourceAsStream("/flow/AccountsSource.wsdl")) {
                        byte[] wsdl = in.readAllBytes();
                        // The name is the context's integrationWSDLName plus ".wsdl"; for example
                        // AccountsSource gives AccountsSource.wsdl, and the bytes are copied
                        // unchanged.
                        wsdlOutput.createResource(context.getContextObject("integrationWSDLName") + ".wsdl", wsdl);
                        if (miscOutput != null) {
                            String text = new String(wsdl, StandardCharsets.UTF_8);
                            // Takes the text from the first "<xs:schema" through the end of the
                            // first "</xs:schema>", whose length is 12. If either tag is absent,
                            // indexOf gives -1 and substring throws.
                            String schema = text.substring(text.indexOf("<xs:schema"), text.indexOf("</xs:schema>") + 12);
                            miscOutput.createResource("Account.xsd", schema.getBytes(StandardCharsets.UTF_8));
                        }
                    } catch (IOException e) {
                        throw new CloudApplicationAdapterException("Cannot write the WSDL", e);
                    }
                }
            };
        }

        @Override
        public void handleActivation(AdapterPluginContext pluginContext) {
            // Activation only records "sample" under activatedBy in the context it is handed.
            pluginContext.setContextObject("activatedBy", "sample");
        }

        @Override
        public MetadataDownloadHandler getMetadataDownloadHandler(AdapterPluginContext pluginContext) {
            return new MetadataDownloadHandler() {
                @Override
                public CloudApplicationModel downloadMetadata() {
                    // Counts the call in the static field shared by all adapters, then returns a
                    // newly built model rather than the one the browser parsed.
                    downloads++;
                    return model();
                }

                @Override
                public boolean requiresRefresh(long lastModified) {
                    // Any last-modified time is reported as needing no refresh.
                    return false;
                }

                @Override
                public Set<String> signatureKeys() {
                    // The signature keys are a one-element set holding "url".
                    return Collections.singleton("url");
                }
            };
        }

        static CloudApplicationModel model() {
            CloudApplicationModelImpl model = new CloudApplicationModelImpl();
            // Builds a fresh model on every call with a single STANDARD data object, Account in
            // namespace urn:sample, passing null as the third constructor argument.
            model.addDataObject(new CloudDataObjectNodeImpl(new QName("urn:sample", "Account"), ObjectCategory.STANDARD, null));
            return model;
        }
    }
}
