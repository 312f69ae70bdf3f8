/*
 * Builds a request URL by appending the Shift_JIS URL-encoded value to a constant base, and
 * supplies the site name and the prefix of the response line that holds the result.
 */
package jp.selralor.plugin.proptranslator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.selralor.plugin.proptranslator.util.Constants;

public class ExciteTranslator implements Translator {

	public String getSiteName() {
		return Constants.SITE_NAME_EXCITE;
	}

	public String getUrl(String value) {
		return Constants.SITE_URL_EXCITE + this.addQuery(value);
	}

	public String addQuery(String value) {

		String queryStr = "";

		try {
			// If Shift_JIS is unsupported the exception is swallowed and the empty string is kept,
			// so getUrl returns the bare base URL.
			queryStr = URLEncoder.encode(value, "Shift_JIS");
		} catch (UnsupportedEncodingException e) {
		}

		return queryStr;
	}

	public String getResultTag() {
		return Constants.SITE_RESULT_EXCITE;
	}

}
