/*
 * Static helpers for an Android app: phone-number checks, dp/px conversion, a JSON pretty-printer,
 * date and time formatting and parsing, expiry and time-window checks, age calculation, image tag
 * and size lookups, and opening a map. The only shared data are the compiled mobile pattern and
 * the two weekday tables, and none of them is ever modified. formatJson is the one multi-step
 * path: getToken splits the text, the keys are measured, and the output is rebuilt with doFill
 * adding newlines and indentation. The date helpers build a new SimpleDateFormat on each call and,
 * when parsing fails, fall back to the input or a fixed value.
 */
package com.obbedex.driving.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.ImageView;

import com.obbedex.driving.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Func {
	/**
	 * Matches 11 digits: a 1, a second digit from the listed groups, then a third digit and 8 more
	 * digits. In the 15 group, [^4,\D] excludes 4, so "13812345678" matches but a number starting
	 * "154" does not.
	 */
	public static final Pattern mobiler = Pattern
			.compile("^((13[0-9])|(14[0-9])|(16[0-9])|(17[0-9])|(19[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");


	/**
	 * Index 0 is Monday; formatWeek reads it with a 1-based index.
	 */
	public static final String[] weeks={"周一","周二","周三","周四","周五","周六","周日"};

	/**
	 * Index 0 is Sunday, so index 1 is Sunday, matching Calendar.DAY_OF_WEEK numbering.
	 */
	public static final String[] weeksAbnormal={"周日","周一","周二","周三","周四","周五","周六"};

	public static boolean isMobileNO(String mobileNb) {
		// Null or blank input returns false before the pattern runs.
		if (mobileNb == null || mobileNb.trim().length() == 0) {
			return false;
		} else {
			return mobiler.matcher(mobileNb).matches();
		}
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		// An optional area code (010, 02x, or 0 then 3-9 and two digits) followed by 6 to 8
		// digits, so "02112345678" matches as "021" plus "12345678".
		Pattern compile = Pattern.compile("^(010|02\\d|0[3-9]\\d{2})?\\d{6,8}$");

		return Func.isMobileNO(phoneNumber) || compile.matcher(phoneNumber).matches();
	}

	public static String formatDouble4(double d) {
		// At most two fraction digits, with trailing zeros dropped: 3.456 gives "3.46" and 2.0
		// gives "2".
		return new DecimalFormat("#.##").format(d);
	}

	public static boolean isEmpty(String RcnoPrice, String sumPrice) {
		if (RcnoPrice == null || RcnoPrice.trim().length() == 0)
			return false;
		if (sumPrice == null || sumPrice.trim().length() == 0)
			return false;
		// Returns true only when both strings are non-null and non-blank.
		return true;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int Dp2Px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5, which is 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int Px2Dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 格式化json字符串
	 * @param jsonStr json字符串
	 * @param tabstr 每一层的缩进字符串，如制表符或空格
	 * @return 格式化后的字符串，jsonStr为空时返回null
	 */
	public static String formatJson(String jsonStr,String tabstr) {
		// Blank input returns null rather than an empty string.
		if (null == jsonStr || "".equals(jsonStr.trim())) {
			return null;
		}
		// 存放tokens的列表
		List<String> tokens = new ArrayList<String>();
		// 拆token
		while (jsonStr.length() > 0) {
			String token = getToken(jsonStr);
			// The token's length tells how far to advance, so getToken must never consume
			// characters it does not return.
			jsonStr = jsonStr.substring(token.length());
			tokens.add(token.trim());
		}
		// 计算出key的最大长度
		int maxLengthOfKey = 0;
		for (int i = 0; i < tokens.size(); i++) {
			// Key widths are counted in bytes of the default charset, and a token counts as a key
			// only when the next token is a colon.
			int length = tokens.get(i).getBytes().length;
			if (length > maxLengthOfKey
					&& i < tokens.size() - 1
					&& tokens.get(i + 1).equals(":")) {
				maxLengthOfKey = length;
			}
		}
		// 层级数量
		int level = 0;
		// 缓冲区
		StringBuilder tempSb = new StringBuilder();
		// For {"a":1,"bb":2} with tabstr "  ", the widest key is "bb" with its quotes (4 bytes),
		// so "a" gets one padding space and both colons line up, one pair per indented line.
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.get(i);
			if (token.equals(",")) { // 碰到逗号，此层键值对结束，换行
				tempSb.append(token);
				doFill(tempSb, level,tabstr);
			} else if (token.equals(":")) { // 碰到冒号，添加空格
				tempSb.append(" ");
				tempSb.append(token);
				tempSb.append(" ");
			} else if (token.equals("{")) { // 碰到左大括号
				String nextToken = tokens.get(i + 1);
				if (nextToken.equals("}")) { // 下一个token是右大括号
					// Skipping the matching brace prints an empty object as "{ }" on one line
					// without changing level.
					i++;
					tempSb.append("{ }");
				} else { // 下一个token不是右大括号
					level++; // 层级+1
					tempSb.append(token);
					doFill(tempSb, level,tabstr); // 换行
				}
			}else if (token.equals("}")) {
				// The closing brace goes on a new line indented at the outer level, so level is
				// lowered before doFill runs.
				level--;
				doFill(tempSb, level,tabstr);
				tempSb.append(token);
			} else if (token.equals("[")) {
				String nextToken = tokens.get(i + 1);
				if (nextToken.equals("]")) {
					i++;
					tempSb.append("[ ]");
				} else {
					level++;
					tempSb.append(token);
					doFill(tempSb, level,tabstr);
				}
			} else if (token.equals("]")) {
				level--; // 层级-1
				doFill(tempSb, level,tabstr);
				tempSb.append(token);
			}else { // 其他类型的token
				tempSb.append(token);
				// key对齐
				if (i < tokens.size() - 1) {
					String nextToken = tokens.get(i + 1);
					if (nextToken.equals(":")) {
						// 获取需要空格补齐的长度
						int fillLength = maxLengthOfKey - token.getBytes().length;
						// Keys already as wide as the widest key get no padding.
						if (fillLength > 0) {
							for (int f = 0; f < fillLength; f++) {
								tempSb.append(" ");
							}
						}
					}
				}
			}
		}
		return tempSb.toString();
	}

	/**
	 * 获取下一个token
	 */
	private static String getToken(String jsonStr) {
		StringBuilder sb = new StringBuilder();
		boolean isInYinHao = false; // 是否在双引号中，双引号中的逗号、大括号等符号不应被当作token
		while (jsonStr.length() > 0) {
			String firstChar = jsonStr.substring(0, 1);
			jsonStr = jsonStr.substring(1);
			// Outside quotes, a delimiter ends the token. It only becomes the token itself when
			// nothing but whitespace came before it, so ":" or " :" come back whole.
			if (!isInYinHao
					&& (firstChar.equals(":")
					|| firstChar.equals("{")
					|| firstChar.equals("}")
					|| firstChar.equals("[")
					|| firstChar.equals("]")
					|| firstChar.equals(","))) {
				if (sb.toString().trim().length() == 0)
					sb.append(firstChar);
				// When text came before the delimiter, the delimiter is left out of the returned
				// string, so the caller's substring leaves it for the next call.
				break;
			} else if (firstChar.equals("\\")) { // 如果碰到转义符，则把转义符和它的下一个字符一起添加
				// The escape and the character after it are kept together, so an escaped quote
				// does not toggle the quoted state.
				sb.append(firstChar);
				String secondChar = jsonStr.substring(0, 1);
				jsonStr = jsonStr.substring(1);
				sb.append(secondChar);
			}
			else if (firstChar.equals("\"")) { // 如果碰到双引号，则把整个引号中的字符串原样输出
				sb.append(firstChar);
				// The second quote closes the string and ends the token at once.
				if (isInYinHao)
					break;
				isInYinHao = true;
			}
			else {
				sb.append(firstChar);
			}
		}
		return sb.toString();
	}

	/**
	 * 换行并填充缩进
	 */
	private static void doFill(StringBuilder sb, int level,String tabstr) {
		// Always starts a new line, then repeats tabstr once per level; level 0 gives a bare
		// newline.
		sb.append("\n");
		String tabStr = tabstr;
		for (int i = 0; i < level; i++) {
			sb.append(tabStr);
		}
	}

	/**
	 * 根据索引获取星期
	 */
	public static String formatWeek(int index){
		// Valid indexes are 1 to 7; any other value throws ArrayIndexOutOfBoundsException.
		return weeks[index-1];
	}
	/**
	 * 根据索引获取星期
	 */
	public static String formatWeekAbNormal(int index){
		return weeksAbnormal[index-1];
	}

	/**
	 * 小于10，补全补0
	 */
	public static String formatToTwo(int num){
		// 7 gives "07" and 12 gives "12".
		return num<10?"0"+num:""+num;
	}
	// 将秒数转换为 x天x小时x分x秒，负数表示已过期
	public static String getInterval(long time) {
		String intervalStr = null;
		if (time >= 0) {
			// 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second; the day part is left out
			// when it is zero.
			long day = time / (24 * 60 * 60);
			long hour = (time % (24 * 60 * 60)) / (60 * 60);
			long min = (time % (60 * 60)) / (60);
			long s = time % (60);
			if (day > 0) {
				intervalStr = day + "天" + hour + "小时" + min + "分" + s + "秒";
			} else {
				intervalStr = hour + "小时" + min + "分" + s + "秒";
			}
		} else {
			intervalStr = "已过期";
		}
		return intervalStr;
	}

	public static String getMDateToString(long time) {
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(time);
		return dateFormat.format(date);
	}
	public static String getMonthDateToString(long time) {
		DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date date = new Date(time);
		return dateFormat.format(date);
	}
	// 输入格式：yyyyMMddHHmmss
	public static String getDataTime(String str) {
		// Empty input falls back to the current time in the same HH:mm:ss form.
		if (TextUtils.isEmpty(str)) {
			return getMDateToString(System.currentTimeMillis());
		}
		// Input must hold at least 14 characters; only positions 8 to 13 reach the result, as
		// HH:mm:ss.
		String year = str.substring(0, 4);
		String mouse = str.substring(4, 6);
		String day = str.substring(6, 8);
		String h = str.substring(8, 10);
		String min = str.substring(10, 12);
		String sec = str.substring(12, 14);

		String date = h + ":" + min + ":" + sec;
		return date;
	}

	public static String getMonthDataTime(String str) {
		if (TextUtils.isEmpty(str)) {
			return getMonthDateToString(System.currentTimeMillis());
		}
		String year = str.substring(0, 4);
		String mouse = str.substring(4, 6);
		String day = str.substring(6, 8);
		String h = str.substring(8, 10);
		String min = str.substring(10, 12);
		String sec = str.substring(12, 14);

		// Positions 4 to 13 give the MM-dd HH:mm:ss result.
		String date = mouse + "-" + day + " " + h + ":" + min + ":" + sec;
		return date;
	}
	public static long getStringToDate(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long ranslateTime=0;
		try {
			ranslateTime=formatter.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable string gives 0 instead of throwing.
			ranslateTime=0;
		}
		return ranslateTime;
	}

	public static String getNow() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date);
	}
	public static String getCurrenDay() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date);
	}
	public static String formatTime(String time){
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			// If parsing fails, the input string is returned unchanged; this holds for each
			// formatTime variant.
			time=format1.format(format.parse(time));
		} catch (ParseException e) {

		}
		return time;
	}
	//格式化时间
	public static String formatTime2(String time){
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// E is the short weekday name, a is the AM/PM marker and hh is the 12-hour clock, all in
		// the default locale.
		SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日(E) ahh:mm");
		try {
			time=format1.format(format.parse(time));
		} catch (ParseException e) {

		}
		return time;
	}

	public static String getDateToString(long time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return dateFormat.format(date);
	}
	public static String getDateToStringForymd(long time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		return dateFormat.format(date);
	}

	//格式化时间
	public static String formatTime5(String time){
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// EEEE gives the full weekday name, so only the weekday and the time are kept.
		SimpleDateFormat format1=new SimpleDateFormat("EEEE HH:mm");
		try {
			time=format1.format(format.parse(time));
		} catch (ParseException e) {

		}
		return time;
	}
	public static String formatTime3(String time){
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日");
		try {
			time=format1.format(format.parse(time));
		} catch (ParseException e) {

		}
		return time;
	}

	public static String formatTime4(String time){
		// Unlike formatTime2, the input here has no seconds field.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat format1=new SimpleDateFormat("yyyy年MM月dd日(E) ahh:mm");
		try {
			time=format1.format(format.parse(time));
		} catch (ParseException e) {

		}
		return time;
	}
	public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
		long currentTimeMillis = System.currentTimeMillis();
		Time now = new Time();
		now.set(currentTimeMillis);
		// 获取当天的开始时间
		Time beginTime = new Time();
		// Copying the current time keeps today's date and current second; only the hour and minute
		// are replaced.
		beginTime.set(currentTimeMillis);
		beginTime.hour = beginHour;
		beginTime.minute = beginMin;

		// 获取当天的结束时间
		Time endTime = new Time();
		endTime.set(currentTimeMillis);
		endTime.hour = endHour;
		endTime.minute = endMin;
		boolean isInScope = false;
		// When begin is not before end, the window crosses midnight. Equal times such as 8:00-8:00
		// also land here and return true at any moment.
		if (!beginTime.before(endTime)) { // 跨天的特殊情况（比如22:00-8:00）
			Time startTime1 = new Time();
			startTime1.set(beginTime.toMillis(true) - 24 * 60 * 60 * 1000); // 开始时间推前一天
			// For 22:00-8:00 this covers yesterday 22:00 through today 8:00, so 7:00 is true and
			// 12:00 is false.
			isInScope = !now.before(startTime1) && !now.after(endTime); // 比开始时间晚，并且比结束时间早
			Time startTime2 = new Time();
			startTime2.set(startTime1.toMillis(true) + 24 * 60 * 60 * 1000); // 再推后一天，即当天的开始时间
			if (now.before(startTime2)) {
				return isInScope;
			}
			// At or after today's start, for example 23:00 in a 22:00-8:00 window, the time is
			// inside the window.
			return true;
		} else { // 普通情况(比如 8:00 - 14:00)
			// Both ends are inclusive.
			isInScope = !now.before(beginTime) && !now.after(endTime); // 比开始时间晚，并且比结束时间早
			return isInScope;
		}
	}


	/**
	 * 计算保存的时间，是否已失效（保存的时间小于系统当前时间，表示已失效）
	 *
	 * @param expiredStr 失效时间
	 */
	public static boolean isExpired(String expiredStr) {
		// An empty string counts as expired.
		if (TextUtils.isEmpty(expiredStr))
			return true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(expiredStr);
			long expiredTime = date.getTime();
			return expiredTime < System.currentTimeMillis();
		} catch (ParseException e) {
			e.printStackTrace();
			// A badly formatted date also counts as expired, after a toast is shown through
			// UIHelper.
			UIHelper.showToast("日期格式转化错误");
			return true;
		}
	}

	/**
	 * 根据清理天数计算失效时间（当前时间加上清理天数）
	 *
	 * @param modifyDay 清理天数
	 * @return 失效时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String updateCleanDay(String modifyDay) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		int mDay = Integer.parseInt(modifyDay);
		// The days are turned into seconds and added to the SECOND field; the lenient Calendar
		// carries the overflow into later fields, so "3" means 259200 seconds, three days ahead.
		int week = mDay * 24 * 60 * 60;
		cal.set(Calendar.SECOND, cal.get(Calendar.SECOND) + week);
		String expiredStr = format.format(cal.getTime());
		return expiredStr;
	}

	/**
	 * 获取方法名
	 */
	public static String getMethodName(StackTraceElement[] elements) {
		String methodName = "";
		boolean i = false;
		for (StackTraceElement ste : elements) {
			if (i) {
				methodName = ste.getMethodName();
				break;
			}
			// Sets a flag so the next element's method name is returned. If no element is named
			// getStackTrace, or it is last, the result is "".
			i = ste.getMethodName().equals("getStackTrace");
		}
		return methodName;
	}

	/**
	 * 通过出生日期计算年龄
	 */
	public static String getAge(String birthDay) {
		SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdft.parse(birthDay);
			Calendar cal = Calendar.getInstance();

			if (cal.before(date)) {
				return "0";
			}

			int yearNow = cal.get(Calendar.YEAR);
			int monthNow = cal.get(Calendar.MONTH);
			int dayNow = cal.get(Calendar.DAY_OF_MONTH);
			cal.setTime(date);
			int yearBirth = cal.get(Calendar.YEAR);
			int monthBirth = cal.get(Calendar.MONTH);
			int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

			int age = yearNow - yearBirth;
			// The year difference drops by one when this year's birthday has not yet come: an
			// earlier month, or the same month with a later day.
			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayNow < dayBirth)
						age--;
				} else {
					age--;
				}
			}
			// A negative result is clamped to 0.
			if (age < 0)
				age = 0;
			return age + "";
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a parse error, gives an empty string.
			return "";
		}
	}

	/**
	 * 判断ImageView的Tag是否变化，并保存新的Tag
	 */
	public static boolean checkImageTag(String tagUrl, ImageView view) {
		boolean isInitTag = false;
		if (view.getTag(R.id.image_tag) == null) {// 第一次执行
			isInitTag = true;
		} else if (!view.getTag(R.id.image_tag).toString().equals(tagUrl)) {
			isInitTag = true;// Tag变了
		}
		// The new URL is always saved, so asking again with the same URL returns false.
		view.setTag(R.id.image_tag, tagUrl);// 保存
		return isInitTag;
	}

	/**
	 * 判断经纬度是否无效
	 */
	public static boolean istLocValid(String latitued, String longitue) {
		// Returns true when either value is empty or equals the literal "4.9E-324".
		return "4.9E-324".equals(latitued)
				|| "4.9E-324".equals(longitue)
				|| TextUtils.isEmpty(latitued)
				|| TextUtils.isEmpty(longitue);
	}

	/**
	 * 跳转到地图
	 */
	public static void goToMap(Activity act, String latitude, String longitude, String name, String address) {
		// The address goes in parentheses after the query coordinates as the pin label.
		Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + address + ")");
		Intent mapintent = new Intent(Intent.ACTION_VIEW, mUri);
		/*******判断是否安装地图软件*********/
		PackageManager pm = act.getPackageManager();
		List<ResolveInfo> infoList = pm.queryIntentActivities(mapintent, PackageManager.MATCH_DEFAULT_ONLY);
		// With exactly one matching app the intent starts directly. With more than one, the app
		// labels are only gathered into a list.
		if (infoList.size() > 0) {
			if (infoList.size() == 1) {
				act.startActivity(mapintent);
			} else {
				ArrayList<String> mapNamelist = new ArrayList<String>();
				for (int i = 0; i < infoList.size(); i++) {
					//选择地图
					mapNamelist.add(infoList.get(i).loadLabel(pm).toString());
				}

			}
		} else {
			//暂无地图软件，直接采用百度接口方式打开地图
			/*******百度接口跳转地图*******/
			Uri mapuri = Uri.parse("http://api.map.baidu.com/marker?location=" + latitude + "," + longitude + "&title=" + Uri.encode(name) + "&content=" + Uri.encode(address) + "&output=html");
			Intent it = new Intent(Intent.ACTION_VIEW, mapuri);
			act.startActivity(it);
		}
	}

	//创建缓存名称格式：cachekey_type_uuid
	public static String buildCreateTypeCacheName(String cacheKey,String type,String uuid){
		// An empty type drops its segment: ("k","","u") gives "k_u" and ("k","t","u") gives
		// "k_t_u".
		return TextUtils.isEmpty(type)?cacheKey + "_" + uuid:cacheKey + "_" + type + "_" + uuid;
	}

	public static int[] getImageSize(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the image header is read, so no bitmap memory is allocated and just the bounds
			// are filled in.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// If the file cannot be decoded, outWidth and outHeight come back as -1 rather than
			// causing an exception.
			return new int[]{options.outWidth, options.outHeight};
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return new int[]{0,0};
	}
	public static String formatDuration(String duration){
		SimpleDateFormat format=new SimpleDateFormat("mm:ss");
		String format2="00:00";
		try {
			// The seconds become milliseconds and are shown as minutes:seconds, so "75" gives
			// "01:15" in a time zone with a whole-hour offset. Non-numeric input keeps "00:00".
			format2=format.format(new Date(Integer.parseInt(duration)*1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format2;
	}
}
