/*
 * Central table of endpoint URLs and fixed request values for the network layer. Most entries
 * append a path to MAIN_SERVER_URL; a few are absolute addresses or plain parameter values, and
 * one group names upload folders. As interface fields, all are implicitly public static final.
 * Every field except API_AMAZON_S3_FILE_NAME_CREATION is a compile-time constant, so callers get
 * the string inlined and reading it never initializes the interface. Each address is complete,
 * which suits the @Url parameters of ApiInterface, since they take full URLs.
 */
package com.Rennovik.SunilRennovik.Utils.Network;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import java.util.Calendar;

public interface API {

    // Server type
    String API_SERVER_TYPE              = "LIVE";

    // Main server URL
    String MAIN_SERVER_URL              = "https://api.learnapp.example/index.php/json_api";

    // Base URLs
    String BASE_URL                     = "https://api.learnapp.example/";
    /**
     * Second host, used as the prefix of API_ON_REQUEST_CREATE_VIDEO_LICENSE instead of
     * MAIN_SERVER_URL; its path sits under index.php/rest_api, not json_api.
     */
    String BASE_URL_VIDEPCRYPT          = "https://www.videocrypt.in/";

    /**
     * Plain parameter values, not addresses, so neither is prefixed with a server URL.
     */
    String API_CHANNELID                = "WAP";
    String API_INDUSTRYTYPE_ID          = "Retail108";
    /**
     * Changing MAIN_SERVER_URL moves these and every other concatenated endpoint together, but
     * callers only pick up the change once they are recompiled, because the joined string is
     * inlined into them.
     */
    String API_OTP_VERIFY               = MAIN_SERVER_URL + "/user/Users/validate_otp";
    String API_RESEND_OTP               = MAIN_SERVER_URL + "/user/Users/send_otp";


    // Category
    String API_CATEGORY_TERMS_AND_CONDITIONS = MAIN_SERVER_URL + "/Pages/terms_n_conditions";


    String API_GET_EVENT_REGISTRATION_DETAIL = MAIN_SERVER_URL + "/events/Events/get_event_registration_detail";
    String API_INTERESTED_IN_EVENT = MAIN_SERVER_URL + "/bookings/Booking/user_interest_in_event";

    /**
     * Computed once, when the interface is first initialized by a read of this field: the id of
     * the object stored under LOGIN_USER, an underscore, then the millisecond time at that moment.
     * Every later read in the same process returns that same string, for example 42_ followed by
     * that single timestamp, even after another user logs in.
     */
    String API_AMAZON_S3_FILE_NAME_CREATION = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId() + "_" +Calendar.getInstance().getTimeInMillis();
    /**
     * Bucket-and-folder paths, not URLs. All six share the first segment and differ only in the
     * folder after the slash, so moving to another bucket means editing each one.
     */
    String API_AMAZON_S3_BUCKET_NAME_PROFILE_IMAGES = "sample-apps-production/profile_images";
    String API_AMAZON_S3_BUCKET_NAME_FANWALL_IMAGES = "sample-apps-production/fanwall_images";
    String API_AMAZON_S3_BUCKET_NAME_COMMENT = "sample-apps-production/comment_images";
    String API_AMAZON_S3_BUCKET_NAME_FEEDBACK = "sample-apps-production/feedback_images";
    String API_AMAZON_S3_BUCKET_NAME_DOCUMENT = "sample-apps-production/doc_folder";
    String API_AMAZON_S3_BUCKET_NAME_VIDEO_IMAGES = "sample-apps-production/video_thumbnails";
    String API_COMPLETE_TRANSACTION = MAIN_SERVER_URL + "/courses/course/complete_transaction";
    String API_CHECK_COURSE_PREQUISITE_CONDITION = MAIN_SERVER_URL + "/courses/course/check_course_prequisite_condition";
    String API_COURSE_IN_APP_TRANSACTION = MAIN_SERVER_URL + "/data_model/courses/course/complete_in_app_purchase_transaction";

    String API_SUCCESS_STORIES = MAIN_SERVER_URL + "/video/Video_channel/success_story";

    String API_CITY = MAIN_SERVER_URL + "/Country/cities";
    String API_STATE = MAIN_SERVER_URL + "/Country/states";
    String API_COUNTRY = MAIN_SERVER_URL + "/Country/countries";

    String API_DEMAT_BANNER = MAIN_SERVER_URL + "/Pages/demat_banner";

    //Paytm
    String API_PAYTM_MID  = "12345678";
    String API_PAYTM_WEBSITE = "DelhiAWAP";
    /**
     * Ends with an empty ORDER_ID query parameter, so the order id is appended directly to this
     * string.
     */
    String API_CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";


    //CC Avenue
    String API_CCAVENUE_RSA_URL = "https://payhelper.example/ccavenue/GetRSA.php";
    /**
     * The redirect and cancel addresses are identical, so one response handler receives both
     * outcomes.
     */
    String API_CCAVENUE_REDIRECT_URL = "https://payhelper.example/ccavenue/ccavResponseHandler.php";
    String API_CCAVENUE_CANCEL_URL = "https://payhelper.example/ccavenue/ccavResponseHandler.php";
    String API_CCAVENUE_TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    String MY_NEWSLETTER_DETAIL = MAIN_SERVER_URL + "/courses/Course/my_single_newsletter_info_raw";


