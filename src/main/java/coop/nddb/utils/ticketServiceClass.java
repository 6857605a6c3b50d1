/*
 * Constants for a SOAP ticket service. The endpoint URL is the namespace plus the .asmx page, the
 * SOAP action base is the namespace itself, and the underscore-prefixed strings name web methods.
 */
package coop.nddb.utils;

public class ticketServiceClass {
    public static String WebService = "ticketServicesWebService.asmx";
    public static String NAMESPACE =namespace();

    /**
     * Static fields initialize in textual order, so NAMESPACE must stay above this line or URL
     * would start with null.
     */
    public static String URL = ticketServiceClass.NAMESPACE + ticketServiceClass.WebService;
    public static String SOAP_ACTION = ticketServiceClass.NAMESPACE;

    public static String namespace(){

        return"http://tickets.example/ticketService/";

    }

    public static String _GetTickets = "GetNewAssignTickets";
    public static String _Semen_StrawSeries = "Semen_StrawSeries";
    public static String _getNotification = "getNotification";
    public static String _getNotificationCount = "getNotificationCount";
    public static String _getDynamicUrl = "getDynamicUrl";
    //add new suggestion
    public static String _insertModuleSuggestion = "insertModuleSuggestion";
}
