/*
 * Every request the app makes to the campus server goes through here. Each public method builds
 * its address with url, fetches the answer with get, post or postAnswer, and turns resultValue
 * into entities through a Parser, usually an entity constructor taking a JSONObject. get and post
 * throw SystemException for any code other than "1". postAnswer returns the answer unchecked, so
 * login and network-account calls can read the code and message themselves. Malformed answers
 * become data errors and transport failures become network errors. Proxy calls pass a whole target
 * address as the link parameter and read the target's text from resultValue.content.
 */
package com.cytarix.mjida.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.common.util.StringUtils;
import com.cytarix.mjida.entity.AboutJLUEntity;
import com.cytarix.mjida.entity.AppFunc;
import com.cytarix.mjida.entity.AppVersion;
import com.cytarix.mjida.entity.ContentUser;
import com.cytarix.mjida.entity.MessageInfo;
import com.cytarix.mjida.entity.ResultStatus;
import com.cytarix.mjida.entity.UserData;
import com.wy.bean.Update;
import com.wy.common.client.impl.JsonAppClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cytarix.mjida.entity.BBSMenu;
import com.cytarix.mjida.entity.BBSTopic;
import com.cytarix.mjida.entity.BBSTopicListDetail;
import com.cytarix.mjida.entity.ListItem;
import com.cytarix.mjida.entity.MoveNetBaseInfo;
import com.cytarix.mjida.entity.OpenNetBaseInfo;
import com.cytarix.mjida.entity.ReplyInfo;
import com.cytarix.mjida.entity.Topic;
import com.cytarix.mjida.entity.TopicInfo;
import com.cytarix.mjida.entity.TopicInfoList;
import com.cytarix.mjida.entity.TopicList;
import com.cytarix.mjida.entity.News;
import com.cytarix.mjida.entity.NewsDetail;
import com.cytarix.mjida.entity.Campus;
import com.cytarix.mjida.entity.Facilitys;
import com.cytarix.mjida.entity.MenuInfo;
import com.cytarix.mjida.common.exception.TaxiCustomerException;
import com.cytarix.mjida.entity.KuaiXun;
import com.cytarix.mjida.entity.Lecture;
import com.cytarix.mjida.entity.LectureDetail;
import com.cytarix.mjida.entity.Recruit;
import com.cytarix.mjida.entity.RecruitDetail;
import com.cytarix.mjida.entity.Channel;
import com.cytarix.mjida.entity.SalaryInfo;
import com.cytarix.mjida.entity.WageInfo;
import com.cytarix.mjida.entity.ArtBook;
import com.cytarix.mjida.entity.ArtProject;
import com.cytarix.mjida.entity.BusTime;
import com.cytarix.mjida.entity.ClassRoomItem;
import com.cytarix.mjida.entity.ClassroomDetailItem;
import com.cytarix.mjida.entity.FacultyDetailEntity;
import com.cytarix.mjida.entity.FacultyEntity;
import com.cytarix.mjida.entity.MyStu;
import com.cytarix.mjida.entity.Paper;
import com.cytarix.mjida.entity.ScoreInfoList;
import com.cytarix.mjida.entity.TermInFo;
import com.cytarix.mjida.entity.TimeTableItem;
import com.cytarix.mjida.entity.Winners;
import com.cytarix.mjida.entity.YJSScore;
import java.util.Iterator;

/**
 * 校园服务器接口：地址取自 CommAppConstants.ACTION_URL_*，应答为
 * {"resultStatus":{"code":"1","msg":"..."},"resultValue":...}，只有 code 为 "1" 表示成功。
 */
public class HttpClient extends JsonAppClient {

    /**
     * Builds one entity from one JSON object of resultValue. Some entity constructors declare
     * Exception; parse makes any checked exception but a SystemException a data error.
     */
    public interface Parser<T> {
        /**
         * Any checked exception may escape here. Callers run every parser through parse, directly
         * or through list inside a parse lambda, so it ends up as a SystemException.
         */
        T parse(JSONObject jsonObject) throws Exception;
    }

