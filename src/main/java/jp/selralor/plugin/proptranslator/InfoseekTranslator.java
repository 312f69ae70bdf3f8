/*
 * Builds a request URL from a constant base plus the value URL-encoded as Shift_JIS, and gives the
 * site name and the start of the response line that carries the translated text.
 */
package jp.selralor.plugin.proptranslator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.selralor.plugin.proptranslator.util.Constants;

public class InfoseekTranslator implements Translator {

	public String getSiteName() {
		return Constants.SITE_NAME_INFOSEEK;
	}

	public String getUrl(String value) {
		return Constants.SITE_URL_INFOSEEK + this.addQuery(value);
	}

	public String addQuery(String value) {

		String queryStr = "";

		try {
			// An UnsupportedEncodingException leaves queryStr empty, so getUrl then yields only
			// the base URL.
			queryStr = URLEncoder.encode(value, "Shift_JIS");
		} catch (UnsupportedEncodingException e) {
		}

		return queryStr;
	}

	public String getResultTag() {
		return Constants.SITE_RESULT_INFOSEEK;
	}

}
