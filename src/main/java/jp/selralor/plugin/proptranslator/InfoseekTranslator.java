package jp.selralor.plugin.proptranslator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InfoseekTranslator implements Translator {

	public String getSiteName() {
		return "Infoseek";
	}

	public String getUrl(String value) {
		return new StringBuilder(
				"http://translation.infoseek.co.jp/?ac=Text&lng=en&selector=1&submit=%E3%80%80%E7%BF%BB%E8%A8%B3%E3%80%80&original=")
				.append(this.addQuery(value)).toString();
	}

	public String addQuery(String value) {

		String queryStr = "";

		try {
			// The value is sent percent-encoded in Shift_JIS; if the encoding is unsupported an
			// empty query is sent rather than an error raised.
			queryStr = URLEncoder.encode(value, "Shift_JIS");
		} catch (UnsupportedEncodingException e) {
		}

		return queryStr;
	}

	public String getResultTag() {
		// This prefix is compared with startsWith against each response line, so any change in the
		// page's attribute order stops results from being found.
		return "<textarea name=\"converted\"";
	}

}
