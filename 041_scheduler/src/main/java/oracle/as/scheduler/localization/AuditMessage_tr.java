/*
 * Supplies Turkish audit message patterns as a ListResourceBundle whose getContents returns the
 * static key/pattern table. The two static helpers do not read that table directly. Each call asks
 * ResourceBundle.getBundle for the family named by AuditMessage's class name under the JVM default
 * locale, so the language they return depends on that locale, not on the class they are invoked
 * through. getString fills {n} placeholders via MessageFormat, and getMessage returns the raw
 * pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * This class contains all audit related messages
 */
public
class AuditMessage_tr extends ListResourceBundle {

	/**
	 * Hands back the shared array itself, and ListResourceBundle reads it as two-element {key,
	 * pattern} pairs when it builds its lookup.
	 */
	protected Object[][] getContents() {
		return m_content;
	}

	/**
	 * Patterns use MessageFormat's zero-based {n} slots, so a caller must supply one value per
	 * slot; for example, REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END takes seven values, {0} to
	 * {6}.
	 */
	static final private Object[][] m_content = {
   {"REQUEST_SUBMIT_DEF_START","İstek no {0}, {1}, tanım {2}, başlangıç tarihi {3}."},
   {"REQUEST_SUBMIT_DEF_TRIGGER_START_END","İstek no {0}, {1}, tanım {2}, tetikleyici {3}, başlangıç tarihi {4}, bitiş tarihi {5}."},
   {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END","İstek no {0}, {1}, tanım {2}, zamanlama {3}, tetikleyici {4}, başlangıç tarihi {5}, bitiş tarihi {6}."},
   {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END","İstek no {0}, {1}, tür {2}, zamanlama {3}, tetikleyici {4}, başlangıç tarihi {5}, bitiş tarihi {6}."},
   {"REQUEST_SUBMIT_DEF_CONTEXT","İstek no{0}, {1}, tanım {2}, bağlam istek no {3}, bağlam kurum no {4}."},
   {"TARGET_REQUEST_ID", "İstek no {0}."},
   {"REQUEST_UPDATE_PARAMETER","İstek no {0}, parametre {1}, yeni değer {2}."},
   {"REQUEST_UPDATE_SCHEDULE_START_END","istek no {0}, zamanlama {1}, yeni zamanlama detayları {2}, başlangıç tarihi {3}, bitiş tarihi {4}."},
   {"REQUEST_UPDATE_SCHEDULE","istek no {0}, zamanlama detayları {1}."},
   {"REQUEST_UPDATE_SCHEDULE_START_END_1","istek no {0}, başlangıç tarihi {1}, bitiş tarihi {2}."},
   {"REQUEST_PUBLISH_APP_EVENT","Hedef uygulama {0}, uygulama etkinliği {1}."},
   {"REQUEST_EXECUTE_EVENT","İstek no {0}, jobDefinition {1}, gönderen {2}, {3} olarak çalıştır."},
   {"REQUEST_PREPROCESS_EVENT","İstek no {0}, jobDefinition {1}, gönderen {2}, {3} olarak çalıştır."},
   {"REQUEST_INITIATE_EVENT","İstek no {0}, jobDefinition {1}, gönderen {2}, {3} olarak çalıştır."},
   {"REQUEST_FINALIZE_EVENT","İstek no {0}, jobDefinition {1}, gönderen {2}, {3} olarak çalıştır."},
   {"REQUEST_POSTPROCESS_EVENT","İstek no {0}, jobDefinition {1}, gönderen {2}, {3} olarak çalıştır."},
   {"REQUEST_RECOVERY_EVENT","İstek no {0} kurtarıldı."},
   {"REQUEST_CREATE_OUTPUT","İstek no {0} çıktı {1} yaratıldı."},
   {"REQUEST_DELETE_OUTPUT","İstek no {0} çıktı {1} silindi."},

   {"METADATA_ADD_EVENT","{0} {1} yaratıldı."},
   {"METADATA_COPY_EVENT","{0} {1}, {2} kaynağından kopyalandı."},
   {"METADATA_DELETE_EVENT","{0} {1} silindi."},
   {"METADATA_UPDATE_EVENT","{0} {1}, {2} değerleriyle güncellendi."},
   {"METADATA_CUST_EVENT","{0} {1}, {2} değerleriyle özelleştirildi."},
   {"METADATA_PERMISSION_CHECK","MetadataPermission denetimi: toplam {0} meta veri denetlendi, denetimi geçen sayısı: {1}, denetimi geçemeyen sayısı: {2}."},

   {"USERCONTEXT_SWITCH","{0} kullanıcısına geçiş yapın."},
   {"DATASECURITY_CHECK","Veri güvenliği Denetimi: istek no {0}, sonuç: {1}."},
   {"DATASECURITY_QUERY","Güvenlik denetimi {0} aldı."},
   {"RUNTIME_DATA_PERMISSION_CHECK","RuntimeDataPermission {0} denetimi, sonuç {1}."},

   {"REQUEST_PROCESSOR_START","RequestProcessor:Başlatıldı."},
   {"REQUEST_PROCESSOR_STOP","RequestProcessor:Durduruldu."},
   {"REQUEST_PROCESSOR_CHANGE","RequestProcessor:Değiştirildi."},
   {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT","İstekİşleyici:İş parçası sayısı {0} olarak değişti."},
   {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD","İstekİşleyici:Gereksinim eşiği {0} olarak değişti."},
   {"REQUEST_PROCESSOR_ADD_BINDING","İstekİşleyici: Bağlı {0} iş ataması."},
   {"REQUEST_PROCESSOR_REMOVE_BINDING","İstekİşleyici:{0} iş atamasının bağlaması kaldırıldı."},
   {"REQUEST_PROCESSOR_CHANGE_BINDING","İstekİşleyici:{0} iş atamasının bağlama modu {1} olarak değiştirildi."},

   {"REQUEST_DISPATCHER_START","RequestDispatcher:Başlatıldı."},
   {"REQUEST_DISPATCHER_STOP","RequestDispatcher:Durduruldu."},
   {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL","İstekDağıtıcı:Maksimum Yoklama aralığı {0} olarak değiştirildi."},

   {"ESS_CONFIG_CHANGE_DELETE","propertyName: {0}."},
   {"ESS_CONFIG_CHANGE_ADD","propertyName: {0}, değer: {1}."},
   {"ESS_CONFIG_CHANGE_UPDATE","propertyName: {0}, yeni değer: {1}."},
   {"ESS_CONFIG_CHANGE_UNCUSTOMIZE","özelleştirmeyi kaldır:propertyName: {0}."},

   {"REQUEST_FORCE_CANCEL","{0} istek no. iptali manuel olarak tamamlandı."},
 };

    /**
     * Returns a localized message based on the key value that matches the
     * parameter values passed in.
     *
     * @param inKey
     *        name of the message key
     * @param values
     *        a list of values to replace the message parameters
     *
     * @return localized message or key if no matches in the localized message
     *         resource
     */
    public static String getString(String inKey, String ... values)
    {
        // The locale is read on every call, so changing the default locale at runtime changes the
        // language of later messages.
        Locale         locale   = Locale.getDefault();
        // Resolves by the AuditMessage base name, so only a Turkish default locale lands on this
        // table; a MissingResourceException from this lookup sits outside the try below and always
        // propagates.
        ResourceBundle resBdl   = ResourceBundle.getBundle(
            AuditMessage.class.getName(), locale);
        String         msg      = null;
        String         result   = null;

        // Only an explicit null array takes this path, since getString(key) with no values passes
        // an empty array. Here the pattern is returned unformatted, and a missing key throws
        // instead of falling back to the key.
        if (values == null)
            result = resBdl.getString(inKey);
        else
        {
            // A missing key or a malformed pattern throws inside this block and is turned into the
            // key fallback below.
            try
            {
                // Each {n} takes values[n], and slots beyond the end of the array stay as literal
                // {n}; e.g. REQUEST_UPDATE_PARAMETER with "42", "timeout", "30" gives İstek no 42,
                // parametre timeout, yeni değer 30.
                msg = MessageFormat.format (resBdl.getString(inKey),
                    (Object []) values);
            }
            catch (Exception ex)
            {
                msg = null;
            }
            // MessageFormat does not return null, so msg is null only after an exception, and the
            // caller then gets inKey itself.
            if (msg != null)
                result = msg;
            else
                result = inKey;
        }

        return result;
    }

    /**
     * Retrieves the message string related to the key.
     * @param inKey - Message key
     * @return returns the message string
     */
    public static String getMessage (String inKey)
    {
        Locale         locale   = Locale.getDefault();
        ResourceBundle resBdl   = ResourceBundle.getBundle(
            AuditMessage.class.getName(), locale);

        // Returns the pattern with its placeholders untouched; a missing key throws
        // MissingResourceException, whereas getString's formatting path returns the key.
        return resBdl.getString(inKey);
    }//getMessage
}
