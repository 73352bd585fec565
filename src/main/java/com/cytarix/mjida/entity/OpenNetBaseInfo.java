/*
 * Splits a JSON object into a flat list of key/value pairs plus three lists for the array-valued
 * keys "net_area", "times" and "email". The constructor visits each key once; array keys fill
 * their own list and leave an empty-valued placeholder in params. Getters hand out the field lists
 * themselves, so changes by callers show up here.
 */
package com.cytarix.mjida.entity;

import com.wy.bean.json.JsonBase;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenNetBaseInfo extends JsonBase {

	private static final long serialVersionUID = 8749472516501934319L;
	/**
	 * One entry per top-level key, in the order jsondata.keys() yields them.
	 */
	private ArrayList<ListItem> params = new ArrayList<ListItem>();
	private ArrayList<ListItem> times = new ArrayList<ListItem>();
	private ArrayList<ListItem> net_area = new ArrayList<ListItem>();
	private ArrayList<ListItem> email = new ArrayList<ListItem>();

	public OpenNetBaseInfo(JSONObject jsondata) throws JSONException {
		@SuppressWarnings("unchecked")
		Iterator<String> iterator = jsondata.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (key.equals("net_area")) {
				// getJSONArray throws JSONException unless the value is an array and each element
				// is itself an array, so one malformed section aborts the whole constructor.
				JSONArray valJsonArray = jsondata.getJSONArray(key);
				for (int i = 0; i < valJsonArray.length(); i++) {
					net_area.add(new ListItem(valJsonArray.getJSONArray(i)));
				}
				// The empty value keeps params listing every key present, while the real content
				// sits in the separate list.
				params.add(new ListItem(key, ""));
			} else if (key.equals("times")) {
				JSONArray valJsonArray = jsondata.getJSONArray(key);
				for (int i = 0; i < valJsonArray.length(); i++) {
					times.add(new ListItem(valJsonArray.getJSONArray(i)));
				}
				params.add(new ListItem(key, ""));
			} else if (key.equals("email")) {
				JSONArray valJsonArray = jsondata.getJSONArray(key);
				for (int i = 0; i < valJsonArray.length(); i++) {
					email.add(new ListItem(valJsonArray.getJSONArray(i)));
				}
				params.add(new ListItem(key, ""));
			} else {
				params.add(new ListItem(key, jsondata.getString(key)));
			}
		}
	}

	public OpenNetBaseInfo() {

	}

	public ArrayList<ListItem> getNet_area() {
		return net_area;
	}

	public void setNet_area(ArrayList<ListItem> net_area) {
		this.net_area = net_area;
	}

	public ArrayList<ListItem> getParams() {
		return params;
	}

	public void setParams(ArrayList<ListItem> params) {
		this.params = params;
	}

	public ArrayList<ListItem> getTimes() {
		return times;
	}

	public void setTimes(ArrayList<ListItem> times) {
		this.times = times;
	}

	public ArrayList<ListItem> getEmail() {
		return email;
	}

	public void setEmail(ArrayList<ListItem> email) {
		this.email = email;
	}

}
