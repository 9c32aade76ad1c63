/*
 * Stores string key/value pairs in one private SharedPreferences file, reaching it through a
 * Context kept in a static field. Each constructor call replaces that shared Context, so every
 * instance uses the Context given most recently.
 */
package com.bribetor.tjsnPub.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class SharePreferencesHelper{
	private static Context context;
	public static final String SAVE_SETTING_INFO = "SAVE_DATA_INFO";
	public SharePreferencesHelper(Context context){
		SharePreferencesHelper.context = context;
	}
    public void savaData(Map infoMap){
    	if(infoMap==null||infoMap.isEmpty()){
			return;
		}
    	// All three methods use this class's own file, not Constants.SAVE_SETTING_INFO.
    	SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING_INFO, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
		Iterator it = infoMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry = (Map.Entry) it.next();
			// Keys and values both pass through StringHelper.convertToString, so non-string
			// entries are stored as strings and come back from getAllData as strings.
			editor.putString(StringHelper.convertToString(entry.getKey()), StringHelper.convertToString(entry.getValue()));
		}
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
    }
    public void removeData(String key){
        if(key==null||"".equals(key)){
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }
    public Map getAllData(){
    	SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING_INFO, Context.MODE_PRIVATE);
    	return settings.getAll();
    }
}
