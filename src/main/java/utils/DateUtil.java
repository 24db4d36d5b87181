/*
 * Converts timestamps into display strings and back. Each call builds a new SimpleDateFormat, so
 * no formatter state is shared between calls. Units differ by method: getFormatDate,
 * getPublishDate, myFormat, myFormatShare, myFormatEdite, formatDate and getWeek take
 * milliseconds. getFormat, getFormatForPoint, myFormatNoHour, serverToClientTime and the getTime
 * family take seconds and convert them first. The getTime family truncates the target and today to
 * local midnight and compares the gap to choose a relative label.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Equals 86,400,000 ms. The getTime family compares the midnight-to-midnight gap against
	 * exactly this value and TWODAY.
	 */
	private static final long ONEDAY = 1000 * 60 * 60 * 24;
	private static final long TWODAY = ONEDAY * 2;

	// 发表时间显示格式HH:mm
	public static final String FORMAT_PUBLISH = "HH:mm";
	/**
	 * The day here is not followed by 日, unlike MYFORMAT; getPublishDate formats with this
	 * pattern.
	 */
	public static final String FORMAT = "yyyy年MM月dd HH:mm:ss";
	public static final String FORMAT1 = "yyyy-MM-dd";
	public static final String MYFORMAT = "yyyy年MM月dd日 HH:mm:ss";
	public static final String MYFORMAT1 = "yyyy年MM月dd日";
	public static final String MYFORMAT2 = "yyyy.MM.dd";

	public static final String MYFORMATEDITE = "yyyy-MM-dd HH:mm:ss";
	public static final String MYFORMATEDITESHARE = "MM月dd";

	public static long getCurrentMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * @param strDate
	 * @param format
	 * @return 按 format 格式化后的时间
	 */
	public static String getFormatDate(String strDate, String format) {
		// strDate must be a decimal millisecond count; null or non-numeric input throws
		// NumberFormatException, which is not caught here.
		Date date = new Date(Long.parseLong(strDate));
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}

	public static String formatDate(long time, String format) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return new SimpleDateFormat(format).format(cal.getTime());
	}

	public static String myFormat(long data) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MYFORMAT);
		// format(Object) accepts the boxed long and treats it as milliseconds since the epoch.
		return simpleDateFormat.format(data);
	}

	// 得到特定格式的时间
	public static String getFormat(long data) {
		// Input is in seconds and is scaled to milliseconds before formatting with MYFORMAT.
		long start_time = data * 1000;
		String aa = DateUtil.myFormat(start_time);
		// Drops the first five characters (year plus 年) and the last three (:ss) of the MYFORMAT
		// output, leaving MM月dd日 HH:mm.
		aa = aa.substring(5, aa.length() - 3);
		return aa;
	}

	// 得到特定格式的时间,针对积分出现的格式
	public static String getFormatForPoint(long data) {
		// Input is seconds; the result is shown as yyyy.MM.dd.
		long start_time = data * 1000;
		return DateUtil.myFormatShareForPoint(start_time);
	}

	// MM月dd
	public static String myFormatShare(long data) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				MYFORMATEDITESHARE);
		return simpleDateFormat.format(data);
	}

	// yyyy.MM.dd
	public static String myFormatShareForPoint(long data) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MYFORMAT2);
		return simpleDateFormat.format(data);
	}

	public static String myFormatNoHour(long data) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MYFORMAT1);
		// The argument is seconds, scaled to milliseconds inside the format call.
		return simpleDateFormat.format(data * 1000);
	}

	public static String getHMSStr(int seconds) {
		String s = "";

		// Zero seconds yields an empty string rather than 0秒.
		if (seconds != 0) {
			int hour = seconds / 3600;
			int min = seconds % 3600 / 60;
			int second = seconds % 60;

			// Zero hours and zero minutes are left out, but seconds always appear: 3725 gives
			// 1小时2分5秒, and 60 gives 1分0秒.
			String hourStr = hour + "小时";
			if (hour == 0) {
				hourStr = "";
			}

			String minStr = min + "分";
			if (min == 0) {
				minStr = "";
			}

			String secondStr = second + "秒";

			s = hourStr + minStr + secondStr;
		}

		return s;
	}

	public static String myFormatEdite(long data) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MYFORMATEDITE);
		return simpleDateFormat.format(data);
	}

	public static String serverToClientTime(String times) {
		// A null input returns an empty string.
		if (times == null) {
			times = "";
		} else {
			Calendar serverNow = Calendar.getInstance();
			try {
				// Appending 000 turns a seconds string into milliseconds; non-numeric input is
				// returned unchanged by the catch below.
				serverNow.setTime(new Date(Long.parseLong(times + "000")));
			} catch (NumberFormatException nfe) {
				return times;
			}
			int serverYear = serverNow.get(Calendar.YEAR);
			// Calendar 的月份从 0 开始
			int serverMoth = serverNow.get(Calendar.MONTH) + 1;
			int serverDay = serverNow.get(Calendar.DATE);
			int serverHour = serverNow.get(Calendar.HOUR_OF_DAY);
			int serverMinute = serverNow.get(Calendar.MINUTE);
			String moth = "" + serverMoth, day = "" + serverDay, hour = ""
					+ serverHour, minute = "" + serverMinute;

			// 小于10 加0转化
			if (String.valueOf(serverMoth).length() == 1) {
				moth = "0" + moth;
			}
			if (String.valueOf(serverDay).length() == 1) {
				day = "0" + day;
			}
			if (String.valueOf(serverHour).length() == 1) {
				hour = "0" + hour;
			}
			if (String.valueOf(serverMinute).length() == 1) {
				minute = "0" + minute;
			}
			times = serverYear + "-" + moth + "-" + day + " " + hour + ":"
					+ minute;
		}
		return times;
	}

	/**
	 * @param strDate
	 * @return
	 * @描述：得到发表时间年月日时分秒
	 */
	public static String getPublishDate(String strDate) {
		Date date = new Date(Long.parseLong(strDate));
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);
		return simpleDateFormat.format(date);
	}

	/**
	 * @param time
	 *            时间
	 * @描述：把时间转换成时间戳
	 * @return
	 */
	public static String getLongTime(String time) {
		String rem = null;
		SimpleDateFormat formatter = new SimpleDateFormat(MYFORMATEDITE);
		try {
			// The input must match yyyy-MM-dd HH:mm:ss exactly.
			Date d = formatter.parse(time);
			long l = d.getTime();
			// Keeps the first ten digits of the millisecond value, which is whole seconds for a
			// 13-digit value. A parse failure, or a value shorter than ten digits, prints the
			// stack trace and returns null.
			rem = String.valueOf(l).substring(0, 10);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rem;
	}

	/**
	 * @param timeStamp
	 *            时间戳
	 * @描述：获取该时间是周几
	 */
	public static String getWeek(long timeStamp) {
		String week = null;
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(timeStamp));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; timeStamp is read as milliseconds,
        // not seconds.
        int mydate = cd.get(Calendar.DAY_OF_WEEK);
        if (mydate == 1) {
        	week = "星期天";
        } else if (mydate == 2) {
        	week = "星期一";
        } else if (mydate == 3) {
        	week = "星期二";
        } else if (mydate == 4) {
        	week = "星期三";
        } else if (mydate == 5) {
        	week = "星期四";
        } else if (mydate == 6) {
        	week = "星期五";
        } else if (mydate == 7) {
        	week = "星期六";
        }
        return week;
	}

	/**
	 * @param timestamp
	 *            时间戳(单位秒)
	 * @描述：剪短时间的显示，例如会显示今天，明天，后天
	 * @return
	 */
	public static String getTime(long timestamp) {
		// 服务器传过来的时间戳 10位
		Date date = new Date(timestamp * 1000);
		// 得到协调调整世界时 格式是年月日
		Date newDate = new Date(date.getYear(), date.getMonth(),
				date.getDate());
		Date temp = new Date();
		// 当前的时间戳
		Date nowDate = new Date(temp.getYear(), temp.getMonth(),
				temp.getDate());
		// Both dates were truncated to local midnight with the year/month/day constructor, so a
		// time later today gives a gap of 0 and any time tomorrow gives ONEDAY.
		long newTime = newDate.getTime();
		// 当前 的时间戳 //当日的零时零分零秒
		long nowTime = nowDate.getTime();
		SimpleDateFormat dateFormat;
		String s;
		if (newTime >= nowTime) {
			dateFormat = new SimpleDateFormat("HH:mm");
			long space = newTime - nowTime;
			// For example, tomorrow at 09:30 gives space ONEDAY and 明天 09:30. Three or more days
			// ahead falls to MM月dd日 HH:mm.
			if (space == 0) {
				s = "今天 " + dateFormat.format(new Date(timestamp * 1000));
			} else if (space == ONEDAY) {
				s = "明天 " + dateFormat.format(new Date(timestamp * 1000));
			} else if (space == TWODAY) {
				s = "后天 " + dateFormat.format(new Date(timestamp * 1000));
			} else {
				s = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(
						timestamp * 1000));
			}
		} else {
			// Every day before today uses the full month-day form, with no relative label.
			dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
			s = dateFormat.format(new Date(timestamp * 1000));
		}
		return s;
	}
	//去掉时分秒
	public static String getTimeNoTime(long timestamp) {
		// 服务器传过来的时间戳 10位
		Date date = new Date(timestamp * 1000);
		// 得到协调调整世界时 格式是年月日
		Date newDate = new Date(date.getYear(), date.getMonth(),
				date.getDate());
		Date temp = new Date();
		// 当前的时间戳
		Date nowDate = new Date(temp.getYear(), temp.getMonth(),
				temp.getDate());
		long newTime = newDate.getTime();
		// 当前 的时间戳 //当日的零时零分零秒
		long nowTime = nowDate.getTime();
		SimpleDateFormat dateFormat;
		String s;
		if (newTime >= nowTime) {
			dateFormat = new SimpleDateFormat("HH:mm");
			long space = newTime - nowTime;
			if (space == 0) {
				// The labels keep a trailing space, while the MM月dd日 forms below have none.
				s = "今天 ";
			} else if (space == ONEDAY) {
				s = "明天 ";
			} else if (space == TWODAY) {
				s = "后天 ";
			} else {
				s = new SimpleDateFormat("MM月dd日").format(new Date(
						timestamp * 1000));
			}
		} else {
			dateFormat = new SimpleDateFormat("MM月dd日");
			s = dateFormat.format(new Date(timestamp * 1000));
		}
		return s;
	}

	/**
	 * Formats a second count as minutes and seconds, adding hours only above one hour.
	 */
	public static String rescueTime(int second) {
		int h = 0;
		int d = 0;
		int s = 0;
		int temp = second % 3600;
		// Only values above 3600 split out hours; exactly 3600 takes the else branch and gives
		// 60分00秒.
		if (second > 3600) {
			h = second / 3600;
			if (temp != 0) {
				if (temp >= 60) {
					d = temp / 60;
					if (temp % 60 != 0) {
						s = temp % 60;
					}
				} else {
					s = temp;
				}
			}
		} else {
			d = second / 60;
			if (second % 60 != 0) {
				s = second % 60;
			}
		}
		// Without hours, minutes and seconds are zero-padded to two digits, so 65 gives 01分05秒.
		// With hours, every branch returns the same unpadded form, so 3725 gives 1小时2分5秒.
		if (h == 0) {
			if (d < 10) {
				if (s < 10) {
					return "0" + d + "分0" + s + "秒";
				} else {
					return "0" + d + "分" + s + "秒";
				}
			} else {
				if (s < 10) {
					return d + "分0" + s + "秒";
				} else {
					return d + "分" + s + "秒";
				}
			}
		} else if (h < 10) {
			if (d < 10) {
				if (s < 10) {
					return h + "小时" + d + "分" + s + "秒";
				} else {
					return h + "小时" + d + "分" + s + "秒";
				}
			} else {
				if (s < 10) {
					return h + "小时" + d + "分" + s + "秒";
				} else {
					return h + "小时" + d + "分" + s + "秒";
				}
			}
		} else {
			if (d < 10) {
				if (s < 10) {
					return h + "小时" + d + "分" + s + "秒";
				} else {
					return h + "小时" + d + "分" + s + "秒";
				}
			} else {
				if (s < 10) {
					return h + "小时" + d + "分" + s + "秒";
				} else {
					return h + "小时" + d + "分" + s + "秒";
				}
			}
		}

	}
	//去掉月份
	public static String getTimeNoMonth(long timestamp) {
		// 服务器传过来的时间戳 10位
		Date date = new Date(timestamp * 1000);
		// 得到协调调整世界时 格式是年月日
		Date newDate = new Date(date.getYear(), date.getMonth(),
				date.getDate());
		Date temp = new Date();
		// 当前的时间戳
		Date nowDate = new Date(temp.getYear(), temp.getMonth(),
				temp.getDate());
		long newTime = newDate.getTime();
		// 当前 的时间戳 //当日的零时零分零秒
		long nowTime = nowDate.getTime();
		SimpleDateFormat dateFormat;
		String s;
		if (newTime >= nowTime) {
			dateFormat = new SimpleDateFormat("HH:mm");
			long space = newTime - nowTime;
			if (space == 0) {
				s = "今天 " + dateFormat.format(new Date(timestamp * 1000));
			} else if (space == ONEDAY) {
				s = "明天 " + dateFormat.format(new Date(timestamp * 1000));
			} else if (space == TWODAY) {
				s = "后天 " + dateFormat.format(new Date(timestamp * 1000));
			} else {
				s = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(
						timestamp * 1000));
			}
		} else {
			// Past days drop the month and show only dd日 HH:mm; today and later days match
			// getTime.
			dateFormat = new SimpleDateFormat("dd日 HH:mm");
			s = dateFormat.format(new Date(timestamp * 1000));
		}
		return s;
	}
}
