/*
 * Maps one chat message row of the TBL_APP_CHAT_MSG table through ORMLite annotations. Each row
 * holds the message text or voice location, its direction, its kind, its send status and the
 * number of the order it belongs to. Messages are tied to an order only through the orderNo
 * string. The int codes for direction, kind and status have no constants in this class, so every
 * writer and reader must agree on their values.
 */
package com.cytarix.mjida.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TBL_APP_CHAT_MSG")
public class DB_ChatMsg implements Serializable {

    private static final long serialVersionUID = 1600940951220049920L;

    /**
     * Filled in by the database on insert. An object built with the field constructor keeps 0 here
     * until ORMLite creates its row.
     */
    @DatabaseField(generatedId = true)
    private int id;

    //消息时间
    @DatabaseField
    private String date;

    //消息内容
    @DatabaseField
    private String text;

    //语音消息地址
    @DatabaseField
    private String voice;

    //消息类型（来消还是外来消息）
    @DatabaseField
    private int msgCommingType;

    //消息类型（普通文字消息是文字类型还是语音类型）
    @DatabaseField
    private int msgType;

    //发送状态（未发送还是成功）
    @DatabaseField
    private int sendStatus;

    //所属订单ID
    @DatabaseField
    private String orderNo;


    /**
     * ORMLite builds objects read from the table through this no-argument constructor and then
     * fills the annotated fields, so it must stay.
     */
    public DB_ChatMsg() {
        super();
    }

    /**
     * Takes every column except id, so the object is ready for a create call that lets the
     * database assign the key.
     */
    public DB_ChatMsg(String date, String text, String voice,
                      int msgCommingType, int msgType, int sendStatus, String orderNo) {
        super();
        this.date = date;
        this.text = text;
        this.voice = voice;
        this.msgCommingType = msgCommingType;
        this.msgType = msgType;
        this.sendStatus = sendStatus;
        this.orderNo = orderNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgCommingType() {
        return msgCommingType;
    }

    public void setMsgCommingType(int msgCommingType) {
        this.msgCommingType = msgCommingType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Leaves out orderNo, so log lines from this method do not show which order a message
        // belongs to.
        return "id:" + id + " date:" + date + " text:" + text + " voice:" + voice
                + " msgCommingType:" + msgCommingType + " msgType:"
                + msgType + " sendStatus:" + sendStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


}
