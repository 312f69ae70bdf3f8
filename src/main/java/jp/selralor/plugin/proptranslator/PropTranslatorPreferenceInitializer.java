/*
 * Sets the default translation site. When preference defaults are initialized, the plugin's store
 * gets the Excite site name under TRANSLATE_SITE, the key the preference page reads and writes.
 */
package jp.selralor.plugin.proptranslator;

import jp.selralor.plugin.proptranslator.util.Constants;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PropTranslatorPreferenceInitializer extends AbstractPreferenceInitializer {

    /**
     * Preference key shared by this initializer and the preference page.
     */
    public static String TRANSLATE_SITE = "TRANSLATE_SITE"; //$NON-NLS-1$

    public PropTranslatorPreferenceInitializer() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#
     * initializeDefaultPreferences()
     */
    public void initializeDefaultPreferences() {
        IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();
        // setDefault only sets the fallback. A value the user has saved still takes priority, and
        // getDefaultString returns this one.
        store.setDefault(TRANSLATE_SITE, Constants.SITE_NAME_EXCITE);
    }

}