    String API_GET_ALL_CATEGORY_DATA = MAIN_SERVER_URL + "/courses/course/get_all_category_data";
    String API_GET_LANDING_PAGE_DATA = MAIN_SERVER_URL + "/courses/course/get_landing_page_data";
    String API_GET_FILE_LIST_CURRICULUM = MAIN_SERVER_URL + "/courses/Course/get_all_file_info";
    String API_GET_MY_COURSE_DATA = MAIN_SERVER_URL + "/courses/my_courses/get_list_of_my_courses";
    String API_GET_MY_NEWSLETTERS_DATA = MAIN_SERVER_URL + "/courses/my_courses/get_list_of_my_newsletter";
    String API_GET_DISCOUNT_PRICE = MAIN_SERVER_URL + "/courses/Course/get_discounted_price";
    String API_CONTACT_DETAIL = MAIN_SERVER_URL + "/Pages/contact_detail";
    String API_GET_APP_VERSION = MAIN_SERVER_URL + "/version/version/get_version";

    String API_GET_FAQ_DATA = MAIN_SERVER_URL + "/courses/Course/get_faq";

    String API_SINGLE_COURSE_INFO_RAW = MAIN_SERVER_URL + "/courses/course/get_single_course_info_raw";
    String API_INITIALIZE_COURSE_PAYMENT = MAIN_SERVER_URL + "/courses/Course/initialize_course_transaction";

    //Videocrypt
    String API_ON_REQUEST_CREATE_VIDEO_LICENSE = BASE_URL_VIDEPCRYPT + "index.php/rest_api/courses/course/on_request_create_video_license";
    /**
     * A complete address on its own host, built from neither base constant; the next line requests
     * a link through the main server instead.
     */
    String API_ON_REQUEST_CREATE_VIDEO_LINK = "https://api.videocrypt.com/getVideoDetailsDrm";
    String API_REQUEST_CREATE_VIDEO_LINK = MAIN_SERVER_URL + "/courses/course/on_request_create_video_link";
    String API_SKIP_USER_TOKEN = MAIN_SERVER_URL + "/user/Users/skip_user_token";
    String API_USER_LOGIN_AUTHENTICATION = MAIN_SERVER_URL + "/user/registration/login_authentication";
    String API_UPDATE_DEVICE_TOKEN = MAIN_SERVER_URL + "/user/registration/update_device_info";
    String API_CHECK_DEVICE_TOKEN = MAIN_SERVER_URL + "/Pages/check_device_token";

    String API_GET_NOTIFICATION = MAIN_SERVER_URL + "/notification_genrator/Activity_logger/get_notification_list";
    String API_SEND_PUSH_NOTIFICATION = MAIN_SERVER_URL + "/notification_genrator/Activity_logger/send_push_notification";
    String API_CLEAR_DATA = MAIN_SERVER_URL + "/courses/my_courses/clear_data";
    String API_GET_CURRENT_DATE = MAIN_SERVER_URL + "/courses/Course/get_current_date";
    /**
     * Absolute page address on a different host and outside the json_api path;
     * API_CATEGORY_TERMS_AND_CONDITIONS is the json_api endpoint with a similar name.
     */
    String API_TERM_AND_CONDITION = "https://learnapp.example/index.php/web_panel/pages/terms_and_condition";


    /**
     * Account endpoints; FORGOT_PASSWORD, unlike the rest, has no API_ prefix, so a search by
     * prefix misses it.
     */
    String API_LOGIN = MAIN_SERVER_URL + "/user/Users/login";
    String API_SIGNUP = MAIN_SERVER_URL + "/user/Users/registration";
    String API_UPDATE_USER = MAIN_SERVER_URL + "/user/Users/update_user";
    String API_APPLY_COUPON_CODE = MAIN_SERVER_URL + "/courses/course/apply_coupon_code";
    String API_HOME = MAIN_SERVER_URL + "/home/Home/home_images";
    String API_MY_EVENTS_LIST = MAIN_SERVER_URL + "/events/Events/my_events";
    String API_MY_PREMIMUM_VIDEOS = MAIN_SERVER_URL + "/courses/my_courses/get_list_of_my_videos";
    String API_CONTACT_US = MAIN_SERVER_URL + "/Pages/contact_us";
    String API_LOGOUT = MAIN_SERVER_URL + "/Pages/logout";
    String API_SEND_FEEDBACK = MAIN_SERVER_URL + "/Pages/feedback";
    String API_LIST_OF_FEEDBACK = MAIN_SERVER_URL + "/Pages/list_for_feedback";
    String FORGOT_PASSWORD = MAIN_SERVER_URL + "/user/Users/forget_password";

    String API_YOUTUBE_LANDING_PAGE_DATA = MAIN_SERVER_URL + "/youtube/Youtube/youtube_landing_page_data";
    String API_YOUTUBE_LIST = MAIN_SERVER_URL + "/youtube/Youtube/get_youtube_list";

    String API_GALLERY_IMAGE_LIST = MAIN_SERVER_URL + "/gallery/Gallery/get_gallery_image_list";
    String API_GALLERY_LIST = MAIN_SERVER_URL + "/gallery/Gallery/get_gallery_list";

    String API_SEND_PDF_TO_MAIL = MAIN_SERVER_URL + "/courses/Course/mail_course_files";
    String API_CHECK_USER_PAYMENT_STATUS_FOR_CALCULATOR = MAIN_SERVER_URL + "/courses/Course/check_user_payment_status_for_calc";
    String API_CALCULATOR = MAIN_SERVER_URL + "/courses/Course/app_calculator";
    String API_OPEN_DEMAT_ACCOUNT = "https://zerodha.com/open-account?c=YOUR_REFERRAL_CODE";

    String API_QR_CODE_AUTHENTICATION = MAIN_SERVER_URL + "/events/Events/qr_authentication";
}
