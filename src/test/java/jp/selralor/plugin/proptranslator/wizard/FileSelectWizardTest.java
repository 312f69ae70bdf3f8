package jp.selralor.plugin.proptranslator.wizard;

import static jp.selralor.plugin.proptranslator.Ui.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.preferencePage.WordRegistModel;
import jp.selralor.plugin.proptranslator.xstream.XStreamSerializer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The wizard as New > Other... opens it on a selection, translating through the translation site
 * stand-in that the build starts as Eclipse's HTTP proxy.
 */
public class FileSelectWizardTest {

	private static final String WIZARD = "jp.selralor.plugin.proptranslator.wizard.FileSelectWizard";

	private final IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();

	private IProject project;

	private WizardDialog dialog;

	@Before
	public void createProject() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
		// create fails if "p" already exists, which is why deleteProject must remove it after each
		// test.
		project.create(null);
		project.open(null);
		project.getFolder("sub").create(true, true, null);
		// The lines cover a comment, a blank line, a line without "=", an empty value and a value
		// holding more "=" signs, so each case of copying is exercised.
		write("messages.properties", "# \\u30b3\\u30e1\\u30f3\\u30c8\n\ntitle=\\u3053\\u3093\\u306b\\u3061\\u306f\n"
				+ "fruit=\\u308a\\u3093\\u3054\\u3092\\u98df\\u3079\\u308b\nother=\\u307f\\u304b\\u3093 & <b>\nnoequals\nempty=\nsum=1+1=2\n");
		// This existing file lets a target name collide in refusesNoCheckedRowAndAnExistingTarget.
		write("old_en.properties", "title=old\n");
		write("sub/labels.properties", "name=\\u540d\\u524d\n");

