package oracle.apps.atk.essMeta.publicUi.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.el.ExpressionFactory;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.messageService.MessageServiceAM;
import oracle.apps.fnd.applcore.messages.messageService.TokenValueVO;
import oracle.apps.fnd.applcore.messages.messageService.TokenValueVORow;
import oracle.apps.fnd.applcore.oaext.model.OAApplicationModule;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Row;

/**
 * This class will have bunch of utility methods.
 * 
 */
public class SrsManagerUiUtil {

    /**
     * Loaded once per class. getTranslatedMessage returns the key unchanged when this bundle is
     * null.
     */
    public static final ResourceBundle rb1 = 
        BundleFactory.getBundle("oracle.apps.atk.essMeta.resource.AtkEssMetaGenBundle");


    public SrsManagerUiUtil() {
    }

    /* 
     * This method is used to fetch the actual message from the application message resources 
     * based on the passed in message key and set the tokens in the message.
     */
    public static String getTranslatedMessage(String messageKey, 
                                              HashMap messageTokens) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:getTranslatedMessage:Parameters : messageKey = " + 
                             messageKey + " , messageTokens = " + messageTokens, 
                             AppsLogger.FINEST);
        }

        // A null or empty key yields null, not an empty string.
        if (messageKey == null || "".equals(messageKey)) {

            return null;
        }

        String message = messageKey;


        if (rb1 == null) {
            return message;
        }

        // get the message from the resource bundle
        message = rb1.getString(messageKey);


        // A null token map is replaced with an empty one, so the message is still passed through
        // formatMsg with no substitutions.
        if (messageTokens == null) {
            messageTokens = new HashMap();
        }

        // format the message with the substitutes
        message = NamedMessageFormat.formatMsg(message, messageTokens);

        return message;
    }


    /* 
     * This method is used to add a message(error or warning) to the current facesContext object.
     */
    public static void addMessageToFacesContext(String messageStr, 
                                                String messageType) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:addMessageToFacesContext:Parameters : messageStr = " + 
                             messageStr + " , messageType = " + messageType, 
                             AppsLogger.FINEST);
        }

        // A message is dropped silently when either the text or the type is empty.
        if (messageStr == null || "".equals(messageStr) || 
            messageType == null || "".equals(messageType)) {
            return;
        }

        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage.Severity severity = null;

        if ("WARNING".equalsIgnoreCase(messageType)) {
            severity = FacesMessage.SEVERITY_WARN;
        } else if ("INFO".equalsIgnoreCase(messageType)) {
            severity = FacesMessage.SEVERITY_INFO;
        } else if ("ERROR".equalsIgnoreCase(messageType)) {
            severity = FacesMessage.SEVERITY_ERROR;
        } else if ("FATAL".equalsIgnoreCase(messageType)) {
            severity = FacesMessage.SEVERITY_FATAL;
        }
        // UNKNOWN
        else {
            severity = FacesMessage.SEVERITY_INFO;
        }

        FacesMessage message = new FacesMessage(severity, messageStr, null);

        // A null client id makes the message global, not attached to any one component.
        context.addMessage(null, message);

    }

    /* 
     * This method is to check whether a String is null or "".
     * If so returns true otherwise false
     */
    public static boolean isEmpty(String value) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:isEmpty:Parameters : value = " + 
                             value, AppsLogger.FINEST);
        }

        if (value == null || "".equals(value)) {
            return true;
        }

        return false;
    }

    /* 
     * This method is to get the iterator based on the passed in iterator name.
     */
    public static DCIteratorBinding getIterator(String iterName) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:getIterator:Parameters : iterName = " + 
                             iterName, AppsLogger.FINEST);
        }

        DCIteratorBinding iter = null;

        try {
            // Lookup failures are logged and turned into a null return, so every caller must check
            // for null.
            iter = ADFUtil.getDCIteratorBinding(iterName);
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(SrsManagerUiUtil.class, e);
            }

        }
        return iter;
    }

    /*
     * This method is to get the current row from the passed in iterator.
     */
    public static Row getCurrentRow(DCIteratorBinding iter) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:getCurrentRow:Parameters : iter = " + 
                             iter, AppsLogger.FINEST);
        }

        if (iter != null) {

            return iter.getCurrentRow();
        }

        return null;
    }


    /* 
     * This method is to check whether the passed in String is a Number or not.
     * An empty String is treated as valid.
     */
    public static boolean isValidNumberFormat(String numStr) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:isValidNumberFormat:Parameters : numStr = " + 
                             numStr, AppsLogger.FINEST);
        }

        // Empty input counts as valid, so a blank optional field passes the check.
        if (isEmpty(numStr)) {

            return true;
        }

        try {
            // Parsing goes through Double, so forms such as "1e3" and "NaN" also pass. Only the
            // NumberFormatException outcome matters here.
            new Double(numStr);

            return true;

        } catch (NumberFormatException numExp) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(SrsManagerUiUtil.class, numExp);
            }
            return false;
        }

    }

    /* 
     * This method is to check whether the passed in String is a Integer or not.
     * An empty String is treated as valid.
     */
    public static boolean isValidIntegerFormat(String intStr) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:isValidIntegerFormat:Parameters : intStr = " + 
                             intStr, AppsLogger.FINEST);
        }

        if (isEmpty(intStr)) {
            return true;
        }

        try {
            // Accepts only values within int range. For example, "2147483648" fails, and so does a
            // decimal such as "1.5".
            new Integer(intStr);

            return true;

        } catch (NumberFormatException numExp) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(SrsManagerUiUtil.class, numExp);
            }
            return false;
        }

    }

    /*
     * This method is to display the confirmation message after the commit
     */
    public static void setConfirmationMessage(String message) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:setConfirmationMessage:Parameters : message = " + 
                             message, AppsLogger.FINEST);
        }

        if (isEmpty(message)) {
            return;
        }

        // The message is stored in request scope under statusMessage, so it lasts only for the
        // current request.
        ADFUtil.setEL("#{requestScope.statusMessage}", message);

    }
    
    /** Gets the FND message "messageKey" and updates the tokens with the
     * values provided.
     * appShortName - Application short name of the message
     * messageKey - Key of the message
     * tokenKeys - List of token keys to look up in the message and the token values
     * tokenValues - Token key and the value to replace the token key
     */
    public static String getFNDMessage(String appShortName, String messageKey,
                                       List tokenKeys,
                                       HashMap tokensValues) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:getFNDMessage:Parameters : appShortName = " + 
                             appShortName + ",messageKey=" + messageKey, AppsLogger.FINEST);
        }


        String messageString;
        try {
            OAApplicationModule appModule = getOAApplicationModule();
            // Missing arguments return a literal text, not null, so callers cannot tell it apart
            // from a formatted message by checking for null.
            if (appModule == null || appShortName == null ||
                messageKey == null)
                return "Invalid parameters passed to getFNDMessage()";
               
            
            MessageServiceAM svc =
                (MessageServiceAM)appModule.getFNDNestedService("MessagesService");
            // When either the keys or the map is null, the message is formatted with no tokens.
            if (tokenKeys == null || tokensValues == null) 
                return svc.formatText(appShortName, messageKey, null);

            TokenValueVO tokenValVO =
                (TokenValueVO)svc.findViewObject("TokenValue");
            int listSize = tokenKeys.size();
            List<TokenValueVORow> tokenRows =
                new ArrayList<TokenValueVORow>(listSize);
            // Rows are built in the order of tokenKeys. A key that has no entry in the map gets a
            // null value.
            for (int listIndex = 0; listIndex < listSize; listIndex++) {
                String tokenName = (String)tokenKeys.get(listIndex);
                String tokenValue = (String)tokensValues.get(tokenName);
                TokenValueVORow tokenValRow =
                    (TokenValueVORow)tokenValVO.createRow();
                tokenValRow.setName(tokenName);
                tokenValRow.setValue(tokenValue);
                tokenRows.add(tokenValRow);
            }
            messageString = svc.formatText(appShortName, messageKey, tokenRows);

        } catch (Exception e) {
            return null;
        }
        return messageString;
    } //getFNDMessage

    
    public static OAApplicationModule getOAApplicationModule() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiUtil.class, 
                             "Entering Method:getOAApplicationModule:", 
                             AppsLogger.FINEST);
        }

        FacesContext fctx = FacesContext.getCurrentInstance();
        ExpressionFactory exp = 
            fctx.getApplication().getExpressionFactory();
        // Resolves the page's #{bindings} container, so this works only while a binding container
        // is current. Otherwise bc is null and the next line throws.
        DCBindingContainer bc = 
            (DCBindingContainer)exp.createValueExpression(fctx.getELContext(),
                                                          "#{bindings}",
                                                          DCBindingContainer.class).getValue(fctx.getELContext());
        return (OAApplicationModule)bc.getDataControl().getApplicationModule();
    }
}
