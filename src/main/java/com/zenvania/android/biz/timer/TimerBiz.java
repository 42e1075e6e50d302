/*
 * Formats countdown milliseconds as text with an optional day count and zero-padded hours, minutes
 * and seconds, under a different prefix for each screen.
 */
package com.zenvania.android.biz.timer;

/**
 * 倒计时毫秒数转显示文字
 */
public class TimerBiz {

	/** 专场首页抢购：剩余 N天HH:mm:ss */
	public static String changeTimerFormat_SP(long ms) {
		long s = ms / 1000;
		long d = s / 86400;
		// e.g. 90061000 ms: 90061 s, 1 day, 25 hours % 24 = 1, 1501 minutes % 60 = 1, 1 s, giving
		// 剩余 1天01:01:01; under one day the day part is left out.
		return "剩余 " + (d > 0 ? d + "天" : "") + two(s / 3600 % 24) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	/** 专场列表（进行中）：距结束 N天HH:mm:ss */
	public static String changeTimerFormat(long ms) {
		return "距结束 " + dhms(ms);
	}

	/** 专场列表（即将开始）：即将开抢，距开始 N天HH:mm:ss */
	public static String changeTimerFormat2(long ms) {
		return "即将开抢 距开始 " + dhms(ms);
	}

	/** 商品详情：剩余 N天HH:mm:ss */
	public static String changeTimerFormat_Goods(long ms) {
		return "剩余 " + dhms(ms);
	}

	private static String dhms(long ms) {
		long s = ms / 1000;
		long d = s / 86400;
		return (d > 0 ? d + "天" : "") + two(s / 3600 % 24) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	private static String two(long v) {
		// Pads to two digits; values from 10 up print as they are.
		return v < 10 ? "0" + v : String.valueOf(v);
	}
}