		List<WordRegistModel> words = new ArrayList<WordRegistModel>();
		// Only the checked word is in effect. In the expected output the fruit value gains
		// "apple", while the other value, which the unchecked word would touch, keeps its text.
		words.add(word("りんご", "apple", true));
		words.add(word("みかん", "orange", false));
		// The words are stored as XStream XML under PREF_WORD_REGIST, the form the plug-in keeps
		// them in.
		store.setValue(PropTranslatorPlugin.PREF_WORD_REGIST, XStreamSerializer.serialize(words, getClass().getClassLoader()));
		store.setToDefault(PropTranslatorPlugin.PREF_TRANSLATE_SITE);
	}

	@After
	public void deleteProject() throws Exception {
		if (dialog != null) {
			dialog.close();
		}
		// Both flags true delete the contents on disk too, even if they are out of sync with the
		// workspace.
		project.delete(true, true, null);
	}

	private WordRegistModel word(String word, String translated, boolean checked) {
		WordRegistModel model = new WordRegistModel();
		model.setWord(word);
		model.setTranslatedWord(translated);
		model.setFlg(checked);
		return model;
	}

	private void write(String path, String content) throws Exception {
		project.getFile(path).create(new ByteArrayInputStream(content.getBytes(StandardCharsets.ISO_8859_1)), true, null);
	}

	private String read(String path) throws Exception {
		IFile file = project.getFile(path);
		assertTrue(path + " is written", file.exists());
		return new String(file.getContents().readAllBytes(), StandardCharsets.ISO_8859_1);
	}

	/** What the translation site stand-in printed so far. */
	private String stubLog() throws Exception {
		// The file named by the stub.log property builds up over the whole run, so checks look for
		// substrings rather than the whole content.
		return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), StandardCharsets.UTF_8);
	}

	private Table open(Object selected) throws Exception {
		// The wizard is created from the registry and then given the selection through init, as
		// New > Other does.
		INewWizard wizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(WIZARD).createWizard();
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(selected));
		dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return all(dialog.getShell(), Table.class).get(0);
	}

	/** Types a target name into the third column, as a click on the cell and Enter do. */
	private void rename(Table table, int row, String name) {
		select(table, row);
		// Cell bounds stay zero until the table is laid out, so events are pumped until column 2
		// has a width. The click then lands 2 pixels inside that cell.
		waitFor(() -> table.getItem(row).getBounds(2).width > 0);
		Rectangle cell = table.getItem(row).getBounds(2);
		Event click = new Event();
		click.button = 1;
		click.x = cell.x + 2;
		click.y = cell.y + 2;
		send(table, SWT.MouseDown, click);
		// The cell editor appears as a Text inside the table, and DefaultSelection, the Enter key,
		// commits the name.
		Text editor = all(table, Text.class).get(0);
		editor.setText(name);
		send(editor, SWT.DefaultSelection, new Event());
	}

	private String finish() {
		// The page is taken before Finish so that its error message can still be read once the
		// finish has run.
		IWizardPage page = dialog.getCurrentPage();
		final boolean[] done = new boolean[1];
		whenOpen("PropTranslation", shell -> {
			ok(shell);
			done[0] = true;
		});
		click(dialog.getShell(), IDialogConstants.FINISH_ID);
		waitFor(() -> done[0]);
		return page.getErrorMessage();
	}

	@Test
	public void translatesCheckedFilesThroughTheChosenSite() throws Exception {
		Table table = open(project);
		// old_en.properties is not listed. Each target adds _en before the extension, so
		// messages.properties becomes messages_en.properties.
		assertEquals(List.of("true /p/messages.properties messages_en.properties",
				"true /p/sub/labels.properties labels_en.properties"), rows(table));
		rename(table, 0, "renamed_en.properties");
		assertNull(finish());

		// Expected: the comment and blank lines are copied, fruit gets "apple", "<" and ">" in
		// other come back as entities while "&" stays, noequals becomes an empty line, and empty=
		// and sum=1+1=2 are kept whole.
		assertEquals("# \\u30b3\\u30e1\\u30f3\\u30c8\n\ntitle=\\u3053\\u3093\\u306b\\u3061\\u306f\n"
				+ "fruit=apple\\u3092\\u98df\\u3079\\u308b\nother=\\u307f\\u304b\\u3093 & &lt;b&gt;\n\nempty=\nsum=1+1=2\n",
				read("renamed_en.properties"));
		assertEquals("name=\\u540d\\u524d\n", read("sub/labels_en.properties"));
		// The renamed row writes only renamed_en.properties, never the default name.
		assertFalse(project.getFile("messages_en.properties").exists());
		String log = stubLog();
		assertTrue(log, log.contains("Excite: apple"));
		// With the site at its default only Excite is asked, and the text sent already carries the
		// registered word's replacement.
		assertFalse(log, log.contains("Infoseek: "));

		// With Infoseek chosen and the first row unchecked, only the second file is written again.
		store.setValue(PropTranslatorPlugin.PREF_TRANSLATE_SITE, "Infoseek");
		// The file is deleted so that reading it afterwards proves the second run wrote it again.
		project.getFile("sub/labels_en.properties").delete(true, null);
		table = open(project);
		check(table, 0, false);
		assertNull(finish());
		assertEquals("name=\\u540d\\u524d\n", read("sub/labels_en.properties"));
		assertFalse(project.getFile("messages_en.properties").exists());
		log = stubLog();
		assertTrue(log, log.contains("Infoseek: 名前"));
	}

	@Test
	public void refusesNoCheckedRowAndAnExistingTarget() throws Exception {
		Table table = open(project);
		IWizardPage page = dialog.getCurrentPage();
		check(table, 0, false);
		check(table, 1, false);
		// Unchecking every row shows the page's no-selection message and disables Finish. Checking
		// one row again clears it.
		assertEquals(Messages.getString("FileSelectWizardPage1.6"), page.getErrorMessage());
		assertFalse(button(dialog.getShell(), IDialogConstants.FINISH_ID).isEnabled());
		check(table, 1, true);
		assertNull(page.getErrorMessage());

		// old_en.properties already exists, so this target is refused.
		rename(table, 0, "old_en.properties");
		assertEquals("ファイル名が重複しています。", page.getErrorMessage());
		assertFalse(button(dialog.getShell(), IDialogConstants.FINISH_ID).isEnabled());
		// Neither a toggled row nor another row's fine name clears it.
		check(table, 0, true);
		// Only renaming the offending row itself clears the duplicate error.
		rename(table, 1, "fine_en.properties");
		assertEquals("ファイル名が重複しています。", page.getErrorMessage());
		assertFalse(button(dialog.getShell(), IDialogConstants.FINISH_ID).isEnabled());
		rename(table, 0, "new_en.properties");
		assertNull(page.getErrorMessage());
		assertTrue(button(dialog.getShell(), IDialogConstants.FINISH_ID).isEnabled());

		// A target that cannot be written is reported, not shown as done, and the wizard stays open.
		rename(table, 0, "none/new_en.properties");
		final String[] shown = new String[1];
		// The regex matches either title, so the test records whichever dialog comes up together
		// with its label text.
		whenOpen("エラー|PropTranslation", shell -> {
			shown[0] = shell.getText() + ": " + all(shell, Label.class).stream().map(Label::getText).reduce("", String::concat);
			ok(shell);
		});
		click(dialog.getShell(), IDialogConstants.FINISH_ID);
		waitFor(() -> shown[0] != null);
		assertTrue(shown[0], shown[0].startsWith("エラー: " + Messages.getString("FileSelectWizard.2")));
		// The wizard's shell still exists, so the failed write left the wizard open.
		assertNotNull(dialog.getShell());
	}

	@Test
	public void closedProjectShowsAnErrorAndListsNothing() throws Exception {
		project.close(null);
		final Shell[] error = new Shell[1];
		// The error dialog for the closed project is modal and opens while the wizard is created,
		// so its handler is queued before open.
		whenOpen("エラー", shell -> {
			error[0] = shell;
			ok(shell);
		});
		open(project);
		assertNotNull(error[0]);
		// With nothing listed, the page shows the same no-selection message as when every row is
		// unchecked.
		assertEquals(Messages.getString("FileSelectWizardPage1.6"), dialog.getCurrentPage().getErrorMessage());
	}
}