    @Override
    public Update checkVersion() throws Exception {
        // getVersion also stores the fetched version in CommAppConstants.APPVERSION. The Update
        // pairs that version with the fixed download address.
        AppVersion version = getVersion();
        return new Update(version.getVersionCode(), version.getVersionName(),
                CommAppConstants.APP_DOWNLOAD_URL, version.getContent());
    }

    @Override
    public void setHost() {
        appHost = CommAppConstants.HOST;
    }

    /**
     * The address with its parameters added, each value URL-encoded; the address may already
     * carry a query string.
     */
    public static String url(String address, Object... nameValues) {
        // nameValues must alternate name and value; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name. Only values are encoded, and a null
        // value is sent as the text null. Example: url("a?x=1", "p", 2, "q", "b c") finds a '?'
        // already present and gives a?x=1&p=2&q=b+c.
        StringBuilder url = new StringBuilder(address);
        try {
            for (int i = 0; i < nameValues.length; i += 2) {
                // The builder is searched for '?' on each pair, so only the first pair of an
                // address without a query gets '?', and every later pair gets '&'.
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this only satisfies the
            // checked exception.
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    /** GETs the address and returns the whole answer once its code is "1". */
    public static JSONObject get(String url) throws SystemException {
        try {
            // The application instance set in CommAppContext.onCreate is handed to _GET, so
            // requests need the application to be created first.
            return checkCode(_GET(CommAppContext.getInstance(), url));
        } catch (ParseException e) {
            throw SystemException.data(e);
        } catch (JSONException e) {
            throw SystemException.data(e);
        } catch (IOException e) {
            throw SystemException.network(e);
        }
    }

    /** POSTs the parameters as a form and returns the whole answer once its code is "1". */
    public static JSONObject post(String url, Map<String, Object> params) throws SystemException {
        return checkCode(postAnswer(url, params));
    }

    /** The whole answer of a form POST, whatever its code. */
    public static JSONObject postAnswer(String url, Map<String, Object> params) throws SystemException {
        try {
            // Proxy callers pass null params and put every value into the address instead.
            return _POST(CommAppContext.getInstance(), url, params, null);
        } catch (ParseException e) {
            throw SystemException.data(e);
        } catch (JSONException e) {
            throw SystemException.data(e);
        } catch (IOException e) {
            throw SystemException.network(e);
        }
    }

    private static JSONObject checkCode(JSONObject result) throws SystemException {
        // A missing resultStatus or code throws JSONException inside the lambda, and parse turns
        // it into a data error. The code goes through StringUtils.getFilterData before it is
        // compared.
        String returnCode = parse(result, json -> StringUtils.getFilterData(
                json.getJSONObject("resultStatus").getString("code")));
        // Comparing from the literal means a null code does not throw NullPointerException; it is
        // reported through returnCode like any other value that is not "1".
        if (!"1".equals(returnCode)) {
            throw SystemException.returnCode(returnCode);
        }
        return result;
    }

    /** One entity from a JSON object. */
    public static <T> T parse(JSONObject jsonObject, Parser<T> parser) throws SystemException {
        try {
            // A SystemException thrown inside a parser keeps its kind, and unchecked exceptions
            // from entity constructors propagate as they are. Every other checked exception,
            // mainly JSONException, becomes a data error.
            return parser.parse(jsonObject);
        } catch (SystemException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw SystemException.data(e);
        }
    }

    /** resultValue as a list, one entity per element. */
    public static <T> List<T> getList(String url, Parser<T> parser) throws SystemException {
        return parseList(get(url), parser);
    }

    public static <T> List<T> parseList(JSONObject result, Parser<T> parser) throws SystemException {
        // A missing or non-array resultValue becomes a data error, and an empty array gives an
        // empty list.
        return parse(result, json -> list(json.getJSONArray("resultValue"), parser));
    }

    // JSON 数组中的每个对象各成一个实体
    private static <T> ArrayList<T> list(JSONArray array, Parser<T> parser) throws Exception {
        ArrayList<T> list = new ArrayList<T>();
        // Every element must be a JSON object. One string or number element makes getJSONObject
        // throw, which fails the whole list instead of skipping that element.
        for (int i = 0; i < array.length(); i++) {
            list.add(parser.parse(array.getJSONObject(i)));
        }
        return list;
    }

    /** resultValue as one entity. */
    public static <T> T getObject(String url, Parser<T> parser) throws SystemException {
        return parseObject(get(url), parser);
    }

    public static <T> T parseObject(JSONObject result, Parser<T> parser) throws SystemException {
        // resultValue must be a JSON object here. Array answers go through parseList instead.
        return parse(result, json -> parser.parse(json.getJSONObject("resultValue")));
    }

    // 登录：失败时 code 不为 "1"，msg 为服务器的提示
    public static ResultStatus userLogin(String username, String password) throws SystemException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", username);
        params.put("password", password);
        JSONObject result = postAnswer(CommAppConstants.ACTION_URL_LOGIN, params);
        // postAnswer skips checkCode, so a refused login returns a status carrying the server's
        // message instead of throwing. The user is read from resultValue only when the code is
        // "1".
        ResultStatus resultStatus = parse(result, ResultStatus::new);
        if ("1".equals(resultStatus.getCode())) {
            resultStatus.setUser(parseObject(result, UserData::new));
        }
        return resultStatus;
    }

    // 通过服务器代理获取网络账户信息（个人资料），content 为网络系统应答的 JSON 文本
    public static ResultStatus getProxyNetView(String mail, String sno) throws SystemException {
        // The account address keeps its own query and is then encoded whole as the proxy's link
        // value, so its '&' and '=' reach the proxy as one parameter.
        String link = url(CommAppConstants.ACTION_URL_GETMAILINFO, "menu", "get_mail_info", "mail", mail, "sno", sno);
        JSONObject result = postAnswer(url(CommAppConstants.ACTION_URL_PROXY, "link", link), null);
        ResultStatus resultStatus = parse(result, ResultStatus::new);
        if ("1".equals(resultStatus.getCode())) {
            // content is JSON text, not an object, so it is parsed twice: once by
            // ContentUser.getParsedObj, and once here to read ip_info with getString.
            String content = parseObject(result, json -> json.getString("content"));
            ContentUser contentUser = new ContentUser().getParsedObj(content);
            contentUser.setIp_infoList(parse(result, json -> new JSONObject(content).getString("ip_info")));
            resultStatus.setContentUser(contentUser);
        }
        return resultStatus;
    }

    // 按身份获取功能列表
    public static List<AppFunc> getfunclist(String shenfen) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETFUNCLIST, "shenfen", shenfen), AppFunc::new);
    }

    // 服务器上的最新版本
    public static AppVersion getVersion() throws SystemException {
        // The static CommAppConstants.APPVERSION is replaced only when the fetch and parse
        // succeed; on failure it keeps its previous value.
        CommAppConstants.APPVERSION = getObject(CommAppConstants.ACTION_URL_GETVERSION, AppVersion::new);
        return CommAppConstants.APPVERSION;
    }

    // 消息列表
    public static List<MessageInfo> getmessagepagelist() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETMSGLIST, MessageInfo::new);
    }

    // 学校简介
    public static AboutJLUEntity getAboutJLU() throws SystemException {
        return getObject(CommAppConstants.ACTION_URL_GETABOUTJLU, AboutJLUEntity::new);
    }

    // 下载网络图片
    public static Bitmap getNetBitmap(String url) throws IOException {
        // This bypasses the server client: the address is used as given, no code check applies,
        // IOException is not wrapped, and the stream closes after decoding. decodeStream returns
        // null when the bytes are not an image.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
    // 新版BBS首页的版块（其中一项为“更多版块”）
    public static List<BBSMenu> getNewBBSMenu() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_NEWBBSMENU, BBSMenu::new);
    }

    // 更多版块：版块分组
    public static List<BBSMenu> getNewBBSMoreMenu(String link) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_NEWBBSMOREMENU, "link", link), BBSMenu::new);
    }

    // 更多版块中一个分组下的版块
    public static List<BBSMenu> getMoreMenuTopic(String link) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_NEWBBSMORETOPIC, "link", link), BBSMenu::new);
    }

    // 版块的一页话题及下一页的链接
    public static TopicList getTopicList(String link) throws SystemException {
        // resultValue carries nextPageLink and the topics array. Each topic goes through list, and
        // parse turns any failure into a data error.
        return getObject(url(CommAppConstants.ACTION_URL_NEWBBSTOPIC, "link", link), json -> new TopicList(
                json.getString("nextPageLink"), list(json.getJSONArray("topics"), Topic::new)));
    }

    // 话题内容：所在版面及各楼，第一楼为主帖
    public static TopicInfoList getBBSContent(String link) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_NEWBBSCONTENT, "link", link), json -> new TopicInfoList(
                json.getString("board"), list(json.getJSONArray("infos"), TopicInfo::new)));
    }

    // 登录用户的bbs代号，多个以逗号分隔，没有时为空串
    public static String getUserBbsId() throws SystemException {
        // resultValue here is a plain string, so getString reads it from the whole answer instead
        // of going through getObject. The user and session are read from static CommAppConstants
        // fields at call time.
        return parse(get(url(CommAppConstants.ACTION_URL_GETBBSID, "user", CommAppConstants.USER_USERNAME,
                "sessionid", CommAppConstants.USER_SESSION_ID)), json -> json.getString("resultValue"));
    }

    // 以 bbsid 发表话题（file 为 "0"）或回复 file 号帖子；失败时为 null
    public static ReplyInfo replyInfo(String board, String bbsid, String title, String file, String text) {
        return bbsPost(CommAppConstants.ACTION_URL_REPLY, "board", board, "bbsid", bbsid, "title", title,
                "file", file, "text", text);
    }

    // 为登录用户注册bbs代号；失败时为 null
    public static ReplyInfo regBbsId(String userid, String passwd, String passwd2, String username, String email,
            String realname, String unit, String gender, String img1) {
        return bbsPost(CommAppConstants.ACTION_URL_REGBBSID, "userid", userid, "passwd", passwd, "passwd2", passwd2,
                "username", username, "email", email, "realname", realname, "unit", unit, "gender", gender,
                "img1", img1);
    }

    // 带上登录用户（user、sessionid）POST 表单，resultValue 为 {flag, message}
    private static ReplyInfo bbsPost(String url, Object... nameValues) {
        // user and sessionid go in first, so a name in nameValues with the same key replaces them.
        // Names must be Strings, or the cast throws ClassCastException.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user", CommAppConstants.USER_USERNAME);
        params.put("sessionid", CommAppConstants.USER_SESSION_ID);
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put((String) nameValues[i], nameValues[i + 1]);
        }
        try {
            // Network failures, unreadable answers and codes other than "1" all end as a null
            // return, not an exception.
            return parseObject(post(url, params), ReplyInfo::new);
        } catch (SystemException e) {
            return null;
        }
    }

    // 旧版BBS一级菜单（link 为 "HOME" 的一项进首页话题，"HOT" 进热门版块）
    public static List<BBSMenu> getbbsmenu1() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETBBSMENU1, BBSMenu::new);
    }

    // 旧版BBS二级菜单
    public static List<BBSMenu> getbbsmenu2(String link) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETBBSMENU2, "link", link), BBSMenu::new);
    }

    // 旧版BBS热门版块
    public static List<BBSMenu> getbbshotboardlist() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETHOTBOARDLIST, BBSMenu::new);
    }

    // 旧版BBS首页话题
    public static List<BBSTopicListDetail> gethometopiclist() throws SystemException {
        // Home topics are built with the flag true, and board topics in getbbstopiclist with
        // false.
        return getList(CommAppConstants.ACTION_URL_GETHOMETOPICLIST, json -> new BBSTopicListDetail(json, true));
    }

    // 旧版BBS版块的一页话题及下一页的链接
    public static BBSTopic getbbstopiclist(String link) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETTOPICLIST, "link", link), json -> new BBSTopic(
                list(json.getJSONArray("topiclist"), j -> new BBSTopicListDetail(j, false)),
                json.getString("nextpageurl")));
    }

    // 旧版BBS话题内容（HTML）
    public static String getbbstopicdetail(String link, String linktype) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETTOPICDETAIL, "link", link, "linktype", linktype),
                json -> json.getString("content"));
    }

    // 校验校园卡号及密码：code 为 "1" 表示正确
    public static Boolean xykLogin(String sno, String spwd) throws SystemException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sno", sno);
        params.put("spwd", spwd);
        // postAnswer skips checkCode, so wrong card credentials give false instead of an
        // exception. Network and parse failures still throw SystemException.
        return "1".equals(parse(postAnswer(CommAppConstants.ACTION_URL_CHK_XYK, params), ResultStatus::new).getCode());
    }

    // 从校园卡续存网费：成功时为接口应答 "success"，否则为拒绝的原因
    public static String setNetRechange(String mail, String ip, String sno, String spwd, String amount)
            throws SystemException {
        // menu and all fields go into the proxied link's query, not into the POST body, which
        // netProxy sends as null.
        JSONObject result = netProxy(CommAppConstants.ACTION_URL_NETRECHANGE, null, "menu", "xucun", "mail", mail,
                "ip", ip, "sno", sno, "spwd", spwd, "money", amount);
        ResultStatus resultStatus = parse(result, ResultStatus::new);
        // On refusal the caller receives the server's msg instead of content, so both outcomes are
        // strings and the caller has to compare the text to tell them apart.
        if (!"1".equals(resultStatus.getCode())) {
            return resultStatus.getMsg();
        }
        return parseObject(result, json -> json.getString("content"));
    }

    // 网络迁移的基本信息：原区域、地址、电话，可选区域及原因
    public static MoveNetBaseInfo getMoveNetBaseInfo(String mail, String ip) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETQIANYI, "mail", mail, "ip", ip), MoveNetBaseInfo::new);
    }

    // 网络迁移：ip 迁到新区域、新地址并改电话，params 为基本信息中的参数，原样回传
    public static ResultStatus setNetMove(String mail, String ip, String phone, String area, String address,
            String mark, List<ListItem> params) throws SystemException {
        // The code is not checked here; the returned ResultStatus carries the code and message for
        // the caller to inspect.
        return parse(netProxy(CommAppConstants.ACTION_URL_NETMOVE, params, "menu", "qianyi", "mail", mail,
                "ip", ip, "phone", phone, "area", area, "address", address, "reason", mark), ResultStatus::new);
    }

    // 网络开户的基本信息：可选区域、使用时间、邮箱后缀
    public static OpenNetBaseInfo getOpenNetBaseInfo(String mail, String sno, String spwd) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETKAIHU, "mail", mail, "sno", sno, "spwd", spwd),
                OpenNetBaseInfo::new);
    }

    // 网络开户，season 为使用时间，params 为基本信息中的参数，原样回传
    public static ResultStatus setNetOpen(String mail, String sno, String spwd, String mobile, String phone,
            String area, String address, String mac, String email, String idcard, String season, List<ListItem> params)
            throws SystemException {
        return parse(netProxy(CommAppConstants.ACTION_URL_NETOPEN, params, "menu", "kaihu", "mail", mail,
                "sno", sno, "spwd", spwd, "mobile", mobile, "phone", phone, "area", area, "address", address,
                "mac", mac, "email_suffix", email, "idcard", idcard, "season", season), ResultStatus::new);
    }

    // 经服务器代理访问网络账户接口：link 为接口地址加参数，应答的 resultValue.content 为接口的应答文本
    private static JSONObject netProxy(String link, List<ListItem> params, Object... nameValues)
            throws SystemException {
        // The fixed pairs are appended first, then each ListItem key and value in list order; a
        // null list adds nothing. Example: link L, the pair menu=qianyi and one item k=v give
        // L?menu=qianyi&k=v, which is then encoded whole as the proxy's link parameter.
        link = url(link, nameValues);
        if (params != null) {
            for (ListItem item : params) {
                link = url(link, item.getKey(), item.getValue());
            }
        }
        return postAnswer(url(CommAppConstants.ACTION_URL_PROXY, "link", link), null);
    }



    // 研究生院公告列表：page 从 1 起，key 为检索词（空串为全部）
    public static List<News> getyjsynewslist(int page, String key) throws SystemException {
        // page is boxed and written by url as decimal text. A null key is sent as the text null,
        // not left out.
        return getList(url(CommAppConstants.ACTION_URL_GETYJSYNEWSLIST, "page", page, "key", key), News::new);
    }

    // 研究生院公告详情：按列表项的 link 取正文
    public static NewsDetail getyjsynewsdetail(String link) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETYJSYNEWSDETAIL, "link", link), NewsDetail::new);
    }

    // 教务处公告检索：按类别 type 与关键字 key 分页
    public static List<News> getjwcnewslist(int page, int type, String key) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETJWCNEWSLIST, "page", page, "type", type, "key", key), News::new);
    }



    // 获取校区列表
    public static List<Campus> getcampuslist() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETCAMPUSLIST, Campus::new);
    }

    // 获取校区的设施类型列表
    public static List<MenuInfo> getfacilitytype(int id) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETFACILITYTYPELIST, "id", id), MenuInfo::new);
    }

    // 获取校区中某一类型的设施列表
    public static List<Facilitys> getfacilitys(int id, String type) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETFACILITYLIST, "id", id, "type", type), Facilitys::new);
    }

    // 获取设施详细信息
    public static Facilitys getfacilitydetail(int id) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETFACILITYDETAIL, "id", id), Facilitys::new);
    }



    // 获取新闻列表（按类型分页）
    public static List<News> getnewslist(int type, int page) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETNEWSLIST, "type", type, "page", page), News::new);
    }

    // 获取新闻列表（POST 方式，讲座及校内办公各栏目）
    public static List<News> getnewslist_179580(int type, int page) throws SystemException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("page", page);
        // Same address as the GET version, but type and page travel in a POST form body. post
        // rejects any code other than "1" before parseList reads resultValue.
        return parseList(post(CommAppConstants.ACTION_URL_GETNEWSLIST, params), News::new);
    }

    // 获取校园快讯列表
    public static List<KuaiXun> getKuaiXunList(int page) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETKUAIXUNLIST, "page", page), KuaiXun::new);
    }

    // 新闻详情
    public static NewsDetail getnewsdetail(String link) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETNEWSDETAIL, "link", link), NewsDetail::new);
    }

    // 通知检索：searchlx 为检索字段（0 标题，1 提交部门，2 内容，3 日期）
    public static List<News> getnewslist(String searchType, String key, int page, String searchlx) throws SystemException {
        // searchType is sent under the name type, so this overload and the paged one share the
        // server's parameter names.
        return getList(url(CommAppConstants.ACTION_URL_GETNEWSLISTBYSEARCH, "type", searchType, "key", key,
                "page", page, "searchlx", searchlx), News::new);
    }

    // 获取招聘列表（按类型分页）
    public static List<Recruit> getrecruitlist(int page, String type) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETRECRUITLIST, "page", page, "type", type), Recruit::new);
    }

    // 招聘检索：type 为检索字段（title、content、posttime）
    public static List<Recruit> getJobOffers(String type, String key, int page) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETRECRUITLISTBYSEARCH, "type", type, "key", key,
                "page", page), Recruit::new);
    }

    // 招聘详情
    public static RecruitDetail getrecruitdetail(String link) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETRECRUITDETAIL, "link", link), RecruitDetail::new);
    }

    // 获取讲座列表（服务器无此接口，沿用本地示例数据）
    public static List<Lecture> getlecturelist() throws SystemException {
        try {
            // TaxiCustomerException is wrapped with SystemException.exc, so callers deal with one
            // exception type.
            return TaxiCustomerClient.getlecturelist();
        } catch (TaxiCustomerException e) {
            throw SystemException.exc(e);
        }
    }

    // 讲座详情（本地示例数据）
    public static LectureDetail getlecturedetail() throws SystemException {
        try {
            return TaxiCustomerClient.getlecturedetail();
        } catch (TaxiCustomerException e) {
            throw SystemException.exc(e);
        }
    }



    // 统发工资：某年的工资行，每行为 content 中以 # 分隔的一串
    public static List<WageInfo> getWageList(String mail, String year) throws SystemException {
        // Only each element's content string reaches WageInfo; any other fields in the element are
        // ignored.
        return getList(url(CommAppConstants.ACTION_URL_GETWAGELIST, "mail", mail, "year", year),
                json -> new WageInfo(json.getString("content")));
    }

    // 工资明细：某年每月一条，content 为 AES 密文
    public static List<SalaryInfo> getSalaryInfo(String mail, String year) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETSALARYLIST, "mail", mail, "year", year), SalaryInfo::new);
    }

    // 校园电视（IPTV）频道列表
    public static List<Channel> getWebCastChannelList() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETTV1, Channel::new);
    }

    // 会议直播频道列表
    public static List<Channel> getMeetingChannelList() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETTV, Channel::new);
    }


    // 某校区的教学楼列表
    public static List<ClassRoomItem> getClassromlist(String campusNo) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETTEACHBUILD, "campusNo", campusNo), ClassRoomItem::new);
    }

    // 某教学楼在星期几（1 为周一，7 为周日）的各教室空闲节次
    public static List<ClassroomDetailItem> getClassroomDetail(int weekday, String buildNo) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETIDELROOMINFO, "weekday", weekday, "buildNo", buildNo),
                ClassroomDetailItem::new);
    }

    // 当前登录学生的课表：星期（Monday…）-> 节次（First…）-> 该节的课程
    public static Map<String, Map<String, ArrayList<TimeTableItem>>> gettimetablelist() throws SystemException {
        // resultValue is an object keyed by day, each day an object keyed by slot, and each slot
        // an array of courses; the nesting is rebuilt as maps of lists. Example:
        // {"Monday":{"First":[a,b]}} gives two TimeTableItems under
        // week.get("Monday").get("First"). A day or slot missing from the answer looks up as null.
        return getObject(url(CommAppConstants.ACTION_URL_GETCOURSEINFO, "mail", CommAppConstants.USER_MAIL),
                json -> {
                    Map<String, Map<String, ArrayList<TimeTableItem>>> week = new HashMap<String, Map<String, ArrayList<TimeTableItem>>>();
                    // HashMap keeps no order, so callers must look days and slots up by name
                    // instead of relying on iteration order.
                    for (Iterator<String> days = json.keys(); days.hasNext();) {
                        String day = days.next();
                        JSONObject slots = json.getJSONObject(day);
                        Map<String, ArrayList<TimeTableItem>> daily = new HashMap<String, ArrayList<TimeTableItem>>();
                        for (Iterator<String> keys = slots.keys(); keys.hasNext();) {
                            String slot = keys.next();
                            daily.put(slot, list(slots.getJSONArray(slot), TimeTableItem::new));
                        }
                        week.put(day, daily);
                    }
                    return week;
                });
    }

    // 校内班车列表
    public static List<BusTime> getbustimelist() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETBUSTIMELIST, BusTime::new);
    }

    // 班车详情，timeList 为 HTML 格式的时刻表
    public static BusTime getbustimedetail(String id) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETBUSTIMEDETAIL, "id", id), BusTime::new);
    }

    // 通过服务器代理访问网络账户接口，resultValue.content 为该接口应答的 JSON 数组文本
    private static <T> List<T> getGimList(String link, Parser<T> parser) throws SystemException {
        // This goes through post, so the proxy's own code must be "1". content is then JSON array
        // text that is parsed a second time, and malformed text becomes a data error through
        // parse.
        return parse(post(url(CommAppConstants.ACTION_URL_PROXY, "link", link), null),
                json -> list(new JSONArray(json.getJSONObject("resultValue").getString("content")), parser));
    }

    // 研究生成绩
    public static List<YJSScore> getyjsscore(String mail, String stuno) throws SystemException {
        return getGimList(url(CommAppConstants.ACTION_URL_GIM_SCORE, "menu", "get_yjs_score", "mail", mail, "stuno", stuno),
                YJSScore::new);
    }

    // 学期列表，按时间先后排列
    public static List<TermInFo> getterminfo() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_TERM_INFO, TermInFo::new);
    }

    // 本科生某学期的成绩
    public static List<ScoreInfoList> getbksscore(String mail, String termId) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_BKS_SCORE, "mail", mail, "termId", termId), ScoreInfoList::new);
    }

    // 院系列表
    public static List<FacultyEntity> getFacultyPagelist() throws SystemException {
        return getList(CommAppConstants.ACTION_URL_GETFACULTYLIST, FacultyEntity::new);
    }

    // 学院详情
    public static FacultyDetailEntity getfaculitydetail(int id) throws SystemException {
        return getObject(url(CommAppConstants.ACTION_URL_GETFACULTYDETAIL, "id", id), FacultyDetailEntity::new);
    }

    // 导师的学生（一卡通号为 card 的老师）
    public static List<MyStu> getmystu(String mail, String card) throws SystemException {
        return getGimList(url(CommAppConstants.ACTION_URL_GIM_MY_STU, "menu", "get_my_stu", "mail", mail, "card", card),
                MyStu::new);
    }

    // 理科论文查询，每篇论文为一个以 "<>" 分隔的字符串
    public static List<Paper> getPaperList(String name, String beginyear, String endyear, String lunwenType, String page)
            throws SystemException {
        return parse(get(url(CommAppConstants.ACTION_URL_GETPAPERLIST, "name", name, "beginyear", beginyear,
                "endyear", endyear, "lunwen_type", lunwenType, "page", page)), json -> {
                    // resultValue is an array of strings, not objects, so list cannot be used.
                    // Each element is read with getString and given straight to the Paper
                    // constructor.
                    JSONArray array = json.getJSONArray("resultValue");
                    List<Paper> list = new ArrayList<Paper>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new Paper(array.getString(i)));
                    }
                    return list;
                });
    }

    // 文科科研：著作（bookSearch）或论文（paperSearch）
    public static List<ArtBook> getArtBook(String name, int page, String searchType) throws SystemException {
        // Any searchType other than bookSearch, null included, selects the paper address.
        return getList(url("bookSearch".equals(searchType) ? CommAppConstants.ACTION_URL_GETBOOK
                : CommAppConstants.ACTION_URL_GETPAPER, "name", name, "page", page), ArtBook::new);
    }

    // 文科科研：项目
    public static List<ArtProject> getArtProject(String name, int page) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETARTPROJECT, "name", name, "page", page), ArtProject::new);
    }

    // 文科科研：获奖
    public static List<Winners> getArtWinners(String name, int page) throws SystemException {
        return getList(url(CommAppConstants.ACTION_URL_GETWINNERS, "name", name, "page", page), Winners::new);
    }

}
