/*
 * Registers defaults in the plugin's preference store: the translation site defaults to the Excite
 * site name and the registered-word preference to an empty string.
 */
package jp.selralor.plugin.proptranslator.preferencePage;

import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.util.Constants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PropTranslatorPreferenceInitializer extends
		AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {

		IPreferenceStore store = PropTranslatorPlugin.getDefault()
				.getPreferenceStore();

		// Translate.run uses ExciteTranslator for any site other than Infoseek, so this default
		// matches that fallback.
		store.setDefault(PropTranslatorPlugin.PREF_TRANSLATE_SITE, Constants.SITE_NAME_EXCITE);

		store.setDefault(PropTranslatorPlugin.PREF_WORD_REGIST, "");

	}

}
