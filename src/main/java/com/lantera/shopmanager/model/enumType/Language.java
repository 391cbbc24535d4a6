/*
 * Ties each supported language to a Locale and turns a Locale back into one of these constants,
 * with English as the fallback for null or unmatched input.
 */
package com.lantera.shopmanager.model.enumType;

import java.util.Locale;

/**
 * 对应其它语言的LOCALE
 */
public enum Language {

	/**
	 * 中文
	 */
	ZH(Locale.SIMPLIFIED_CHINESE),

	/**
	 * 英语
	 */
	EN(Locale.ENGLISH),

	/**
	 * 繁体中文
	 */
	TW(Locale.TRADITIONAL_CHINESE);

	private Locale locale;

	Language(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * 通过locale 获取枚举
	 */
	public static Language getLanguageByLocal(Locale local) {
		if (local != null) {
			for (Language l : Language.values()) {
				if (l.locale.equals(local)) {
					return l;
				}
			}
			// No exact match means only the language code is compared, so zh_HK resolves to ZH,
			// the first constant whose language is zh.
			return Language.getLanguageByValue(local);
		}
		return EN;
	}

	/**
	 * 未找到精确的编号 获取相似的语言
	 */
	private static Language getLanguageByValue(Locale local) {
		for (Language l : Language.values()) {
			if (l.getLocale().getLanguage().equals(local.getLanguage())) {
				return l;
			}
		}
		return EN;
	}

}
