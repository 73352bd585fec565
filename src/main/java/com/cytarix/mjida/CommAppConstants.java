/*
 * Collects the app's server endpoints, response codes, storage key names and process-wide session
 * fields in one subclass of AppConstants. Most endpoint strings are built once by joining a
 * scheme, a host, the m/api path and a per-action suffix, so editing HOST moves them together.
 * Storage directories start as defaults under WY_MAIN_PATH_DIR, and a static initializer replaces
 * three of them with values from the app's manifest meta-data, showing a toast for each one that
 * is missing. The non-final static fields are mutable state shared by every caller in the running
 * process.
 */
package com.cytarix.mjida;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cytarix.mjida.common.util.StringUtils;
import com.cytarix.mjida.entity.AppVersion;
import com.cytarix.mjida.entity.ContentUser;
import com.wy.AppConstants;
import com.wy.AppContext;
import com.wy.widget.AppToast;

public class CommAppConstants extends AppConstants {
    /**
     * HOST repeats DOMAIN plus "/webservice" as a separate literal, so a change to DOMAIN does not
     * reach HOST or any URL built from it; the same holds for DOMAIN1/HOST1 and DOMAIN2/HOST2.
     */
    public static final String HOST = "ms.campus.example:18080/webservice";
    public static final String DOMAIN = "ms.campus.example:18080";
    public static final String HTTP = "https://";
    public static final String DOMAIN1 = "192.168.166.45:8080";
    public static final String HOST1 = "192.168.166.45:8080/webservice";
    public static final String REQUEST_PATH = "m/api";
    /**
     * Every part is a final String constant, so this and each ACTION_URL_* built from it are
     * compile-time constants; they are inlined into referencing classes, and reading them does not
     * trigger the static initializer below.
     */
    private static final String URL_API_HOST = HTTP + HOST + "/" + REQUEST_PATH + "/";


