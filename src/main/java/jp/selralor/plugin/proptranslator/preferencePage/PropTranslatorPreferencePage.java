/*
 * Shows a preference page with one read-only combo for choosing the translation site.
 * createContents fills the combo's items through PreferenceUtils and selects the stored site name.
 * performOk writes the combo text back to the site preference, and performDefaults only puts the
 * default back into the combo. The combo is created in createContents, so performOk and
 * performDefaults rely on that having run first.
 */
package jp.selralor.plugin.proptranslator.preferencePage;

import jp.selralor.plugin.proptranslator.Messages;
import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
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

public class PropTranslatorPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Set only in createContents; its text is the single value this page saves.
	 */
	private Combo combo;

	public PropTranslatorPreferencePage() {
		// The no-argument constructor takes its title from the Messages bundle.
		super(Messages.PropTranslatorPreferencePage_0);
	}

	public PropTranslatorPreferencePage(String title) {
		super(title);
	}

	public PropTranslatorPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	@Override
	protected Control createContents(Composite parent) {

		IPreferenceStore store = PropTranslatorPlugin.getDefault()
				.getPreferenceStore();

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		Label label1 = new Label(composite, SWT.NONE);
		label1.setText(Messages.PropTranslatorPreferencePage_1);

		combo = new Combo(composite, SWT.READ_ONLY);
		// Items are filled before setText so that the stored site name can match one of them.
		PreferenceUtils.setSiteNameCombo(composite, combo);
		combo.setText(store.getString(PropTranslatorPlugin.PREF_TRANSLATE_SITE));

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;

		return composite;
	}

	public void init(IWorkbench workbench) {
	}

	/**
	 * Always returns true, so the page accepts whatever site the combo shows without further
	 * checks.
	 */
	public boolean performOk() {

		IPreferenceStore store = PropTranslatorPlugin.getDefault()
				.getPreferenceStore();

		store.setValue(PropTranslatorPlugin.PREF_TRANSLATE_SITE, combo.getText());

		return true;
	}

	@Override
	protected void performDefaults() {
		IPreferenceStore store = PropTranslatorPlugin.getDefault()
				.getPreferenceStore();
		// Shows the default from the initializer; performOk stores it.
		combo.setText(store.getDefaultString(PropTranslatorPlugin.PREF_TRANSLATE_SITE));
	}

}
