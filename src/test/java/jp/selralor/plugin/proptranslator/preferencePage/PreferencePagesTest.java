/*
 * Opens each of the plug-in's two preference pages in a non-blocking preference dialog, changes
 * them through their widgets, presses OK, and then checks both the plug-in's preference store and
 * what a newly opened page shows. Both keys are reset before each test, so values from an earlier
 * run don't carry over. enterWord drives the modal word dialog by queuing its actions before the
 * click that opens it.
 */
package jp.selralor.plugin.proptranslator.preferencePage;

import static jp.selralor.plugin.proptranslator.Ui.*;
import static org.junit.Assert.*;

import java.util.List;

import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.util.PreferenceUtils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Before;
import org.junit.Test;

/** Both preference pages, opened from Window > Preferences as the plug-in registers them. */
public class PreferencePagesTest {

	private static final String SITE_PAGE = "jp.selralor.plugin.proptranslator.preferencePage.PropTranslatorPreferencePage";
	private static final String WORD_PAGE = "jp.selralor.plugin.proptranslator.preferencePage.WordRegistPreferencePage";

	/**
	 * getDefault returns non-null only once the bundle has started, so these tests need the
	 * plug-in running.
	 */
	private final IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();

	private PreferenceDialog dialog;

	@Before
	public void resetStore() {
		store.setToDefault(PropTranslatorPlugin.PREF_TRANSLATE_SITE);
		store.setToDefault(PropTranslatorPlugin.PREF_WORD_REGIST);
	}

	private Shell open(String pageId) {
		dialog = PreferencesUtil.createPreferenceDialogOn(null, pageId, null, null);
		// Without blocking, open returns at once and the test keeps running on the UI thread while
		// the dialog is shown.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getShell();
	}

	@Test
	public void siteChoiceIsStoredAndShownAgain() {
		Combo combo = all(open(SITE_PAGE), Combo.class).get(0);
		// Only two sites are offered, and Excite is chosen while the key holds its default.
		assertArrayEquals(new String[] { "Excite", "Infoseek" }, combo.getItems());
		assertEquals("Excite", combo.getText());
		combo.setText("Infoseek");
		ok(dialog.getShell());
		assertEquals("Infoseek", store.getString(PropTranslatorPlugin.PREF_TRANSLATE_SITE));

		// The page is reopened so the choice is read back from the store, not from the old widget.
		assertEquals("Infoseek", all(open(SITE_PAGE), Combo.class).get(0).getText());
		dialog.close();
	}

	private void enterWord(String title, final String word, final String translated, final boolean duplicate) {
		// The action is queued before the click below because that click opens a modal dialog
		// whose open call blocks. The queued action then runs inside that dialog's event loop.
		whenOpen("単語入力", shell -> {
			List<Text> texts = all(shell, Text.class);
			texts.get(0).setText(word);
			texts.get(1).setText(translated);
			if (duplicate) {
				// A duplicate word raises a second modal dialog when OK is pressed, so its handler
				// has to be queued before ok(shell) as well.
				whenOpen("エラー", error -> {
					error.close();
					// The word dialog stays open after the error, for the user to correct or cancel.
					click(shell, IDialogConstants.CANCEL_ID);
				});
			}
			ok(shell);
		});
		click(dialog.getShell(), title);
	}

	@Test
	public void wordsAreEditedStoredAndShownAgain() {
		Shell shell = open(WORD_PAGE);
		Table table = all(shell, Table.class).get(0);
		assertEquals(0, table.getItemCount());
		// With an empty table nothing is selected, so Edit starts disabled.
		assertFalse(button(shell, "編集(&E)").isEnabled());

		enterWord("追加(&A)", "りんご", "apple", false);
		enterWord("追加(&A)", "みかん", "orange", false);
		// Adding a word already in the list is refused, so the count stays at two.
		enterWord("追加(&A)", "りんご", "again", true);
		assertEquals(2, table.getItemCount());

		// Edit with the button, then with a double-click, which also changes the word itself.
		select(table, 0);
		enterWord("編集(&E)", "りんご", "red apple", false);
		select(table, 1);
		whenOpen("単語入力", dialogShell -> {
			all(dialogShell, Text.class).get(0).setText("ぶどう");
			all(dialogShell, Text.class).get(1).setText("grape");
			ok(dialogShell);
		});
		Event doubleClick = new Event();
		// The double-click edits the row selected just before it, row 1, which turns "みかん" into
		// "ぶどう".
		doubleClick.button = 1;
		send(table, SWT.MouseDoubleClick, doubleClick);

		// Trace: the rows are りんご and ぶどう, both checked. Up moves ぶどう to row 0, which disables Up.
		// Down and then Up bring it back to row 0, and the uncheck then clears ぶどう.
		check(table, 0, true);
		check(table, 1, true);
		select(table, 1);
		click(shell, "上へ(&U)");
		assertFalse(button(shell, "上へ(&U)").isEnabled());
		click(shell, "下へ(&D)");
		click(shell, "上へ(&U)");
		check(table, 0, false);
		// Editing a checked word keeps its check.
		select(table, 1);
		enterWord("編集(&E)", "りんご", "ripe apple", false);
		assertEquals(List.of("false ぶどう grape", "true りんご ripe apple"), rows(table));
		// The added peach row goes to index 2 and is removed again, so only two words are stored.
		enterWord("追加(&A)", "もも", "peach", false);
		select(table, 2);
		click(shell, "削除(&R)");
		ok(shell);

		// The stored list keeps the table's order, each word's text and each check flag.
		List<WordRegistModel> stored = PreferenceUtils.getRegistWordModels(store);
		assertEquals(2, stored.size());
		assertEquals("ぶどう", stored.get(0).getWord());
		assertFalse(stored.get(0).isFlg());
		assertEquals("ripe apple", stored.get(1).getTranslatedWord());
		assertTrue(stored.get(1).isFlg());

		shell = open(WORD_PAGE);
		assertEquals(List.of("false ぶどう grape", "true りんご ripe apple"), rows(all(shell, Table.class).get(0)));
		// The Restore Defaults button is found by JFace's own localized label. After OK the stored
		// list is empty.
		click(shell, JFaceResources.getString("defaults"));
		ok(shell);
		assertEquals(0, PreferenceUtils.getRegistWordModels(store).size());
	}
}
