/*
 * Holds a salary record whose only readable value is its name, set once in the constructor.
 */
package com.cytarix.mjida.salary.entity;

import android.text.TextUtils;

import java.util.Date;

public class Salary {


private String GRANT_ks,WAGE_ks,xj,
					cjxmmc,
					xzbt,xzbt1,
					gw,db,jbt,yf,
					gwbt,ylbx,bysl, 
					yhkh, sfgz,
					ffbm,ybde,gjj,yfhj,sf;

private String name,part;
private Date date;
	



    public String getName() {
		return name;
	}
	enum TYPE{
		WAGE,GRANT
	}
	

	/**
	 * A null or empty name is not stored, so getName then returns null.
	 */
	public Salary(String name){
		if(!TextUtils.isEmpty(name)){
			this.name=name;
		}
	}
}
