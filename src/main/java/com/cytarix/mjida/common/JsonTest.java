/*
 * Parses JSON with Gson into the runtime class of the instance it is called on, either as one
 * object or as a list of them.
 */
package com.cytarix.mjida.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytarix.mjida.common.exception.SystemException;

import java.lang.reflect.Type;
import java.util.List;

public class JsonTest<T> {
	
	@SuppressWarnings("unchecked")
	public T getParsedObj(String jsonData) throws SystemException{
		Gson gson = new Gson();
		T t;
		try{
			// The target is this.getClass() rather than T, so a subclass instance gets its own
			// fields filled.
			t = (T) gson.fromJson(jsonData, this.getClass());
		}catch(Exception e){
			throw SystemException.data(e);
		}
		return t;
	}
	
	public List<T> getParsedObjList(String jsonData) throws SystemException{
		Gson gson = new Gson();
		// A list of this object's runtime class, as getParsedObj reads one of it.
		Type listType = TypeToken.getParameterized(List.class, this.getClass()).getType();
		// Unlike getParsedObj, exceptions from Gson here reach the caller without a
		// SystemException wrapper.
		List<T> list =  gson.fromJson(jsonData, listType);
		return list;
	}
}
