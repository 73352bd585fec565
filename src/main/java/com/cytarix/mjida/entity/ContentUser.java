/*
 * Holds a user's profile as mapped by Gson through @SerializedName, including contact, student,
 * card, class and balance details. It also holds an array of IP addresses and a derived list that
 * pairs each address with its detail record. That list is not read from the profile JSON:
 * setIp_infoList builds it afterwards from a separate JSON string. So ip must already be filled,
 * for example by Gson, before that call.
 */
package com.cytarix.mjida.entity;

import com.google.gson.annotations.SerializedName;
import com.cytarix.mjida.common.JsonTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson reads the JSON key "class" into the field classs, because class is a reserved word in Java.
 */
public class ContentUser extends JsonTest<ContentUser> {
    // 个人邮箱
    @SerializedName("mail")
    private String mail;
    // 学号
    @SerializedName("sno")
    private String sno;
    // 身份，学生or老师
    @SerializedName("shenfen")
    private String shenfen;
    // 一卡通号
    @SerializedName("card")
    private String card;
    /**
     * Read from the sno2 key alongside sno. The code gives no rule relating the two values.
     */
    @SerializedName("sno2")
    private String sno2;
    // flag_biyeban值
    @SerializedName("flag_biyeban")
    private int flag_biyeban;
    // 账号
    @SerializedName("account")
    private String account;
    // 中文名字
    @SerializedName("name")
    private String name;
    // 一卡通余额
    @SerializedName("xyk_leftmoney")
    private double xyk_leftmoney;
    // 学号
    @SerializedName("xuehao")
    private String xuehao;
    // 证件号码
    @SerializedName("zhengjianhaoma")
    private String zhengjianhaoma;
    // 学制
    @SerializedName("xuezhi")
    private String xuezhi;
    // 年级
    @SerializedName("nianji")
    private String nianji;
    // 班级
    @SerializedName("class")
    private String classs;
    // ip地址。映射类型： String[]
    @SerializedName("ip")
    private String[] ip;
    // 充值记录。映射类型： String[]
    @SerializedName("xucunkuan_money_list")
    private String[] xucunkuan_money_list;
    //ip信息
    private ArrayList<HashMap<String, ContentUserIpInfo>> ip_infoList = new ArrayList<HashMap<String, ContentUserIpInfo>>();
    /**
     * Returns the live list, not a copy, and the next setIp_infoList call clears it.
     */
    public ArrayList<HashMap<String, ContentUserIpInfo>> getIp_infoList() {
        return ip_infoList;
    }
    /**
     * Expects ip_info to be a JSON object whose keys are the addresses in ip. With ip ["a","b"]
     * and ip_info {"a":{...},"b":{...}}, the list gets two one-entry maps, in ip order.
     */
    public void setIp_infoList(String ip_info) {
        // Clears the list first, so repeated calls do not pile up entries from earlier calls.
        ip_infoList.clear();
        try {
            // ip must be non-null, because a null array throws NullPointerException, which the
            // JSONException handler does not catch. An empty array only prints a message and
            // leaves the list empty.
            if(getIp().length != 0) {
                JSONObject mainObject = new JSONObject(ip_info);
                HashMap<String, ContentUserIpInfo> map;
                String []ips = getIp();
                for (int i = 0; i < ips.length; i++) {
                    // If the address key is missing or is not an object, getJSONObject throws. The
                    // loop stops, and the maps already added stay in the list.
                    ContentUserIpInfo tempUserIpInfo = new ContentUserIpInfo(mainObject.getJSONObject(getIp()[i]));
                    map = new HashMap<String, ContentUserIpInfo>();
                    map.put(ips[i], tempUserIpInfo);
                    ip_infoList.add(map);
                }
            }
            else System.out.println("ip为空");
        } catch (JSONException e) {
            // Parse failures are only printed, so the caller gets no signal and may see a partial
            // or empty list.
            e.printStackTrace();
        }
    }
    @Override
    public String toString() {
        // Prints both arrays through Arrays.toString but leaves out ip_infoList.
        return "ContentUser [mail=" + mail + ", sno=" + sno + ", shenfen="
                + shenfen + ", card=" + card + ", sno2=" + sno2
                + ", flag_biyeban=" + flag_biyeban + ", account=" + account
                + ", name=" + name + ", xyk_leftmoney=" + xyk_leftmoney
                + ", xuehao=" + xuehao + ", zhengjianhaoma=" + zhengjianhaoma
                + ", xuezhi=" + xuezhi + ", nianji=" + nianji + ", classs="
                + classs + ", ip=" + Arrays.toString(ip)
                + ", xucunkuan_money_list="
                + Arrays.toString(xucunkuan_money_list) + "]";
    }
    public String getMail() {
        return mail;
    }
    public void setMail(String mail) {
        this.mail = mail;
    }
    public String getSno() {
        return sno;
    }
    public void setSno(String sno) {
        this.sno = sno;
    }
    public String getShenfen() {
        return shenfen;
    }
    public void setShenfen(String shenfen) {
        this.shenfen = shenfen;
    }
    public String getCard() {
        return card;
    }
    public void setCard(String card) {
        this.card = card;
    }
    public String getSno2() {
        return sno2;
    }
    public void setSno2(String sno2) {
        this.sno2 = sno2;
    }
    public int getFlag_biyeban() {
        return flag_biyeban;
    }
    public void setFlag_biyeban(int flag_biyeban) {
        this.flag_biyeban = flag_biyeban;
    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public double getXyk_leftmoney() {
        return xyk_leftmoney;
    }
    public void setXyk_leftmoney(double xyk_leftmoney) {
        this.xyk_leftmoney = xyk_leftmoney;
    }
    public String getXuehao() {
        return xuehao;
    }
    public void setXuehao(String xuehao) {
        this.xuehao = xuehao;
    }
    public String getZhengjianhaoma() {
        return zhengjianhaoma;
    }
    public void setZhengjianhaoma(String zhengjianhaoma) {
        this.zhengjianhaoma = zhengjianhaoma;
    }
    public String getXuezhi() {
        return xuezhi;
    }
    public void setXuezhi(String xuezhi) {
        this.xuezhi = xuezhi;
    }
    public String getNianji() {
        return nianji;
    }
    public void setNianji(String nianji) {
        this.nianji = nianji;
    }
    public String getClasss() {
        return classs;
    }
    public void setClasss(String classs) {
        this.classs = classs;
    }
    public String[] getIp() {
        return ip;
    }
    public void setIp(String[] ip) {
        this.ip = ip;
    }
    public String[] getXucunkuan_money_list() {
        return xucunkuan_money_list;
    }
    public void setXucunkuan_money_list(String[] xucunkuan_money_list) {
        this.xucunkuan_money_list = xucunkuan_money_list;
    }

}
