/*
 * Decodes the base data for moving a network account: the previous campus, area, phone and
 * address, an id, two option lists, and a generic list of every key received. The JSON constructor
 * first reads five required string keys. It then walks every key of the object, turns the net_area
 * and mark arrays into ListItem lists and records each key in params. The lists are created at
 * declaration, so they are empty rather than null after either constructor.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;
import com.wy.bean.json.JsonBase;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求item返回类
 * 
 *
 */
public class MoveNetBaseInfo extends JsonBase
{

	/**
	 * 迁移网络基本信息
	 */
	private static final long serialVersionUID = 8749472516501934319L;

	// 数据数组
	private ArrayList<ListItem> net_area = new ArrayList<ListItem>();

	private ArrayList<ListItem> mark = new ArrayList<ListItem>();
	/**
	 * Receives one entry per top-level key, in the order that jsondata.keys() returns them; the
	 * two array keys get an empty value.
	 */
	private ArrayList<ListItem> params = new ArrayList<ListItem>(); // 储存显示用参数

	private String old_campus; // 旧校区
	private String old_net_area; // 旧网区
	private String old_phone; // 保留参数
	private String old_home_addr; // 旧位置
	private String id_name;

	public MoveNetBaseInfo()
	{
		super();
	}

	public MoveNetBaseInfo(JSONObject jsondata) throws JSONException
	{
		super();
		this.old_campus = StringUtils.getFilterData(jsondata.getString("old_campus"));
		this.old_net_area = StringUtils.getFilterData(jsondata.getString("old_net_area"));
		this.old_phone = StringUtils.getFilterData(jsondata.getString("old_phone"));
		this.old_home_addr = StringUtils.getFilterData(jsondata.getString("old_home_addr"));
		this.id_name = StringUtils.getFilterData(jsondata.getString("id_name"));

		// 遍历jsondata
		Iterator<String> iterator = jsondata.keys();
		String key = null;
		JSONArray valJsonArray;
		// Keys already read above, such as old_campus, also pass through the else branch and reach
		// params a second time as raw, unfiltered strings.
		while (iterator.hasNext())
		{
			key = iterator.next();
			if (key.equals("net_area"))
			{
				// Each element of net_area must itself be a JSON array, or getJSONArray(i) throws
				// JSONException. For example, an array of two inner arrays adds two ListItems.
				valJsonArray = jsondata.getJSONArray(key);
				for (int i = 0; i < valJsonArray.length(); i++)
					this.net_area.add(new ListItem(valJsonArray.getJSONArray(i)));
				this.params.add(new ListItem(key, ""));
			} else if (key.equals("mark"))
			{
				valJsonArray = jsondata.getJSONArray(key);
				for (int i = 0; i < valJsonArray.length(); i++)
					this.mark.add(new ListItem(valJsonArray.getJSONArray(i)));
				this.params.add(new ListItem(key, ""));
			} else
				this.params.add(new ListItem(key, jsondata.getString(key)));
		}
	}

	public ArrayList<ListItem> getNet_area()
	{
		return net_area;
	}

	public void setNet_area(ArrayList<ListItem> net_area)
	{
		this.net_area = net_area;
	}

	public ArrayList<ListItem> getMark()
	{
		return mark;
	}

	public void setMark(ArrayList<ListItem> mark)
	{
		this.mark = mark;
	}

	public String getOld_campus()
	{
		return old_campus;
	}

	public void setOld_campus(String old_campus)
	{
		this.old_campus = old_campus;
	}

	public String getOld_net_area()
	{
		return old_net_area;
	}

	public void setOld_net_area(String old_net_area)
	{
		this.old_net_area = old_net_area;
	}

	public String getOld_phone()
	{
		return old_phone;
	}

	public void setOld_phone(String old_phone)
	{
		this.old_phone = old_phone;
	}

	public String getOld_home_addr()
	{
		return old_home_addr;
	}

	public void setOld_home_addr(String old_home_addr)
	{
		this.old_home_addr = old_home_addr;
	}

	public ArrayList<ListItem> getParams()
	{
		return params;
	}

	public void setParams(ArrayList<ListItem> params)
	{
		this.params = params;
	}

	public String getId_name()
	{
		return id_name;
	}

	public void setId_name(String id_name)
	{
		this.id_name = id_name;
	}

}
