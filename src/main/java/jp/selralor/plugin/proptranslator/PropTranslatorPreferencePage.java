/*
 * Preference page where the user picks the translation site from a read-only combo. createContents
 * lays out a label and the combo in a two-column grid, fills the combo's items through
 * PreferenceUtils, and selects the stored TRANSLATE_SITE value. performOk writes the combo's text
 * back to the plugin's store. performDefaults resets the combo to the initializer's default
 * without saving it. Both methods use the combo field, so createContents must run before either of
 * them.
 */
package jp.selralor.plugin.proptranslator;

import jp.selralor.plugin.proptranslator.util.PreferenceUtils;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PropTranslatorPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

    /**
     * Assigned in createContents; it is null until the page's controls are built.
     */
    private Combo combo;

    public PropTranslatorPreferencePage() {
        super(Messages.PropTranslatorPreferencePage_0);
    }

    /**
     * @param title
     */
    public PropTranslatorPreferencePage(String title) {
        super(title);
    }

    /**
     * @param title
     * @param image
     */
    public PropTranslatorPreferencePage(String title, ImageDescriptor image) {
        super(title, image);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse
     * .swt .widgets.Composite)
     */
    protected Control createContents(Composite parent) {
        IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));

        Label label = new Label(composite, SWT.NONE);
        label.setText(Messages.PropTranslatorPreferencePage_1);

        // READ_ONLY stops the user from typing a value, so only a listed site name can be chosen
        // and stored.
        combo = new Combo(composite, SWT.NONE | SWT.READ_ONLY);
        PreferenceUtils.setSiteNameCombo(composite, combo);
        // The items are filled first because, on a read-only combo, setText takes effect only when
        // the text matches an existing item.
        combo.setText(store.getString(PropTranslatorPreferenceInitializer.TRANSLATE_SITE));

        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;

        return composite;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
        //do nothing.
    }

    @Override
    public boolean performOk() {
        IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();
        // Saves whatever site the combo shows, including a default placed there by
        // performDefaults.
        store.setValue(PropTranslatorPreferenceInitializer.TRANSLATE_SITE, combo.getText());
        return true;
    }

    @Override
    protected void performDefaults() {
        IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();
        // Shows the initializer default; performOk stores it.
        combo.setText(store.getDefaultString(PropTranslatorPreferenceInitializer.TRANSLATE_SITE));
    }

}