    private static final String URL_API_HOST1 = HTTP + HOST1 + "/" + REQUEST_PATH + "/";
    private static final String NET_URL_API_HOST = "https://ip.campus.example/pay/interface_mobile.php";
    public static final String URL_SPLITTER = "/";
    /**
     * Traced: HTTP + HOST + "/" + REQUEST_PATH + "/" + "version" gives the https URL ending in
     * "/webservice/m/api/version"; the other API actions differ only in the trailing suffix.
     */
    public static final String ACTION_URL_GETVERSION = URL_API_HOST + "version";
    public static final String ACTION_URL_LOGIN = URL_API_HOST + "login/v2";
    public static final String ACTION_URL_CHK_XYK = URL_API_HOST + "validateSchoolCard/v2";
    public static final String ACTION_URL_GETTV = URL_API_HOST + "getMeetingCast";
    /**
     * This and the other constants set to NET_URL_API_HOST hold the identical string (appending ""
     * changes nothing), so the value alone cannot tell those actions apart.
     */
    public static final String ACTION_URL_GIM_MY_STU = NET_URL_API_HOST;
    public static final String ACTION_URL_GIM_SCORE = NET_URL_API_HOST;
    public static final String ACTION_URL_GETFUNCLIST = URL_API_HOST + "getFuncList";
    public static final String ACTION_URL_GETHOMETOPICLIST = URL_API_HOST + "bbs/getHomeTopicList";
    public static final String ACTION_URL_GETHOTBOARDLIST = URL_API_HOST + "bbs/getHotBoardList";
    public static final String ACTION_URL_GETTOPICLIST = URL_API_HOST + "bbs/getTopicList";
    public static final String ACTION_URL_GETTOPICDETAIL = URL_API_HOST + "bbs/getTopicDetail";
    public static final String ACTION_URL_GETBBSMENU1 = URL_API_HOST + "bbs/getBBSMenu1";
    public static final String ACTION_URL_GETBBSMENU2 = URL_API_HOST + "bbs/getBBSMenu2";
    public static final String ACTION_URL_GETNEWSLIST = URL_API_HOST + "getNewsList";
    public static final String ACTION_URL_GETNEWSLISTBYSEARCH = URL_API_HOST + "getNewsListBySearch";
    public static final String ACTION_URL_GETNEWSDETAIL = URL_API_HOST + "getNewsDetail";
    public static final String ACTION_URL_GETRECRUITLIST = URL_API_HOST + "getRecruitList";
    public static final String ACTION_URL_GETRECRUITLISTBYSEARCH = URL_API_HOST + "getRecruitListBySerch";
    public static final String ACTION_URL_GETRECRUITDETAIL = URL_API_HOST + "getRecruitDetail";
    public static final String ACTION_URL_JWC_NEWS = URL_API_HOST + "getJwcNewsList";
    public static final String ACTION_URL_JWC_NEWS_DETAIL = URL_API_HOST + "getJwcNewsDetail";
    public static final String ACTION_URL_LOGIN_TOKEN = URL_API_HOST + "token/v2";
    public static final String ACTION_URL_TERM_INFO = URL_API_HOST + "getTermInfo";
    public static final String ACTION_URL_GETSCORESINFO = URL_API_HOST + "getScoresInfo";
    public static final String ACTION_URL_GETCOURSEINFO = URL_API_HOST + "getCourseInfo";
    public static final String ACTION_URL_GETCAMPUSLIST = URL_API_HOST + "getCampusList";
    public static final String ACTION_URL_GETFACILITYTYPELIST = URL_API_HOST + "getFacilityTypeList";
    public static final String ACTION_URL_GETFACILITYLIST = URL_API_HOST + "getFacilityList";
    public static final String ACTION_URL_GETFACILITYDETAIL = URL_API_HOST + "getFacilityDetail";
    public static final String ACTION_URL_GETPHONEBOOKCATEGORYLIST = URL_API_HOST + "getPhoneBookCategoryList";
    public static final String ACTION_URL_GETPHONEBOOKDETAILLIST = URL_API_HOST + "getPhoneBookDetailList";
    public static final String ACTION_URL_GETPHONEBOOKTOPLIST = URL_API_HOST + "getPhoneBookTopList";
    public static final String ACTION_URL_GETFACULTYLIST = URL_API_HOST + "getFacultyList";
    public static final String ACTION_URL_GETFACULTYDETAIL = URL_API_HOST + "getFacultyDetail";
    /**
     * The suffix already carries a query string, so any further parameter appended to this URL
     * must start with "&", not "?"; the same applies to ACTION_URL_GETKAIHU and
     * ACTION_URL_GETMSGLIST.
     */
    public static final String ACTION_URL_GETQIANYI = URL_API_HOST + "network?menu=qianyi";
    public static final String ACTION_URL_GETKAIHU = URL_API_HOST + "network?menu=kaihu";
    public static final String ACTION_URL_GETKUAIXUNLIST = URL_API_HOST + "xykx";
    public static final String ACTION_URL_GETPAPERLIST = URL_API_HOST + "getPapersList";
    public static final String ACTION_URL_GETABOUTJLU = URL_API_HOST + "getSchoolIntro";
    public static final String ACTION_URL_GETBUSTIMELIST = URL_API_HOST + "getBusTimeList";
    public static final String ACTION_URL_GETSALARYLIST = URL_API_HOST + "getsalarylist";
    public static final String ACTION_URL_GETWAGELIST = URL_API_HOST + "t/getwagelist";
    public static final String ACTION_URL_GETBUSTIMEDETAIL = URL_API_HOST + "getBusTimeDetail";
    public static final String ACTION_URL_GETIDELROOMINFO = URL_API_HOST + "getIdelRoomInfo";
    /**
     * These two are complete literal URLs on a separate host and do not follow HOST or
     * REQUEST_PATH.
     */
    public static final String ACTION_URL_GETHYCASTLIST = "http://iptv.campus.example/m_meeting.html";
    public static final String ACTION_URL_GETWEBCASTLIST = "http://iptv.campus.example/m_iptv.html";
    public static final String ACTION_URL_GETBBSID = URL_API_HOST + "newbbs/getUserBbsId";
    public static final String ACTION_URL_NEWBBSMENU = URL_API_HOST + "newbbs/getNewBbsTitle";
    public static final String ACTION_URL_NEWBBSTOPIC = URL_API_HOST + "newbbs/getNewTopicList";
    public static final String ACTION_URL_NEWBBSCONTENT = URL_API_HOST + "newbbs/getNewTopicDetailed";
    public static final String ACTION_URL_REPLY = URL_API_HOST + "newbbs/replyTopic";
    public static final String ACTION_URL_NEWBBSMOREMENU = URL_API_HOST + "newbbs/getMoreBbsTitle";
    public static final String ACTION_URL_REGBBSID = URL_API_HOST + "newbbs/bbsReg";
    public static final String ACTION_URL_NEWBBSMORETOPIC = URL_API_HOST + "newbbs/getMoreTopics";
    /**
     * The id=0 parameter is fixed in the constant, so every request built from this string sends
     * it.
     */
    public static final String ACTION_URL_GETMSGLIST = URL_API_HOST + "getMsgList?id=0";
    public static final String ACTION_URL_GETMAILINFO = NET_URL_API_HOST + "";
    public static final String ACTION_URL_NETOPEN = NET_URL_API_HOST;
    public static final String ACTION_URL_NETMOVE = NET_URL_API_HOST;
    public static final String ACTION_URL_NETRECHANGE = NET_URL_API_HOST + "";

