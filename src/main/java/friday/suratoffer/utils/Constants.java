/*
 * Gathers shared string and integer constants: broadcast and preference keys, notification ids,
 * and the endpoint addresses the app calls for menus, images, SOS, customer service, bank, health
 * and feedback data, plus its store link.
 */
package friday.suratoffer.utils;

public class Constants {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String RESPONSE = "response";
    public static final String TOPIC_GLOBAL = "global";
    public static final String SHARED_PREF = "ah_firebase";
    public static final int SUCCESS = 1;

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    /**
     * Not final, but MENU_IMAGE below is computed once when the class initializes, so reassigning
     * this later leaves MENU_IMAGE unchanged.
     */
    public static String IP_ADDRESS = "http://192.168.1.107:8084/SuratOffers/";

    public static final String MENU_IMAGE = IP_ADDRESS + "images/";
    public static final String MENU_URL = "http://app-backend.example/api/offer.php";
    public static final String SHOP_OFFER_IMAGE_URL = "http://app-backend.example/api/shop_image.php";
    public static final String OFFER_IMAGE_URL = "http://app-backend.example/api/offer_image.php";

    public static final String SOS_CATEGORY_URL = "http://app-backend.example/api/sos.php";
    public static final String CS_URL = "http://app-backend.example/api/customerservice.php";
    public static final String BANK_URL = "http://app-backend.example/api/bank.php";
    public static final String HEALTH_URL = "http://app-backend.example/api/health.php";
    public static final String FEEDBACK_URL = "http://app-backend.example/api/feedback.php";
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=friday.suratoffer";
}
