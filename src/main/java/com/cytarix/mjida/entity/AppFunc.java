/*
 * Describes one entry of the app's function menu: numeric id, code, display name, content text, a
 * public flag and the menu image. It can be built from a JSON object or from plain values. Either
 * way, the image is looked up from the application context under the name "menu_back_" plus the
 * code.
 */
package com.cytarix.mjida.entity;

import android.graphics.drawable.Drawable;

import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application 的功能菜单定义
 */
public class AppFunc extends JsonBase {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String code;
    private String name;
    private String content;
    private boolean flgpublic;
    /**
     * Derived from code only at construction. setCode does not refresh it, so code that changes
     * the code must also call setItemImage.
     */
    private Drawable itemImage;

    public AppFunc(){

    }

    /**
     * Reads the keys id, code, name, content and flgpublic. If any key is missing or has the wrong
     * type, org.json throws JSONException and no object is made. Code, name and content pass
     * through StringUtils.getFilterData first; the image lookup then uses the filtered code.
     */
    public AppFunc(JSONObject jsondata) throws JSONException {
        this.id = jsondata.getInt("id");
        this.code = StringUtils.getFilterData(jsondata.getString("code"));
        this.name = StringUtils.getFilterData(jsondata.getString("name"));
        this.content = StringUtils.getFilterData(jsondata.getString("content"));
        this.flgpublic = jsondata.getBoolean("flgpublic");
        // 根据注册的代码设置图片文件名称
        this.itemImage = CommAppContext.getInstance().getDrawable("menu_back_"+ code);
    }

    /**
     * Stores the given values without filtering them. With code "news" the image is requested
     * under "menu_back_news". The ispublic argument is not stored.
     */
    public AppFunc(Integer id, String code, String name, String content, boolean flgpublic, Integer ispublic) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.content = content;
        this.flgpublic = flgpublic;
        // 根据注册的代码设置图片文件名称
        this.itemImage = CommAppContext.getInstance().getDrawable("menu_back_"+ this.code);
    }

    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public Drawable getItemImage() {
        return itemImage;
    }

    public boolean isFlgpublic() {
        return flgpublic;
    }

    public void setFlgpublic(boolean flgpublic) {
        this.flgpublic = flgpublic;
    }

    public void setItemImage(Drawable itemImage) {
        this.itemImage = itemImage;
    }
    @Override
    public String toString() {
        // Prints the Drawable through its own toString, which shows the object rather than the
        // resource name.
        return "AppFunc [id=" + id + ", code=" + code + ", name=" + name
                + ", content=" + content + ", itemImage=" + itemImage
                + ", flgpublic="+ flgpublic +"]";
    }
}