    public static final String ACTION_URL_GETMETTINGS = URL_API_HOST + "meeting/getList";
    public static final String ACTION_URL_GETJWCNEWSLIST = URL_API_HOST + "announcement/jwc/getList";
    public static final String ACTION_URL_GETJWCNEWSDETAIL = URL_API_HOST + "announcement/jwc/getDetail";
    public static final String ACTION_URL_GETYJSYNEWSLIST = URL_API_HOST + "announcement/yjsy/getList";
    public static final String ACTION_URL_GETYJSYNEWSDETAIL = URL_API_HOST + "announcement/yjsy/getDetail";

    public static final String ACTION_URL_GETTV1 = URL_API_HOST + "getWebCastList";
    public static final String ACTION_URL_BKS_SCORE = URL_API_HOST + "getScoreInfo";
    public static final String ACTION_URL_GETWINNERS = URL_API_HOST + "searchWinners";
    public static final String ACTION_URL_GETBOOK = URL_API_HOST + "searchBook";
    public static final String ACTION_URL_GETPAPER = URL_API_HOST + "searchPaper";
    public static final String ACTION_URL_GETARTPROJECT = URL_API_HOST + "searchProject";
    public static final String ACTION_URL_GETTEACHBUILD = URL_API_HOST + "getTeachBuild";
    public static final String ACTION_URL_PROXY = URL_API_HOST + "proxy";

    public static final String DOMAIN2 = "203.0.113.54:18080";
    public static final String HOST2 = "203.0.113.54:18080/webservice";
    private static final String URL_API_HOST2 = HTTP + HOST2 + "/" + REQUEST_PATH + "/";
    /**
     * Spelled out as the same string that URL_API_HOST1 + "oasearch" would produce, so a change to
     * HOST1 or REQUEST_PATH does not reach it.
     */
    public static final String ACTION_URL_GETJWCSEARCH = "https://192.168.166.45:8080/webservice/m/api/oasearch";
    public static final String VOICE_FILE_EXTENTION = ".amr";
    /**
     * Return codes are strings, so a caller compares them with equals against the code text from a
     * response, not as numbers.
     */
    public static final String RETURN_CODE_0 = "0";
    public static final String RETURN_CODE_1 = "1";
    public static final String RETURN_CODE_2 = "2";
    public static final String RETURN_CODE_3 = "3";
    public static final String RETURN_CODE_4 = "4";
    public static final String RETURN_CODE_5 = "5";
    public static final String RETURN_CODE_998 = "998";
    public static final String RETURN_CODE_999 = "999";
    public static final String APP_PACKAGE = "com.cytarix.mjida";
    public static final int GET_ORDERLIST = 888;
    public static final String ON = "ON";
    public static final String OFF = "OFF";
    public static final String CLIENTID = "CLIENT_ID";

    public static final String CUSTOMER_SERVICE_TEL = "12345678901";

    public static final String STORE_PASSWORD = "APP_STORE_PASSWORD";
    public static final String STORE_USER_USERNAME = "STORE_USER_USERNAME";
    public static final String STORE_USER_PASSWORD = "STORE_USER_PASSWORD";
    public static final String STORE_USER_SNO = "STORE_USER_SNO";


    /**
     * These are non-final and evaluated once at class initialization, so reassigning
     * WY_MAIN_PATH_DIR later leaves the derived directories unchanged; with no manifest override
     * the voice directory is "/mJida/VOICE/".
     */
    public static String WY_MAIN_PATH_DIR = "/mJida";
    public static String WY_VOICE_PATH_DIR = WY_MAIN_PATH_DIR + "/VOICE/";
    public static String WY_PORTRAIT_DIR = WY_MAIN_PATH_DIR + "/PORTRAIT/";
    public static String WY_IMAGE_DIR = WY_MAIN_PATH_DIR + "/IMAGE/";
    /**
     * A bare file name with no directory prefix, unlike the *_DIR paths above.
     */
    public static String WY_FILE_SHANPING = "shanping.png";
    /**
     * Not read from the manifest below, so it always keeps the "/mJida/MAIL_ATTACH/" default even
     * when the other directories are overridden.
     */
    public static String WY_MAIL_ATTACH = WY_MAIN_PATH_DIR + "/MAIL_ATTACH/";

