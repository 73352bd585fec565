/*
 * Wraps every server request the app makes in a static method that builds a parameter map or query
 * string, sends it through the inherited _POST, _GET or _GET2 helpers with the shared
 * CommAppContext instance, checks a return code and turns the JSON payload into entity objects.
 * Two response shapes are handled: the older endpoints answer with top-level "Ret" and "Val", the
 * newer ones with "resultStatus.code" and "resultValue", and in both only the code "1" counts as
 * success. Session state lives in CommAppContext under IUSER: plogin and getdinfo store a User
 * there, and every call that appends a Token reads that User back, so one of them must have run
 * first. ParseException and JSONException become data exceptions, IOException becomes a network
 * exception, and any code other than "1" becomes a returnCode exception carrying the server's
 * code. A few methods build their results from constants and send no request at all.
 */
package com.cytarix.mjida.common;

import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.common.exception.TaxiCustomerException;
import com.cytarix.mjida.common.util.StringUtils;
import com.cytarix.mjida.entity.AboutJLUEntity;
import com.cytarix.mjida.entity.Campus;
import com.cytarix.mjida.entity.ContentUser;
import com.cytarix.mjida.entity.CreateOrderResult;
import com.cytarix.mjida.entity.Facilitys;
import com.cytarix.mjida.entity.FacultyDetailEntity;
import com.cytarix.mjida.entity.FacultyEntity;
import com.cytarix.mjida.entity.GrabOrderInfo;
import com.cytarix.mjida.entity.HistoryOrderInfo;
import com.cytarix.mjida.entity.Lecture;
import com.cytarix.mjida.entity.LectureDetail;
import com.cytarix.mjida.entity.MenuInfo;
import com.cytarix.mjida.entity.MessageDetail;
import com.cytarix.mjida.entity.MessageInfo;
import com.cytarix.mjida.entity.News;
import com.cytarix.mjida.entity.NewsDetail;
import com.cytarix.mjida.entity.ReceiveredChatMsg;
import com.cytarix.mjida.entity.Score;
import com.cytarix.mjida.entity.SuggestInfo;
import com.cytarix.mjida.entity.User;
import com.cytarix.mjida.entity.UserData;
import com.cytarix.mjida.entity.YellowPage;
import com.cytarix.mjida.entity.YellowPageCategoryMain;
import com.cytarix.mjida.entity.YellowPageMain;
import com.wy.bean.Update;
import com.wy.common.client.impl.JsonAppClient;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JsonAppClient only to supply the two overrides below; every request method is static and
 * builds its URL from SERVER_PATH, not from the instance's appHost.
 */
public class TaxiCustomerClient extends JsonAppClient {

    private static final String SERVER_PATH = "203.0.113.10:18080/mj-ws";

    @Override
    public Update checkVersion() throws Exception {
        // Always returns null, so callers of this override never receive an Update object,
        // whatever the server holds.
        return null;
    }

    @Override
    public void setHost() {
        // Holds the same value as SERVER_PATH; the static methods never read appHost, so changing
        // one without the other leaves the two pointing at different servers.
        appHost = "203.0.113.10:18080/mj-ws";
    }

