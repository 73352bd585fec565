/*
 * This Application subclass stores itself in a static field during onCreate, so code without a
 * Context can reach it through getInstance; getInstance returns null until onCreate has run. Its
 * flags and strings all live in one private preference file named appData. Each per-function
 * installed flag is keyed by INSTALLED followed by the function code. It also finds drawables by
 * name. It writes and reads Serializable objects as files in the app's private storage, one file
 * per key.
 */
package com.cytarix.mjida;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.wy.AppContext;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用全局上下文：已添加的功能、记住的账号密码与一卡通号保存在 SharedPreferences 中
 */
public class CommAppContext extends AppContext {

    public static final String IUSER = "IUSER";

    private static CommAppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CommAppContext getInstance() {
        return instance;
    }

    /**
     * Every accessor reopens the same private file, and every setter writes with commit, which
     * blocks until the value is stored.
     */
    private SharedPreferences preferences() {
        return getSharedPreferences("appData", MODE_PRIVATE);
    }

    public boolean isInstalled(String code) {
        // Each code gets its own key, so a code that was never set reads as false.
        return preferences().getBoolean(CommAppConstants.INSTALLED + code, false);
    }

    public void setInstalled(String code, boolean installed) {
        preferences().edit().putBoolean(CommAppConstants.INSTALLED + code, installed).commit();
    }

    /** The id of a drawable by its name, 0 when there is none. */
    public int getResourcesID(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    public Drawable getDrawable(String name) {
        int id = getResourcesID(name);
        // getIdentifier returns 0 for an unknown name, so that case gives null instead of a failed
        // resource lookup.
        return id == 0 ? null : getResources().getDrawable(id);
    }

    public boolean isStorePassword() {
        return preferences().getBoolean(CommAppConstants.STORE_PASSWORD, false);
    }

    public void setStorePassword(boolean storePassword) {
        preferences().edit().putBoolean(CommAppConstants.STORE_PASSWORD, storePassword).commit();
    }

    public String getUsername() {
        // An empty string, not null, is returned when nothing was stored; the password and
        // card-number getters work the same way.
        return preferences().getString(CommAppConstants.STORE_USER_USERNAME, "");
    }

    public void setUsername(String username) {
        preferences().edit().putString(CommAppConstants.STORE_USER_USERNAME, username).commit();
    }

    public String getPassword() {
        return preferences().getString(CommAppConstants.STORE_USER_PASSWORD, "");
    }

    public void setPassword(String password) {
        preferences().edit().putString(CommAppConstants.STORE_USER_PASSWORD, password).commit();
    }

    public String getSno() {
        return preferences().getString(CommAppConstants.STORE_USER_SNO, "");
    }

    public void setSno(String sno) {
        preferences().edit().putString(CommAppConstants.STORE_USER_SNO, sno).commit();
    }

    /** An object saved under a key in the app's files, null when there is none. */
    public Serializable readObject(String key) {
        // getFileStreamPath maps the key to a file in the app's private files directory. A missing
        // file, unreadable content or an unknown class all give null, and try-with-resources
        // closes the stream in every case.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getFileStreamPath(key)))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void saveObject(Serializable object, String key) {
        // This replaces any earlier object stored under the same key. An IOException is printed
        // and not rethrown, so the method returns normally either way.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFileStreamPath(key)))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
