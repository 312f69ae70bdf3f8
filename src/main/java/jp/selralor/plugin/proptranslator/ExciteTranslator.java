package jp.selralor.plugin.proptranslator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExciteTranslator implements Translator {

	public String getSiteName() {
		return "Excite";
	}

	public String getUrl(String value) {
		return new StringBuilder(
				"http://www.excite.co.jp/world/english/?wb_lp=JAEN&before=")
				.append(this.addQuery(value)).toString();
	}

	public String addQuery(String value) {

		String queryStr = "";

		try {
			// The value is sent percent-encoded as Shift_JIS bytes, not UTF-8; if the encoding is
			// unsupported the query stays empty and an empty query is sent.
			queryStr = URLEncoder.encode(value, "Shift_JIS");
		} catch (UnsupportedEncodingException e) {
		}

		return queryStr;
	}

	public String getResultTag() {
		// Translate matches this with startsWith, so it must equal the exact start of the response
		// line that holds the result.
		return "<textarea cols=36 rows=15 name=\"after\"";
	}

}