    // 发送验证码
    public static String getcode(String M, String T, String Dt)
            throws TaxiCustomerException {
        // The three values go in the POST body under the exact keys the endpoint reads; a null
        // value is still put into the map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("M", M);
        params.put("T", T);
        params.put("Dt", Dt);
        try {
            // Sent without a Token and without reading IUSER, so this call works before any User
            // has been stored.
            JSONObject result = _POST(
                    CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getcode.aspx", params, null);
            String returnCode = result.getString("Ret");
            // Any Ret other than "1" ends the call with an exception carrying that code, before C
            // is read.
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // On success the result is the C field of the top-level object, not of a Val object as
            // in the other Ret-style calls.
            String num = result.getString("C");
            return num;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 手机登录接口
    public static int plogin(String M, String C) throws TaxiCustomerException {
        // Only M and C are posted and no Token is appended, because this is the call that produces
        // the stored User.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("M", M);
        params.put("C", C);
        try {
            JSONObject result = _POST(
                    CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/plogin.aspx", params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // Val holds the user record; the User built from it carries the Token that later calls
            // append to their URLs.
            JSONObject valObject = result.getJSONObject("Val");
            User appUser = new User(valObject);
            // Saving the User under IUSER is what the Token-bearing methods below depend on;
            // without a successful plogin or getdinfo they have no User to read.
            CommAppContext.getInstance().saveObject(appUser,
                    CommAppContext.IUSER);
            // Returns 1 when the saved user already has a name and 0 when the name is empty, e.g.
            // a number whose record has no name yet, which setname can then fill in.
            return StringUtils.isNotEmpty(appUser.getName()) ? 1 : 0;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 设置姓名
    public static int setname(String N) throws TaxiCustomerException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("N", N);
        try {

            // An empty file map is passed, so the multipart-capable _POST sends only the name
            // field.
            Map<String, File> files = new HashMap<String, File>();
            // Precondition: a User must already be stored under IUSER, since its token is appended
            // to the URL below.
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/setname.aspx?Token="
                            + appuser.getToken(), params, files);
            String returnCode = result.getString("Ret");

            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");
            // S arrives as a string inside Val and is converted with Integer.parseInt, e.g. "1"
            // returns 1.
            String s = valObject.getString("S");
            return Integer.parseInt(s);
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取服务建议
    public static List<SuggestInfo> getsuggest() throws TaxiCustomerException {
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            // Sends no parameters at all; the Token in the query string is the only input.
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getsuggest.aspx?Token="
                            + appuser.getToken(), null, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // Each element of Val becomes one SuggestInfo in server order; an empty array returns
            // an empty list, never null.
            JSONArray valJsonArray = result.getJSONArray("Val");
            List<SuggestInfo> suggestInfos = new ArrayList<SuggestInfo>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                suggestInfos.add(new SuggestInfo(valJsonArray.getJSONObject(i)));
            }
            return suggestInfos;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 创建订单（ordertype为"0"时立即叫车，否则为预约）
    public static CreateOrderResult createorder(String S, String Lng,
                                                String Lat, String E, Integer P, String T, String D,
                                                String ordertype) throws TaxiCustomerException {
        // The same map of location, destination and price fields is sent whichever endpoint
        // ordertype selects; P is boxed as an Integer next to the string values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("S", S);
        params.put("Lng", Lng);
        params.put("Lat", Lat);
        params.put("E", E);
        params.put("P", P);
        params.put("T", T);
        params.put("D", D);
        // Created before the request but filled only after a success code, so a failed call throws
        // instead of returning a half-filled result.
        CreateOrderResult createOrderResult = new CreateOrderResult();
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = null;
            // Only the exact string "0" selects createordernow; "1", any other text or a null
            // ordertype falls through to createorderlater.
            if ("0".equals(ordertype)) {
                result = _POST(CommAppContext.getInstance(),
                        "http://" + SERVER_PATH
                                + "/m/api/createordernow.aspx?Token="
                                + appuser.getToken(), params, null);
            } else {
                result = _POST(CommAppContext.getInstance(),
                        "http://" + SERVER_PATH
                                + "/m/api/createorderlater.aspx?Token="
                                + appuser.getToken(), params, null);
            }
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // Id and N are both read as strings from Val; a missing field throws JSONException,
            // which is reported as a data error.
            JSONObject valObject = result.getJSONObject("Val");
            createOrderResult.setId(valObject.getString("Id"));
            createOrderResult.setNum(valObject.getString("N"));
            return createOrderResult;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 取消订单
    public static int setcancelorder(String Id) throws TaxiCustomerException {
        // Only the order Id is posted; the Token identifies the caller.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", Id);
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/setcancelorder.aspx?Token="
                            + appuser.getToken(), params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // Returns the S status parsed from its string form, as setname and logout also do.
            JSONObject valObject = result.getJSONObject("Val");
            String s = valObject.getString("S");
            return Integer.parseInt(s);
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取订单信息，无数据时返回null
    public static GrabOrderInfo getgrabinfo(String Id)
            throws TaxiCustomerException {
        // Stays null and is returned as-is when Val carries no fields.
        GrabOrderInfo info = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", Id);
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            // Posts the order Id with the stored user's Token to getorderinfo.
            JSONObject result = _POST(
                    CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getorderinfo.aspx?Token="
                            + appuser.getToken(), params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");
            // An empty Val object such as {} yields null rather than a GrabOrderInfo with no
            // fields, so callers must check for null.
            if (valObject == null || valObject.length() == 0) {
                return info;
            } else {
                return new GrabOrderInfo(valObject);
            }
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 发送消息
    public static int sendmessage(String Id, String Uid, String Msg, File V)
            throws TaxiCustomerException {
        try {
            // Waits 200 ms before every send; an interrupt during the wait is printed and the send
            // still goes ahead.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", Id);
        params.put("Uid", Uid);
        params.put("Msg", Msg);
        // The voice file V is optional: when it is null the file map stays empty and only Id, Uid
        // and Msg are posted.
        Map<String, File> files = new HashMap<String, File>();
        if (V != null) {
            files.put("V", V);
        }
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/sendmessage.aspx?Token="
                            + appuser.getToken(), params, files);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");

            // Here S is read with getInt directly, while setname and logout read it as a string
            // and parse it.
            return valObject.getInt("S");
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取聊天消息
    public static List<ReceiveredChatMsg> getmessage()
            throws TaxiCustomerException {

        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            // Polls with only the Token; no id or timestamp is sent, so which messages come back
            // is decided by the server.
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getmessage.aspx?Token="
                            + appuser.getToken(), null, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // Every array element becomes one ReceiveredChatMsg in server order; an empty Val
            // gives an empty list.
            JSONArray valJsonArray = result.getJSONArray("Val");
            List<ReceiveredChatMsg> receiveredChatMsgList = new ArrayList<ReceiveredChatMsg>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                receiveredChatMsgList.add(new ReceiveredChatMsg(valJsonArray
                        .getJSONObject(i)));
            }
            return receiveredChatMsgList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 设置订单状态
    public static int setporderstatus(String Id, Integer S)
            throws TaxiCustomerException {
        // S is the requested status as an Integer; the S returned in Val is the server's answer.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", Id);
        params.put("S", S);
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/setporderstatus.aspx?Token="
                            + appuser.getToken(), params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");
            return valObject.getInt("S");
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 登出接口
    public static int logout() throws TaxiCustomerException {
        // An empty, non-null parameter map is sent; the Token in the URL is the only input.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/logout.aspx?Token=" + appuser.getToken(),
                    params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // The User stored under IUSER is left in place after a successful logout; only the
            // parsed S is returned.
            JSONObject valObject = result.getJSONObject("Val");
            String s = valObject.getString("S");
            return Integer.parseInt(s);
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取乘客基本信息

    public static User getdinfo() throws TaxiCustomerException {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            // Refreshes the passenger record from getpinfo and, like plogin, saves the new User
            // under IUSER, so later calls use whatever Token the server returned here.
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getpinfo.aspx?Token=" + appuser.getToken(),
                    params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");
            User appUser = new User(valObject);
            CommAppContext.getInstance().saveObject(appUser,
                    CommAppContext.IUSER);
            return appUser;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取附近出租车位置列表
    public static List<Facilitys> getnearbycars(String Lng, String Lat)
            throws TaxiCustomerException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Lng", Lng);
        params.put("Lat", Lat);
        try {
            // Like getcode, sent without a Token, so it works before any User is stored.
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getnearbycars.aspx", params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // Each nearby car is parsed as a Facilitys, the same type getfacilitys and
            // getfacilitydetail return.
            JSONArray valJsonArray = result.getJSONArray("Val");
            List<Facilitys> nearbyCars = new ArrayList<Facilitys>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                nearbyCars.add(new Facilitys(valJsonArray
                        .getJSONObject(i)));
            }
            return nearbyCars;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取开放城市列表
    public static List<String> getcitylist()
            throws TaxiCustomerException {

        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            // Needs the stored User for its Token even though no other parameter is sent.
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getcitylist.aspx?Token="
                            + appuser.getToken(), null, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONArray valJsonArray = result.getJSONArray("Val");
            List<String> cityList = new ArrayList<String>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                // Only the C field of each element is kept, e.g. Val [{"C":"A"},{"C":"B"}] gives
                // the list [A, B]; an element without C throws JSONException.
                cityList.add(valJsonArray.getJSONObject(i).getString("C"));
            }
            return cityList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 设置加价
    public static int setaddprice(String Id, Integer P)
            throws TaxiCustomerException {
        // P is the added amount as an Integer and Id the order it applies to.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", Id);
        params.put("P", P);
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/setadd.aspx?Token=" + appuser.getToken(),
                    params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");

            // Returns N from Val parsed as an int, not S as the other setters do.
            return Integer.parseInt(valObject.getString("N"));
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 订单评论
    public static int setcomment(String Id, Integer I, String R)
            throws TaxiCustomerException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", Id);
        params.put("I", I);
        params.put("R", R);
        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/setcomment.aspx?Token="
                            + appuser.getToken(), params, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valObject = result.getJSONObject("Val");
            // The S status in Val is returned as an int.
            return valObject.getInt("S");
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取历史订单
    public static List<HistoryOrderInfo> gethistoryorders()
            throws TaxiCustomerException {

        try {
            User appuser = (User) CommAppContext.getInstance()
                    .readObject(CommAppContext.IUSER);
            // Only the Token is sent; the server decides how many past orders come back.
            JSONObject result = _POST(CommAppContext.getInstance(),
                    "http://" + SERVER_PATH
                            + "/m/api/getphistory.aspx?Token="
                            + appuser.getToken(), null, null);
            String returnCode = result.getString("Ret");
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }

            // One HistoryOrderInfo per array element in server order; an empty Val gives an empty
            // list.
            JSONArray valJsonArray = result.getJSONArray("Val");
            List<HistoryOrderInfo> orderInfos = new ArrayList<HistoryOrderInfo>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                orderInfos.add(new HistoryOrderInfo(valJsonArray
                        .getJSONObject(i)));
            }
            return orderInfos;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }

    }

    // 获取最新校区数据
    public static List<Campus> getcampuslist()
            throws TaxiCustomerException {
        try {
            // Newer-style endpoint: a plain GET with no Token and no body, answered in the
            // resultStatus/resultValue shape.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getCampusList");
            // The code sits one level down in resultStatus and is passed through
            // StringUtils.getFilterData before the "1" comparison, unlike the Ret check in the
            // older calls.
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // resultValue is an array here; each element becomes one Campus.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<Campus> campusList = new ArrayList<Campus>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                campusList.add(new Campus(valJsonArray.getJSONObject(i)));
            }
            return campusList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //获取校园介绍数据
    public static AboutJLUEntity getAboutJLU() throws TaxiCustomerException {

        try {
            // Same resultStatus check as getcampuslist, but resultValue is a single object.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getSchoolIntro");
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject jsObject = result.getJSONObject("resultValue");
            // The whole resultValue object is handed to the AboutJLUEntity constructor.
            AboutJLUEntity aEntity = new AboutJLUEntity(jsObject);
            return aEntity;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //电话簿-获取顶部列表
    public static List<YellowPageMain> getPhoneBookTopList() throws TaxiCustomerException{
        try {
            // Plain GET with no parameters; the result is the top-level phone book list.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getPhoneBookTopList");
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // One YellowPageMain per array element, in server order.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<YellowPageMain> yellowPages = new ArrayList<YellowPageMain>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                yellowPages.add(new YellowPageMain(valJsonArray.getJSONObject(i)));

            }
            return yellowPages;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //电话簿-获取分类列表，解析失败时返回null
    public static YellowPageCategoryMain getPhoneBookCategoryList(String url) throws TaxiCustomerException {

        try {
            // _GET2 returns the raw body as a String, and url is appended unencoded, so the caller
            // must pass a value that is already valid in a query string.
            String result = _GET2(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getPhoneBookCategoryList?link=" + url);
            YellowPageCategoryMain yellowPageCategoryMain = new YellowPageCategoryMain();
            // Status checking and parsing are left to YellowPageCategoryMain.getParsedObj; this
            // method checks no return code itself.
            return yellowPageCategoryMain.getParsedObj(result);
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        } catch (SystemException e) {
            e.printStackTrace();
            return null;
        }


    }

    //电话簿-获取详细列表
    public static List<YellowPage> getPhoneBookDetailList(String url) throws TaxiCustomerException {
        try {
            // The single-argument URLEncoder.encode uses the platform default charset; e.g. a link
            // containing ?a=1 is sent as %3Fa%3D1, so the whole link stays one query value.
            String urlstr = URLEncoder.encode(url);
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getPhoneBookDetailList?link=" + urlstr);
            System.out.println("DETAILURL:" + "http://" + SERVER_PATH + "/m/api/getPhoneBookDetailList?link=" + urlstr);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // One YellowPage per array element of resultValue.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<YellowPage> yellowPages = new ArrayList<YellowPage>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                yellowPages.add(new YellowPage(valJsonArray.getJSONObject(i)));
            }
            return yellowPages;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //成绩单页面列表
    public static List<Score> getscorepagelist() throws TaxiCustomerException {
        try {
            // Plain GET with no user or term parameter; the result covers whatever the server
            // returns for this endpoint.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getScoresInfo");
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // One Score per array element, in server order.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<Score> scoreList = new ArrayList<Score>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                scoreList.add(new Score(valJsonArray.getJSONObject(i)));

            }
            return scoreList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //学院列表
    public static List<FacultyEntity> getFacultyPagelist() throws TaxiCustomerException {
        try {
            // Plain GET with no parameters; each element of resultValue becomes a FacultyEntity.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getFacultyList");
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<FacultyEntity> facultyEntities = new ArrayList<FacultyEntity>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                facultyEntities.add(new FacultyEntity(valJsonArray.getJSONObject(i)));

            }
            return facultyEntities;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //消息列表
    public static List<MessageInfo> getmessagepagelist() throws TaxiCustomerException {
        try {
            // The id parameter is always 0; this method takes no argument to change it.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getMsgList?id=0");
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<MessageInfo> msgList = new ArrayList<MessageInfo>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                msgList.add(new MessageInfo(valJsonArray.getJSONObject(i)));

            }
            return msgList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //获取新闻列表
    public static List<News> getnewslist(int type, int page) throws TaxiCustomerException {
        try {
            // type and page are appended as decimal ints, e.g. type 2 and page 1 give
            // ?type=2&page=1.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getNewsList?type=" + type + "&page=" + page);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // One News per array element; a page past the last one returns whatever array the
            // server sends, possibly empty.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<News> newsList = new ArrayList<News>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                newsList.add(new News(valJsonArray.getJSONObject(i)));

            }
            return newsList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //获取讲座列表（本地示例数据）
    public static List<Lecture> getlecturelist() throws TaxiCustomerException {
        // Builds four Lecture objects with ids 12 to 15 and otherwise identical fields; no request
        // is made, so the declared exception is never thrown.
        List<Lecture> lectures = new ArrayList<Lecture>();
        Lecture lecture = new Lecture();
        lecture.setId(12);
        lecture.setTitle("文化软实力与“中国梦”");
        lecture.setTime("2013/10/21/8:00");
        lecture.setType("讲座");
        lecture.setPlace("中心校区逸夫教学楼第十六阶梯教室");
        lecture.setSpeaker("李明 教授");
        lectures.add(lecture);
        Lecture lecture1 = new Lecture();
        lecture1.setId(13);
        lecture1.setTitle("文化软实力与“中国梦”");
        lecture1.setTime("2013/10/21/8:00");
        lecture1.setType("讲座");
        lecture1.setPlace("中心校区逸夫教学楼第十六阶梯教室");
        lecture1.setSpeaker("李明 教授");
        lectures.add(lecture1);
        Lecture lecture2 = new Lecture();
        lecture2.setId(14);
        lecture2.setTitle("文化软实力与“中国梦”");
        lecture2.setTime("2013/10/21/8:00");
        lecture2.setType("讲座");
        lecture2.setPlace("中心校区逸夫教学楼第十六阶梯教室");
        lecture2.setSpeaker("李明 教授");
        lectures.add(lecture2);
        Lecture lecture3 = new Lecture();
        lecture3.setId(15);
        lecture3.setTitle("文化软实力与“中国梦”");
        lecture3.setTime("2013/10/21/8:00");
        lecture3.setType("讲座");
        lecture3.setPlace("中心校区逸夫教学楼第十六阶梯教室");
        lecture3.setSpeaker("李明 教授");
        lectures.add(lecture3);
        return lectures;
    }

    /**
     * Returns a LectureDetail built from constants, with id 12 matching the first entry of
     * getlecturelist, and sends no request.
     */
    public static LectureDetail getlecturedetail() throws TaxiCustomerException {
        LectureDetail lDetail = new LectureDetail();
        lDetail.setId(12);
        lDetail.setTitle("文化软实力与“中国梦”");
        lDetail.setStartTime("2013/10/21/8:15");
        lDetail.setFinishTime("2013/10/21/10:15");
        lDetail.setPlace("中心校区逸夫教学楼第十六阶梯教室");
        lDetail.setSpeaker("李明 教授");
        lDetail.setDetail("社会名人是公众特别感兴趣的人群，大学对这类人群也有足够的吸引力。时机恰当的时候，名人们也会到大学客串一把。怎样才算是社会名人呢？他们当然包括各国政要、世界著名大学校长、知名科学家如诺贝尔奖获得者，以及文化名人等一切具有“票房号召力”的人物。\n" +
                "各国政要在来华进行访问的时候，也常会选择前往高校，以讲座的形式与学子零距离接触。此外，哈佛大学、剑桥大学、耶鲁大学等世界名校的校长以及诺贝尔奖获得者来高校访问时，有一个约定俗成的“规定动作”，就是在高校举办一场讲座，由于机会难得，这样的讲座往往让学生和一些感兴趣的社会人士踊跃参与。\n" +
                "国内知名企业的CEO，影视明星和著名主播等，也常常光顾高校与学子面对面。由于名人类的讲座一般对听众的限制较少，讲座主题也相对大众，亲和力较高，容易被更多人接受。也正因为名人会吸引到大规模听众，这类讲座一般会采用提前发票的方式来限制听众人数。");
        return lDetail;
    }

    //新闻详情
    public static NewsDetail getnewsdetail(String link) throws TaxiCustomerException {

        try {
            // link is appended without encoding, unlike getPhoneBookDetailList, so it must already
            // be valid in a query string.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getNewsDetail?link=" + link);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // resultValue is a single object, parsed by the NewsDetail constructor.
            JSONObject jsObject = result.getJSONObject("resultValue");
            NewsDetail detail = new NewsDetail(jsObject);
            return detail;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //消息详情
    public static MessageDetail getmessagedetail() throws TaxiCustomerException {
        // Built from constant text, type and time; with no parameter and no request, every call
        // returns equal content.
        MessageDetail mDetail = new MessageDetail();
        mDetail.setDetail("定风波 苏轼\n（三月七日沙湖道中遇雨。雨具先去，同行皆狼狈，余独不觉。已而遂晴，故作此 ）。\n莫听穿林打叶声，何妨啸咏且徐行。竹杖芒鞋轻胜马，谁怕？ 一蓑烟雨任平生。\n料峭春风吹酒醒，微冷，山头斜照却相迎。回首向来萧瑟处，归去，也无风雨也无晴。");
        mDetail.setType("系统信息");
        mDetail.setTime("2013-08-30 11:16:45");
        return mDetail;
    }

    //获取设施列表
    public static List<Facilitys> getfacilitys(Integer id, String type) throws TaxiCustomerException {
        try {
            // id and type are joined as text and key is always sent empty; a null id or type
            // appears in the URL as the literal text null.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getFacilityList?id=" + id + "&type=" + type + "&key=");
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // One Facilitys per array element of resultValue.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<Facilitys> facilitysList = new ArrayList<Facilitys>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                facilitysList.add(new Facilitys(valJsonArray.getJSONObject(i)));

            }
            return facilitysList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //获取设施类型列表
    public static List<MenuInfo> getfacilitytype(Integer id) throws TaxiCustomerException {
        try {
            // id is concatenated as text; a null id is sent as the literal text null.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getFacilityTypeList?id=" + id);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // One MenuInfo per array element of resultValue, in server order.
            JSONArray valJsonArray = result.getJSONArray("resultValue");
            List<MenuInfo> menuInfoList = new ArrayList<MenuInfo>();
            for (int i = 0; i < valJsonArray.length(); i++) {
                menuInfoList.add(new MenuInfo(valJsonArray.getJSONObject(i)));

            }
            return menuInfoList;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //获取学院详细信息
    public static FacultyDetailEntity getfaculitydetail(Integer id) throws TaxiCustomerException {
        try {
            // Looks up one record by id; the GET carries no Token.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getFacultyDetail?id=" + id);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // resultValue is a single object, parsed by the FacultyDetailEntity constructor.
            JSONObject valJsonObject = result.getJSONObject("resultValue");
            FacultyDetailEntity faculity = new FacultyDetailEntity(valJsonObject);
            return faculity;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //获取设施详细信息
    public static Facilitys getfacilitydetail(Integer id) throws TaxiCustomerException {
        try {
            // Looks up one record by id with the same resultStatus check as the list calls.
            JSONObject result = _GET(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/getFacilityDetail?id=" + id);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            JSONObject valJsonObject = result.getJSONObject("resultValue");
            // resultValue is one object here, parsed by the same Facilitys constructor used for
            // list elements.
            Facilitys facility = new Facilitys(valJsonObject);
            return facility;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }

    //通过服务器代理获取网络账户信息，解析失败时返回null
    public static ContentUser getProxyNetView(String mail) throws TaxiCustomerException {
        try {
            // Encodes twice: mail is encoded inside the inner URL, then the whole inner URL is
            // encoded again so its ?, & and = reach the server as one link value, e.g. a@b becomes
            // a%40b and then a%2540b.
            String strURL = URLEncoder.encode("http://ip.campus.example/pay/interface_mobile.php?menu=get_mail_info&mail=" + URLEncoder.encode(mail));
            // The encoded URL is passed as the link parameter of the server's proxy endpoint,
            // through a POST with no body and no Token.
            JSONObject result = _POST(CommAppContext.getInstance(), "http://" + SERVER_PATH + "/m/api/proxy?link=" + strURL, null, null);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            System.out.println(returnCode);
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // content is a JSON document held as a string inside resultValue.
            String content = result.getJSONObject("resultValue").getString("content");
            // The content string is parsed twice: once by ContentUser.getParsedObj, and again with
            // JSONObject to pull out ip_info, which is handed to setIp_infoList as a string.
            ContentUser contentUser = new ContentUser().getParsedObj(content);
            String ipInfo = new JSONObject(content).getString("ip_info");
            contentUser.setIp_infoList(ipInfo);
            return contentUser;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        } catch (SystemException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the credentials and returns the UserData built from resultValue; unlike plogin it
     * stores nothing under IUSER, so the Token-bearing calls still need a User saved by plogin or
     * getdinfo.
     */
    public static UserData userLogin(String Uid, String Pwd) throws TaxiCustomerException {
        try {
            // 用户名和密码放在加密连接的请求体中，不拼入地址
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", Uid);
            params.put("password", Pwd);
            // The only https URL in the class; every other method uses http.
            JSONObject result = _POST(CommAppContext.getInstance(), "https://" + SERVER_PATH + "/m/api/login", params, null);
            String returnCode = StringUtils.getFilterData(result.getJSONObject("resultStatus").getString("code"));
            System.out.println(returnCode);
            if (!"1".equals(returnCode)) {
                throw TaxiCustomerException.returnCode(returnCode);
            }
            // resultValue is a single object, parsed by the UserData constructor.
            JSONObject valJsonObject = result.getJSONObject("resultValue");
            UserData user = new UserData(valJsonObject);
            return user;
        } catch (ParseException e) {
            throw TaxiCustomerException.data(e);
        } catch (JSONException e) {
            throw TaxiCustomerException.data(e);
        } catch (IOException e) {
            throw TaxiCustomerException.network(e);
        }
    }
}
