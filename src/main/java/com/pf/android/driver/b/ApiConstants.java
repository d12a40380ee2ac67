/*
 * Holds the string values the driver app's network and UI code read: a service base URL, operation
 * names whose fields end in Method, numeric status strings, website page URLs, and app and
 * platform identifiers. Every field is public, static and non-final. Any code can reassign one at
 * run time, and every later reader sees the new value. Many of the operation values are
 * abbreviated or spelled differently from their field names. The value, not the field name, is the
 * literal sent or used.
 */
package com.pf.android.driver.b;

public class   ApiConstants {
    /**
     * The base URL ends in a slash, so an operation name can follow it directly; for example,
     * baseUrl + referralMethod ends in "/GetReferal".
     */
    public static String baseUrl ="https://svcdriver.freight-app.example/android/PFService.svc/";

    public static String rdPrefix ="RD";

    public static String referralMethod ="GetReferal";
    public static String driverReferalCodeMethod ="GetDriverReferalCode";
    public static String updateTokenIdMethod ="UpdTokenId";
    public static String autoVerifyDriverMethod="AutoVerifyDriver";
    /**
     * Several status fields hold the same digit, such as statusTwo, statusTwoB, statusTwoC and
     * statusTwoD all being "2". They are separate fields, so reassigning one leaves the others
     * unchanged.
     */
    public static String statusTwo="2";
    public static String statusZero="0";
    public static String getDriverCurrentOrderMethod ="GetDriverCurrentOrder";
    public static String fetchDriverCurrentOrderMethod ="FetchDriverCurrentOrder";
    public static String updateDriverOrderStatusMethod ="UpdDriverOrderStatus";
    public static String updateDriverStatusMethod ="UpdDriverStatus";
    public static String statusThree="3";
    public static String statusOne="1";
    public static String statusFive="5";
    public static String statusTwoB="2";
    public static String statusTwoC="2";
    public static String statusSix="6";
    public static String statusSeven="7";
    public static String statusEight="8";
    public static String statusTwoD="2";
    public static String statusOneB="1";
    public static String statusOneC="1";
    public static String statusOneD="1";
    /**
     * Operation values are exact identifiers, so spellings such as "EditDEmail" and
     * "GetDrivercompletedOrders", with its lowercase c, must be kept character for character.
     */
    public static String editDriverEmailMethod ="EditDEmail";
    public static String updateCustomerOrderMethod ="UpdateCustomerOrder";
    public static String getDriverCustomerCareMethod ="GetDCustomerCare";

    public static String getDriverOrderMethod ="GetDriverOrder";
    public static String updateReceivingFinalPaymentMethod ="UpdReceivingFinalPayment";
    public static String updateDriverFinalPaymentReceivingMethod ="UpdDrFinalPaymentReceiving";
    public static String sendNotificationMethod ="SendNotification";
    public static String getDriverNotificationsMethod ="GetDriverNotifications";
    public static String getDriverOrderStatusMethod ="GetDriverOrderStatus";
    public static String inCustomerDetailTestMethod ="InCustomerDetailTest1";
    public static String getDriverByMethod ="GetDriverByM";
    public static String verifyDriverOtpMethod ="VerifyDOTP";
    public static String updateStartPortMethod ="UpdStartPort";
    public static String updateEndPortMethod ="UpdEndPort";
    public static String verifyDriverTokenMethod ="VerifyDToken";

    public static String myOrderToNextDriverMethod ="MyOrderToNextDriver";
    public static String getTotalPortMethod ="GetTotalPort";
    public static String getDriverCancelledOrdersMethod ="GetDriverCancelledOrders";
    public static String getDriverAllOrdersMethod ="GetDriverAllOrders";
    public static String getDriverCompletedOrdersMethod ="GetDrivercompletedOrders";
    public static String getDriverAdvanceOrdersMethod ="GetDriverAdvanceOrders";
    public static String statusOneE="1";
    public static String statusTwoE="2";
    public static String statusThreeB="3";
    public static String statusFour="4";
    public static String statusFiveB="5";

    /**
     * These are complete page addresses rather than names relative to baseUrl.
     */
    public static String privacyPolicyUrl ="http://www.freight-app.example/Home/PrivacyPolicy";
    public static String termsConditionsUrl ="http://www.freight-app.example/home/termsconditions";
    public static String faqUrl ="http://www.freight-app.example/Home/Faq";
    public static String indexUrl ="http://www.freight-app.example/Home/Index";
    public static String contactUrl ="http://www.freight-app.example/Home/Contact";
    public static String statusOneF="1";
    public static String statusSixB="6";
    public static String statusOneG="1";
    public static String updateDriverLatLngMethod ="UpdDriverLatLng";
    public static String updateDriverLatLngAddressMethod ="UpdDriverLatLngAddress";
    /**
     * The value abbreviates the field name: updateDriverLatLngAddressAppVersionMethod holds
     * "UpdDrLatLngAddressAppVrsn".
     */
    public static String updateDriverLatLngAddressAppVersionMethod ="UpdDrLatLngAddressAppVrsn";
    public static String statusOneH="1";
    public static String statusOneI="1";
    public static String statusTwoF="2";


    //driver offline method

    public static String myOffDutyOrderToNextDriverMethod ="MyOffDutyOrderToNextDriver";
    public static String checkDriverExistsMethod ="CheckDriverExists";
    public static String appCode ="FRTAPP";
    /**
     * Stored as digits only, with no separators or country prefix.
     */
    public static String supportPhoneNumber ="5550100123";
    public static String getAppVersionMethod ="GetMyAppVrsn";
    /**
     * These identifiers are lowercase literals.
     */
    public static String partnerAppType ="partnerapp";
    public static String androidPlatform ="android";
    public static String getActualFareMethod ="GetActualFare";
 }
