/*
 * Holds the supported translation sites. Each has a display name, a request URL that ends in an
 * open text parameter, and the HTML tag that starts the translated result.
 */
package jp.selralor.plugin.proptranslator.util;

public class Constants {

    /** サイト名 */
    public static final String SITE_NAME_EXCITE = "Excite";
    public static final String SITE_NAME_INFOSEEK = "Infoseek";
    public static final String[] SITE_NAMES = { SITE_NAME_EXCITE,
            SITE_NAME_INFOSEEK };

    /** 翻訳サイトURL */
    public static final String SITE_URL_EXCITE = "http://www.excite.co.jp/world/english/?wb_lp=JAEN&before=";
    /**
     * The URL ends with an empty parameter, so the text to translate goes at the end.
     */
    public static final String SITE_URL_INFOSEEK = "http://translation.infoseek.co.jp/?ac=Text&lng=en&selector=1&submit=%E3%80%80%E7%BF%BB%E8%A8%B3%E3%80%80&original=";

    /** htmlタグ */
    public static final String SITE_RESULT_EXCITE = "<textarea cols=36 rows=15 name=\"after\"";
    /**
     * A marker to look for in the returned page, not a complete tag.
     */
    public static final String SITE_RESULT_INFOSEEK = "<textarea name=\"converted\"";
}
