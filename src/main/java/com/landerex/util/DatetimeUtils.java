package com.landerex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats dates for the handlers: the millisecond form that DateTimeUtil.getDateMill parses back,
 * any pattern, and a day some days earlier.
 */
public class DatetimeUtils {
	/**
	 * @功能:返回时间字符串,格式为:yyyy-MM-dd HH:mm:ss:SSS
	 */
	public static final String getDateMillTimeString(Date date)
	{
		return getDateString(date, "yyyy-MM-dd HH:mm:ss:SSS");
	}

	/**
	 * @功能:按指定格式返回时间字符串
	 */
	public static final String getDateString(Date date, String pattern)
	{
		// A new SimpleDateFormat on each call, because that class is not thread-safe and the
		// handlers format dates from several threads.
		SimpleDateFormat formattxt = new SimpleDateFormat(pattern);
		return formattxt.format(date);
	}

	/**
	 * @功能:返回指定日期之前days天的日期,按指定格式
	 */
	public static final String getBeforeDay(Date date, int days, String pattern)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add crosses month ends: 2024-03-02 minus 3 days passes 29 February and gives
		// 2024-02-28.
		cal.add(Calendar.DATE, -days);
		return getDateString(cal.getTime(), pattern);
	}
}
