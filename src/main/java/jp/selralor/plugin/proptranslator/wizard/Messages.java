/*
 * Returns localized strings from the wizard's messages bundle, which is loaded once when the class
 * initializes.
 */
package jp.selralor.plugin.proptranslator.wizard;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "jp.selralor.plugin.proptranslator.wizard.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key such as "title" returns "!title!" instead of throwing.
			return '!' + key + '!';
		}
	}
}
