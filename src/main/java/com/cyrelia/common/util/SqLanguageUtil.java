package com.cyrelia.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description : 获取语言和国家
 */
public final class SqLanguageUtil {

    private SqLanguageUtil() {
    }

    /**
     * Get language and country:language-country format
     * @param context
     * @return Return only the language if the country is empty
     */
    public static String getLanguageAndCountry(Context context) {
        // getCountry never returns an empty string, so in practice the result always has a country
        // part. For example, language "zh" with no region gives "zh-CN".
        String lang = getLanguage(context);
        String country = getCountry(context);
        if (!TextUtils.isEmpty(country)) {
            return lang + "-" + country;
        }
        return lang;
    }

    /**
     * 获取语言,ISO 639-1 standard definition of abbreviation for language, universal for two letters.
     * <p>
     * language      Abbreviation
     * Chinese          Zh
     * English           en
     * Korean          ko
     * Japanese           ja
     * German          de
     *
     * @param context
     * @return Return the abbreviation of the language used by the phone, at most two lowercase letters.
     */
    public static String getLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the configuration holds a locale list; its first entry is the primary
            // locale.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Falls back to the JVM default so the calls below never run on null.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String lang = locale.getLanguage();
        // Keeps at most two letters, so a three-letter code such as "fil" becomes "fi".
        if (lang.length() > 2) {
            lang = lang.substring(0, 2);
        }
        // Locale.US keeps the lowercasing independent of the device locale.
        return lang.toLowerCase(Locale.US);
    }

    /**
     * 获取国家,ISO 3166-1 国家编码标准，由两个字母的国家简称组成.
     * <p>
     * Region      Abbreviation      Description
     * China        CN                    简体中文
     * United States          US                    English
     * Korea           KR                      한국어
     * Japan            JP                        日本語
     * Germany            DE
     *
     * @param context
     * @return 返回手机国家局域,为空时按语言推断,无法推断时返回GB.
     */
    public static String getCountry(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String region = locale.getCountry();
        // If the region is empty or a numeric area code (three digits, such as 419), derive it from
        // the language of the locale.
        if (TextUtils.isEmpty(region) || region.length() > 2) {
            // The result is never empty: unknown languages map to "GB".
            region = getCountryByLanguage(locale.getLanguage().toLowerCase());
        }
        // Only the first two characters are kept.
        if (region.length() > 2) {
            region = region.substring(0, 2);
        }
        return region.toUpperCase(Locale.US);
    }

    /**
     * If Locale.getCountry() is empty, return the default country according to the language
     *
     * @param lang
     * @return Country code, GB if unknown
     */
    private static String getCountryByLanguage(String lang) {
        if (TextUtils.isEmpty(lang)) {
            return "GB";
        }
        // Lowercased again with Locale.US so the switch matches whatever the caller passed.
        switch (lang.toLowerCase(Locale.US)) {
            case "en": {
                return "US";
            }
            case "zh": {
                return "CN";
            }
            case "ja": {
                return "JP";
            }
            case "fr": {
                return "FR";
            }
            case "de": {
                return "DE";
            }
            case "pt": {
                return "PT";
            }
            case "es": {
                return "ES";
            }
            case "ko": {
                return "KR";
            }
            default:
                return "GB";
        }
    }

    /**
     * Get the display name of a country
     * @param context
     * @param country UK/CN
     * @return display name of the country
     */
    public static String getCountryName(Context context, String country) {
        // The display name is in the default locale. An unknown code is returned as given.
        Locale locale = new Locale("", country);
        return locale.getDisplayCountry();
    }

    /**
     * Get the display name of the phone's country
     * @param context
     * @return display name of the country
     */
    public static String getCountryName(Context context) {
        String country = getCountry(context);
        Locale locale = new Locale("", country);
        return locale.getDisplayCountry();
    }

    /**
     * Get all countries
     *
     * @return
     */
    public static List<Locale> getAllCountry() {
        // A new list is built on each call, with one country-only Locale (empty language) per ISO
        // 3166 two-letter code.
        List<Locale> localeList = new ArrayList<>();
        String[] countries = Locale.getISOCountries();
        for (String iso : countries) {
            Locale locale = new Locale("", iso);
            localeList.add(locale);
        }
        return localeList;
    }
}
