/*
 * Supplies the French texts for the schedule messages as a ListResourceBundle, using the same keys
 * as the Spanish table. getContents returns a static key/text table that the JDK loads into a
 * lookup map on the first key request. For example, getString("LBL_WEEKLY") on this bundle yields
 * "Toutes les semaines". Through ResourceBundle.getBundle, a French locale such as fr_FR resolves
 * to this class when no more specific bundle exists. A key absent here is then looked up in the
 * parent bundle for the base name.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * This class enables localization of messages specific to Schedule.
 */
public class ScheduleModelMsg_fr extends ListResourceBundle {
    //overriding getContents()
    public Object[][] getContents() {
        // Hands back the static array itself on every call. Row order does not affect lookups,
        // because the rows are copied into a map keyed by the first element. Every row must pair a
        // String key with a non-null value, or the first lookup fails with an exception.
        return contents;
    }

    static final Object[][] contents = {
        {"SAVED_SCHEDULE",
         "Planification enregistr\u00e9e avec MetadataObjectId : "},
        {"SAVESCH_FAILURE", "Impossible d'enregistrer la planification "},
        {"JOBDEF_NULL", 
         "Indiquez un nom de d\u00e9finition du travail"},
        {"JOBDEFPKG_NULL", 
         "Indiquez un nom de package de d\u00e9finition du travail"},
        {"JOBDEF_INVALID", 
         "Nom de d\u00e9finition du travail non valide. Indiquez un nom de d\u00e9finition du travail valide"},
        {"JOBDEFPKG_INVALID", 
         "Nom de package de d\u00e9finition du travail non valide. Indiquez un nom de package de d\u00e9finition du travail valide"},
        {"JOB_NOT_FOUND", "Echec de la requ\u00eate sur la d\u00e9finition du travail"},
        {"REQ_SUBMISSION_SUCCESS", "La demande {0} a \u00e9t\u00e9 soumise."},
        {"REQ_SUBMISSION_FAILURE",
         "Erreur lors de la soumission de la demande"},
        {"VO_NOT_FOUND", "Objet vue introuvable, "},
        {"STARTDATE_INVALID", "Date de d\u00e9but non valide"},
        {"ENDDATE_INVALID", "Date de fin non valide"},
        {"INVALID_HOURLY_INTERVAL", 
         "Saisissez un intervalle en heures/minutes valide"},
        {"MINUTE_INTERVAL_NULL", 
         "Saisissez un intervalle en minutes valide"},
        {"HOUR_INTERVAL_NULL", 
         "Saisissez un intervalle en heures valide"},
        {"WEEKS_INTERVAL_NULL", 
         "Saisissez un intervalle en semaines valide"},
        {"DAYS_INTERVAL_NULL", 
         "Saisissez un intervalle en jours valide"},
        {"NULL_STARTDATE", "La date de d\u00e9but ne peut pas \u00eatre NULL"},
        {"NULL_ENDDATE", "La date de fin ne peut pas \u00eatre NULL"},
        {"NULL_DATE_OF_MONTH", 
         "S\u00e9lectionnez au moins un jour du mois"},
        {"NULL_DAY_OF_MONTH", 
         "S\u00e9lectionnez au moins un jour de la semaine"},
        {"NULL_WEEK_OF_MONTH", 
         "S\u00e9lectionnez au moins une semaine du mois"},
        {"NULL_MONTH", 
         "S\u00e9lectionnez au moins un mois"},
        {"NULL_NAME_SCHEDULE", 
         "Le nom de planification ne peut pas \u00eatre vide. Saisissez un nom de planification correct."},
        {"NULL_PACKAGE_SCHEDULE", 
         "Le nom de package ne peut pas \u00eatre vide. Saisissez un nom de package correct."},
        {"START_BEFORE_CURRENT", 
         "La date de d\u00e9but ne peut pas \u00eatre ant\u00e9rieure \u00e0 la date en cours"},
        {"START_EQUALS_END", 
         "La date de fin ne peut pas \u00eatre \u00e9gale \u00e0 la date de d\u00e9but"},
        {"END_BEFORE_START", 
         "La date de fin ne peut pas \u00eatre ant\u00e9rieure \u00e0 la date de d\u00e9but"},
        {"ADDBACK_FAILED", 
         "Impossible d'ajouter \u00e0 nouveau cet \u00e9l\u00e9ment car il fait d\u00e9j\u00e0 partie de la planification"},
        {"ADDTIME_FAILED", 
         " Impossible d'ajouter l'heure car elle fait d\u00e9j\u00e0 partie de la planification"},
        {"JOBSET_INVALID", 
         "Nom d'ensemble de travaux non valide. Indiquez un nom d'ensemble de travaux valide"},
        {"JOBSET_NOT_FOUND", "Echec de la requ\u00eate sur le jeu de travaux"},
        {"SCHEDULENAME_INVALID", 
         "D\u00e9tails de la planification non valides. Indiquez des d\u00e9tails valides pour la planification"},
        {"FEBRUARY_DATES_INVALID", 
         "Le mois de f\u00e9vrier ne peut pas contenir les dates 30 et 31."},
        {"NO_SCHEDULES_TO_ADDBACK", 
         "L'entr\u00e9e de programmation s\u00e9lectionn\u00e9e n'a pas \u00e9t\u00e9 enlev\u00e9e et ne peut donc pas \u00eatre ajout\u00e9e \u00e0 nouveau"},
        {"JOB_DEFINITION_NO_READ_PERMISSION", 
         "L'utilisateur ne dispose pas d'autorisation en lecture pour la d\u00e9finition du travail"},
        {"JOB_DEFINITION_NO_EXECUTE_PERMISSION", 
         "L'utilisateur n'est pas autoris\u00e9 \u00e0 ex\u00e9cuter la d\u00e9finition du travail"},
        {"JOB_SET_NO_EXECUTE_PERMISSION", 
         "L'utilisateur n'est pas autoris\u00e9 \u00e0 ex\u00e9cuter l'\u00e9l\u00e9ment JobSet"},
        {"JOB_SET_NO_READ_PERMISSION", 
         "L'utilisateur ne dispose pas d'autorisation en lecture pour l'\u00e9l\u00e9ment JobSet"},
        {"JOB_SET_NOT_FOUND", "L'objet JobSet est introuvable."},
        {"JOB_SET_INIT_ERROR", 
         "Le nom de l'ensemble de travaux ou le nom du package n'est pas valide ou l'autorisation de m\u00e9tadonn\u00e9es n'est pas correctement d\u00e9finie pour l'utilisateur. Pour plus d'informations, consultez les fichiers journaux."},
        {"NO_REPORT_ID_FOR_PRINTER", 
         "L'option d'impression ne fonctionnera pas. D\u00e9finissez un ID d'\u00e9tat pour cette d\u00e9finition du travail et r\u00e9essayez."},
        {"NO_REPORT_ID_FOR_EMAIL", 
         "L'option de courriel ne fonctionnera pas. D\u00e9finissez un ID d'\u00e9tat pour cette d\u00e9finition du travail et r\u00e9essayez."},
        {"OUTPUT_DOCUMENT_NAME_EMPTY", 
         "Le nom du document de sortie ne peut pas \u00eatre vide. Indiquez un nom valide et soumettez la demande."},
        {"FAIL_PORTLET_PRODUCER_REGISTRATION", 
         "Impossible de rechercher l'ID d'\u00e9metteur avec l'inscription dynamique"},
        {"PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND", 
         "Param\u00e8tre EXT_PortletContainerApp d\u00e9fini pour le code express de Topology Manager manquant dans la d\u00e9finition du travail."},
        {"LBL_HOURLY_MINUTE", "Toutes les heures/minutes"},
        {"LBL_DAILY", "Tous les jours"},
        {"LBL_WEEKLY","Toutes les semaines"},
        {"LBL_MONTHLY","Tous les mois"},
        {"LBL_YEARLY","Tous les ans"},
        {"LBL_CUSTOM","Personnalis\u00e9"},
        {"LBL_SECONDLY", "Toutes les secondes"},
          {"ATLEAST_ONE_RECURRENCE","Il doit exister au moins une occurrence de la programmation."},
        {"MANUALLY_ADDED","Ajout\u00e9 manuellement"},
        {"CALCULATED","Calcul\u00e9"},
        {"REMOVED","Enlev\u00e9"}
    };
}
