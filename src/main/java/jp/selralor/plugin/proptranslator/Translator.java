/*
 * Describes one translation site: its name, request URL, query text and result-marker tag.
 */
package jp.selralor.plugin.proptranslator;

public interface Translator {

    String getSiteName();

    String getUrl(String value);

    String addQuery(String value);

    String getResultTag();
}
