/*
 * Gson-mapped node of a category tree: each node holds a display name, an optional link and an
 * array of child nodes of the same type, so a whole hierarchy of nested JSON objects deserializes
 * recursively into one root. The getters and setters expose the fields, and toString prints the
 * entire subtree because Arrays.toString calls each child's toString.
 */
package com.cytarix.mjida.entity;

import com.google.gson.annotations.SerializedName;
import com.cytarix.mjida.common.JsonTest;

import java.io.Serializable;
import java.util.Arrays;

public class YellowPageCategory extends JsonTest<YellowPageCategory> implements Serializable{

	private static final long serialVersionUID = -8387640624923115286L;

	@SerializedName("depname")
	private String depname;
	@SerializedName("children")
	private YellowPageCategory[] children;
	@SerializedName("link")
	private String link;
	public String getDepname() {
		return depname;
	}
	public void setDepname(String depname) {
		this.depname = depname;
	}
	public YellowPageCategory[] getChildren() {
		return children;
	}
	public void setChildren(YellowPageCategory[] children) {
		this.children = children;
	}
	
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	
	
	@Override
	public String toString() {
		return "YellowPageCategory [depname=" + depname + ", link=" + link
				+ ", children=" + Arrays.toString(children) + "]";
	}

	
	
	
}
