/*
 * Turns a schedule string ${sch(minute,hour,day,month,weekday,year)} into one Calendar time. Parse
 * cuts out the comma-separated fields and hands each one to the Value subclass for its position.
 * That subclass reads the field as any (*), a space-separated list, a range from-to:step, or a
 * single number, and keeps only values within its bounds. NearestTime then sets the fields in that
 * order on copies of the current time, keeping the candidate closest to now in either direction.
 */
package com.landerex.timeswan;

import java.util.Calendar;
import java.util.Date;

class CrontabExpr {

	static class ValueType {
		final static int Arbitrary = 0;
		final static int Value = 1;
		final static int List = 2;
		final static int Range = 3;
	}

	/**
	 * Holds one parsed field. _values holds one value, the list's values, or {from, to, step} for
	 * a range. If _values is left null, NearestTime treats the field like Arbitrary and does not
	 * change it.
	 */
	static abstract class Value {
		public int _type = ValueType.Arbitrary;
		public int[] _values = null;

		public abstract int Start();

		public abstract int End();

		public abstract Calendar SetField(Calendar cal, int v);

		public void ParseParameter(String param) {
			if (param.length() <= 0)
				return;

			if (param.charAt(0) == '*') {
				return;
			} else if (param.indexOf(' ') > 0) { // 列表
				String[] items = param.split(" ");

				_type = ValueType.List;
				int[] vals = new int[items.length];
				int count = 0;
				for (String item : items) {
					int val = -1;
					try {
						val = Integer.parseInt(item);
					} catch (Throwable ex) {
						continue;
					}
					if (val >= Start() && val <= End()) {
						vals[count++] = val;
					}
				}

				// Non-numbers and values outside Start()..End() are dropped, so for minutes "1 5
				// 70" keeps [1, 5]. If none survive, _values stays null.
				if (count > 0) {
					if (count == items.length) {
						_values = vals;
					} else {
						_values = new int[count];
						for (int i = 0; i < count; i++) {
							_values[i] = vals[i];
						}
					}
				}
			} else if (param.indexOf('-') >= 0) { // 范围
				_type = ValueType.Range;
				// _values first holds the positions of '-' and ':' (or the length when there is no
				// ':'), then is overwritten with from, to and step. For "18-23:3" the positions
				// are 2 and 5, giving 18, 23 and 3.
				_values = new int[3];

				_values[1] = param.indexOf('-');
				_values[2] = param.indexOf(':');
				if (_values[2] == -1) {
					_values[2] = param.length();
				}

				int val = -1;
				try {
					val = Integer.parseInt(param.substring(0, _values[1]));
				} catch (Throwable ex) {
				}
				_values[0] = (val >= Start() && val <= End()) ? val : Start();

				val = -1;
				try {
					val = Integer.parseInt(param.substring(_values[1] + 1, _values[2]));
				} catch (Throwable ex) {
				}
				_values[1] = (val >= Start() && val <= End()) ? val : End();

				val = -1;
				try {
					val = Integer.parseInt(param.substring(_values[2] + 1, param.length()));
				} catch (Throwable ex) {
				}
				// Without ':' the substring starts past the end and throws, leaving -1, so the
				// step becomes max(1, |-1|) = 1. A step of 0 also becomes 1.
				_values[2] = Math.max(1, Math.abs(val));
			} else { // 单独的数字
				_type = ValueType.Value;
				int val = -1;
				boolean parseOK = true;
				try {
					val = Integer.parseInt(param);
				} catch (Throwable ex) {
					parseOK = false;
				}
				if (parseOK && val >= Start() && val <= End()) {
					_values = new int[1];
					_values[0] = val;
				}
			}
		}
	}

	static class MinuteField extends Value {
		@Override
		public int Start() {
			return 0;
		}

		@Override
		public int End() {
			return 59;
		}

		@Override
		public Calendar SetField(Calendar cal, int v) {
			// Each SetField works on a clone, so NearestTime can try several values from the same
			// base time.
			Calendar tmp = (Calendar) cal.clone();
			tmp.set(Calendar.MINUTE, v);
			return tmp;
		}
	}

	static class HourField extends Value {
		@Override
		public int Start() {
			return 0;
		}

		@Override
		public int End() {
			return 23;
		}

		@Override
		public Calendar SetField(Calendar cal, int v) {
			Calendar tmp = (Calendar) cal.clone();
			tmp.set(Calendar.HOUR_OF_DAY, v);
			return tmp;
		}
	}

	static class DayField extends Value {
		@Override
		public int Start() {
			return 0;
		}

		@Override
		public int End() {
			return 31;
		}

		@Override
		public Calendar SetField(Calendar cal, int v) {
			Calendar tmp = (Calendar) cal.clone();
			tmp.set(Calendar.DAY_OF_MONTH, v);
			return tmp;
		}
	}

	static class WeekdayField extends Value {
		@Override
		public int Start() {
			return 0;
		}

		@Override
		public int End() {
			return 6;
		}

