/*
 * Wraps one named private SharedPreferences file as a set of strings. Each string is stored under
 * a key equal to itself, so remove can delete an entry by its value, and getStringSet rebuilds the
 * set from all stored values. Every method takes a Context and opens the file again, so one
 * instance can be used from any activity.
 */
package org.vv.business;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences
 */
public class VVSharedPreferences {
	private String name;
	
	/**
	 * @param name SharedPerferences name
	 */
	public VVSharedPreferences(String name) {
		this.name = name;
	}
	
	/**
	 * 以Set保存数据
	 * @param context 上下文
	 * @param set Set对象
	 */
	public void putStringSet(Context context, Set<String> set) {
		// Existing entries are kept. Adding "a" twice writes key "a" only once, since the key
		// equals the value.
		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		Iterator<String> iter = set.iterator();
		while (iter.hasNext()) {
			String value = iter.next();
			edit.putString(value, value);
		}
		// commit writes synchronously before returning, so a getStringSet that follows sees the
		// new entries.
		edit.commit();
	}
	
	/**
	 * 获取sharedPreferences保存的数据<br>
	 * <strong>注意，此方法慎重使用，获取为空时，会返回size=0的Set对象</strong>
	 * @param context
	 * @return Set对象
	 */
	public Set<String> getStringSet(Context context) {
		Set<String> set = new HashSet<String>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		Map<String, ?> map = sharedPreferences.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			set.add(entry.getValue().toString());
		}
		return set;
	}
	
	/**
	 * 移除指定key的数据
	 * @param context
	 * @param key
	 */
	public void remove(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.remove(key);
		edit.commit();
	}
}
