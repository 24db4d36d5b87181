/*
 * Remembers the date of the last save() call in a private preferences file named "isToday", and
 * isToday() compares that date with the current one. Both methods format dates as "yyyy-MM-dd" in
 * the device's default time zone, so the answer changes at local midnight.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IsToday {
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    public IsToday(Context context) {
        sharedPreferences = context.getSharedPreferences("isToday", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 判断是否为今天打开的应用
     * @return true 是
     */
    public boolean isToday(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");          //设置日期格式
        Date date=new Date();       // new Date()为获取当前系统时间
        String today = simpleDateFormat.format(date);
        // The default "0" never matches a formatted date, so isToday is false until save has run
        // once.
        String tempToday = sharedPreferences.getString("today", "0");
        return tempToday.equals(today);
    }
    /**
     * 写入信息
     */
    public void save(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");          //设置日期格式
        Date date=new Date();       // new Date()为获取当前系统时间
        String today = simpleDateFormat.format(date);
        editor.putString("today", today);
        editor.commit();
    }
}
