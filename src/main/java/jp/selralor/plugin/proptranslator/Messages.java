/*
 * Loads localized strings for the preference page: a static initializer binds each public static
 * String field to the key of the same name in the messages bundle.
 */
package jp.selralor.plugin.proptranslator;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "jp.selralor.plugin.proptranslator.messages"; //$NON-NLS-1$

    /**
     * Each field name must match a key in the bundle to receive its text.
     */
    public static String PropTranslatorPreferencePage_0;
    public static String PropTranslatorPreferencePage_1;
    public static String PropTranslatorPreferencePage_2;
    public static String PropTranslatorPreferencePage_3;
    public static String PropTranslatorPreferencePage_4;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }

}