    // Storage directories may be overridden through manifest meta-data
    static {
        // Only NameNotFoundException is caught. metaData is null when the manifest declares no
        // meta-data; an empty bundle then leaves every key unset.
        try {
            // This runs on first access to a non-constant static of this class, so
            // AppContext.getContext() must already return a context then; if it returned null,
            // this call would throw and class initialization would fail.
            ApplicationInfo appInfo = AppContext.getContext()
                    .getPackageManager()
                    .getApplicationInfo(
                            AppContext.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Substituting an empty Bundle lets the three lookups below return null instead of
            // dereferencing a null metaData, which routes each directory to its default-and-toast
            // branch.
            Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();
            String voicePath = metaData.getString("wy_voice_path_dir");
            String portraitPath = metaData
                    .getString("wy_portrait_dir");
            String imagePath = metaData.getString("wy_image_dir");
            // A blank value or the literal text "null" counts as unset: the default built from
            // WY_MAIN_PATH_DIR is kept and a toast asks for the audio directory in
            // AndroidManifest.xml.
            if (StringUtils.isNotBlank(voicePath) && !"null".equals(voicePath)) {
                WY_VOICE_PATH_DIR = voicePath;
            } else {
                AppToast.makeText(
                        AppContext.getContext(),
                        "请在AndroidManifest.xml文件配置音频保存目录！",
                        R.raw.error).show();
            }
            // Checked independently of the voice path, so a missing portrait entry keeps only this
            // default and shows its own toast.
            if (StringUtils.isNotBlank(portraitPath)
                    && !"null".equals(portraitPath)) {
                WY_PORTRAIT_DIR = portraitPath;
            } else {
                AppToast.makeText(
                        AppContext.getContext(),
                        "请在AndroidManifest.xml文件配置头像保存目录！",
                        R.raw.error).show();
            }
            // Same rule for images: with no "wy_image_dir" entry WY_IMAGE_DIR stays
            // "/mJida/IMAGE/" and a toast is shown.
            if (StringUtils.isNotBlank(imagePath) && !"null".equals(imagePath)) {
                WY_IMAGE_DIR = imagePath;
            } else {
                AppToast.makeText(
                        AppContext.getContext(),
                        "请在AndroidManifest.xml文件配置图片保存目录！",
                        R.raw.error).show();
            }
            // Prints the directories in effect after the overrides, including the mail-attachment
            // path that is never overridden.
            System.out.println("音频保存目录:" + WY_VOICE_PATH_DIR);
            System.out.println("头像保存目录:" + WY_PORTRAIT_DIR);
            System.out.println("图片保存目录:" + WY_IMAGE_DIR);
            System.out.println("邮件附件保存目录:" + WY_MAIL_ATTACH);

        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package manager cannot find this app's own package; the three
            // directories then all keep their defaults, and a single general toast is shown
            // instead of one per directory.
            AppToast.makeText(AppContext.getContext(),
                    "请在AndroidManifest.xml文件配置文件保存目录！", R.raw.error).show();
        }
    }

    /**
     * This and the session fields below are declared after the static block, so their initializers
     * run after it; values assigned to them inside the block would be overwritten.
     */
    public static String VOICE_SETTING = "APP_VOICE_SETTING";

    /**
     * Session fields start as empty strings rather than null and live only in memory, so a
     * restarted process sees them empty again until assigned.
     */
    public static String USER_USERNAME = "";
    public static String USER_SESSION_ID = "";
    public static String USER_MAIL = "";
    public static String MAIL_URL = "";
    /**
     * MAIL_INFO and the other final names beside the user fields are constant key strings, not
     * user data.
     */
    public static final String MAIL_INFO = "mail_info";
    public static String USER_MAILPWD = "";
    public static String USER_SNO = "";
    public static String USER_SPWD = "";
    public static final String LIVE_CHANNEL = "live_channel";
    public static final String MAIL_ACCOUNT = "mail_account";
    public static final String MAIL_PWD = "mail_pwd";
    public static final String TARGET_MAIL_URL = "target_mail_url";
    /**
     * Starts as null, so code reading user details must check for null before dereferencing.
     */
    public static ContentUser USER_USERINFO = null;

    public static boolean IS_FIRST_LOGIN_MAIL = false;
    /**
     * Starts as an empty AppVersion object rather than null, so callers can read it before any
     * version data is assigned.
     */
    public static AppVersion APPVERSION = new AppVersion();
    public static final String INSTALLED = "INSTALLED";

    /**
     * Non-final, so it can be reassigned at runtime; code that reads it gets whatever value was
     * assigned last.
     */
    public static String APP_DOWNLOAD_URL = "https://app.campus.example/app/app.apk";
    public static String APP_SHANPING_URL = "http://www.campus.example/app/shanping.png";

    public static final String ACTION_RECEIVERED_MSG = "ACTION_RECEIVERED_MSG";
    public static final String ACTION_GET_CLIENT_ID = "ACTION_GET_CLIENT_ID";
    public static final String ACTION_REFLUSH_MSGLIST = "ACTION_REFLUSH_MSGLIST";
    public static final String ACTION_SHOW_NEW_MSG = "ACTION_SHOW_NEW_MSG";

    public static final String DEVICE_TYPE_ANDROID = "Adr";

}