		@Override
		public Calendar SetField(Calendar cal, int v) {
			Calendar tmp = (Calendar) cal.clone();
			// Calendar numbers Sunday as 1, so weekday 0 maps to Sunday and 6 to Saturday.
			tmp.set(Calendar.DAY_OF_WEEK, v + 1);
			return tmp;
		}
	}

	static class MonthField extends Value {
		@Override
		public int Start() {
			return 1;
		}

		@Override
		public int End() {
			return 12;
		}

		@Override
		public Calendar SetField(Calendar cal, int v) {
			Calendar tmp = (Calendar) cal.clone();
			// Calendar months start at 0, so month 1 becomes January.
			tmp.set(Calendar.MONTH, v - 1);
			return tmp;
		}
	}

	static class YearField extends Value {
		@Override
		public int Start() {
			return 1900;
		}

		@Override
		public int End() {
			return 2200;
		}

		@Override
		public Calendar SetField(Calendar cal, int v) {
			Calendar tmp = (Calendar) cal.clone();
			tmp.set(Calendar.YEAR, v);
			return tmp;
		}
	}

	static String exprBegin = "${sch(";

	/**
	 * Without the ${sch( marker the result is time 0. The input is lowercased first, so the marker
	 * matches in any case. Seconds and milliseconds are zeroed so the result lands on a whole
	 * minute.
	 */
	public static Calendar Parse(String expr) {
		Calendar now = Calendar.getInstance();
		expr = expr.toLowerCase();

		int start = expr.indexOf(exprBegin);
		if (start < 0) {
			now.setTimeInMillis(0);
			return now;
		}

		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);

		start += exprBegin.length();
		int end = expr.indexOf(")}", start);
		if (start == end) {
			return now;
		}

		// The limit of 6 stops splitting after five commas, so extra text stays in the year field.
		// Blank fields leave their slot null.
		String[] parms = expr.substring(start, end).split(",", 6);
		Value[] values = new Value[parms.length];

		if (parms.length >= 1 && parms[0] != null && parms[0].trim().length() > 0) {
			values[0] = new MinuteField();
			values[0].ParseParameter(parms[0].trim());
		}

		if (parms.length >= 2 && parms[1] != null && parms[1].trim().length() > 0) {
			values[1] = new HourField();
			values[1].ParseParameter(parms[1].trim());
		}

		if (parms.length >= 3 && parms[2] != null && parms[2].trim().length() > 0) {
			values[2] = new DayField();
			values[2].ParseParameter(parms[2].trim());
		}

		if (parms.length >= 4 && parms[3] != null && parms[3].trim().length() > 0) {
			values[3] = new MonthField();
			values[3].ParseParameter(parms[3].trim());
		}

		if (parms.length >= 5 && parms[4] != null && parms[4].trim().length() > 0) {
			values[4] = new WeekdayField();
			values[4].ParseParameter(parms[4].trim());
		}

		if (parms.length >= 6 && parms[5] != null && parms[5].trim().length() > 0) {
			values[5] = new YearField();
			values[5].ParseParameter(parms[5].trim());
		}

		return NearestTime(now, now, values, 0);
	}

	/**
	 * Resolves field start on copies of ct, recursing into the later fields for each candidate. A
	 * single value recurses directly; for a list or range, the result with the smallest distance
	 * from now wins.
	 */
	private static Calendar NearestTime(Calendar now, Calendar ct, Value[] vals, int start) {
		if (start >= vals.length) {
			return ct;
		}

		Calendar ret = (Calendar) ct.clone();

		Value val = vals[start];
		if (val == null || val._values == null || val._type == ValueType.Arbitrary) {
		} else {
			double nearestSpace = Double.MAX_VALUE;

			if (val._type == ValueType.Value) {
				return NearestTime(now, val.SetField(ct, val._values[0]), vals, start + 1);
			} else if (val._type == ValueType.List) {
				for (int cur : val._values) {
					Calendar tmp = NearestTime(now, val.SetField(ct, cur), vals, start + 1);
					double space = Math.abs(now.getTimeInMillis() - tmp.getTimeInMillis());
					if (space < nearestSpace) {
						nearestSpace = space;
						ret = tmp;
					}
				}
			} else if (val._type == ValueType.Range) {
				// The loop stops at the first value that is not closer than the best so far. For
				// "30,18-23:3" at 20:00, 18:30 and 21:30 are both 90 minutes away, so 18:30 is
				// kept.
				for (int cur = val._values[0]; cur <= val._values[1]; cur += val._values[2]) {
					Calendar tmp = NearestTime(now, val.SetField(ct, cur), vals, start + 1);
					double space = Math.abs(now.getTimeInMillis() - tmp.getTimeInMillis());
					if (space < nearestSpace) {
						nearestSpace = space;
						ret = tmp;
					} else {
						break;
					}
				}
			}
		}

		if (start + 1 < vals.length)
			return NearestTime(now, ret, vals, start + 1);
		else
			return ret;
	}

	public static void main(String[] args) {
		System.out.println(new Date(Parse("${sch(30,18-23:3)}").getTimeInMillis()));
	}

}
