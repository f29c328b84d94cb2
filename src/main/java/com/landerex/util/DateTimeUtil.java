/*
 * Formats the current time or a given Date into short digit strings with SimpleDateFormat, and
 * parses one fixed millisecond timestamp layout back into a Date. Each method builds its own
 * formatter, so calls share no formatter object.
 */
package com.landerex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
	/** 
	 * @功能:返回当前时间(如:101915) 
	 * @参数:@return 
	 */ 
	public static final String getNowTimeString()
    {
		   Date date=new Date();                    //取时间
	       SimpleDateFormat formattxt=new SimpleDateFormat("HHmmss");
    	   return formattxt.format(date);
	}
	/**
	 * @功能:按指定格式返回当前时间(如:MMddHHmmss)
	 * @参数:@return
	 */
	public static final String getCurrDateTimeString(String pattern)
    {
    	   // Hands the current instant and the pattern to DatetimeUtils.getDateString; MsgIdUtil
    	   // calls this with "MMddHHmmss" to get the ten digits it packs.
    	   return DatetimeUtils.getDateString(new Date(), pattern);
	}
	/** 
	 * @功能:返回当前日期(如:01) 
	 * @参数:@return 
	 */ 
	public static final String getNowDate()
    {
		   Date date=new Date();                    //取时间
	       SimpleDateFormat formattxt=new SimpleDateFormat("dd");
    	   return formattxt.format(date);
	}
	/** 
	 * @功能:返回日期(如:01) 
	 * @参数:@return 
	 */ 
	public static final String getDate(Date date)
    {
		if(date==null) return null;
		SimpleDateFormat formattxt=new SimpleDateFormat("dd");
   	    return formattxt.format(date);
	}
	
	/**
	 * @功能:取得指定时间,时间格式为:yyyy-MM-dd HH:mm:ss:SSS,解析失败时返回当前时间
	 * @param dateTimeString
	 * @return
	 */
	public static final Date getDateMill(String dateTimeString)
    {
           SimpleDateFormat formattxt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
           Date date = null;
           try{
              date = formattxt.parse(dateTimeString);
           }
           catch(Exception e){System.out.println(e.getMessage());date = new Date(); };
           return date;
    }
	
	
	/**
	 * 用这个方法可取得指定日期的月日，如10月10日，则输出为：1010 ；如12月2日，则输出为：1202
	 * @param date
	 * @return 月日字符串(MMdd)
	 */
	public static final String getNowDateString(Date date) throws Exception
	{
		// Unlike getDate, a null date here throws rather than returning null.
		if (date == null)
		{
			throw new Exception("date is error");
		}
		SimpleDateFormat formattxt=new SimpleDateFormat("MMdd");
    	   return formattxt.format(date);
	}
	/**
	 * @功能: 程序入口主函数
	 * @param args
	 */
	public static void main(String[] args) {
		
        System.out.println(getNowDate());
        System.out.println(getDate(getDateMill("2009-02-01 02:01:33:123")));
    }
}
