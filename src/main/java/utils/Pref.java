/*
 * Reads and writes single string or int values in one private SharedPreferences file. Each call
 * reopens the file into the static field, uses it, and then sets the field to null. As a result,
 * no call relies on the field being left open by an earlier one.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static SharedPreferences sharedPreferences;

    public static void openPref(Context context){
        sharedPreferences = context.getSharedPreferences("gujarativieewPref",Context.MODE_PRIVATE);
    }

    public static String getValue(Context context,String key , String defaultValue){
        openPref(context);
        // The default value is returned when the key has no stored string.
        String res = sharedPreferences.getString(key,defaultValue);
        sharedPreferences = null;
        return res;
    }

    public static int getValue(Context context,String key , int defaultValue){
        openPref(context);
        int res = sharedPreferences.getInt(key,defaultValue);
        sharedPreferences = null;
        return res;
    }

    public static void setValue(Context context,String key , String value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes the change to storage before returning, so a read right after sees the new
        // value.
        editor.commit();


        sharedPreferences = null;
    }

    public static void setValue(Context context,String key , int value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

        sharedPreferences = null;
    }
}
