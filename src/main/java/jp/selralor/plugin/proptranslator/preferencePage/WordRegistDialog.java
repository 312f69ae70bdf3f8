package jp.selralor.plugin.proptranslator.preferencePage;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Adds a word pair to the shared list, or updates obj when it is the entry being edited. Changes
 * are made to the caller's list in place.
 */
public class WordRegistDialog extends Dialog {

	private Text word;

	private Text translatedWord;

	private Shell parentShell;

	private List<WordRegistModel> wordRegistModels;

	private Object obj;

	protected WordRegistDialog(Shell parentShell, List<WordRegistModel> wordRegistModels,
			Object obj) {
		super(parentShell);
		this.parentShell = parentShell;
		this.wordRegistModels = wordRegistModels;
		this.obj = obj;
	}

	@Override
	protected Point getInitialSize() {
		Point size = super.getInitialSize();
		size.x = 380;
		return size;
	}

	@Override
	protected void okPressed() {

		// When editing, obj itself takes the new text, so it keeps its place and check flag, and the
		// word itself may be changed too.
		WordRegistModel regist = obj != null ? (WordRegistModel) obj : new WordRegistModel();
		regist.setWord(word.getText());
		regist.setTranslatedWord(translatedWord.getText());

		if (obj == null) {

			// Adding is refused for a duplicate word, and the dialog stays open so the user can
			// correct it.
			for (int i = 0; i < wordRegistModels.size(); i++) {
				WordRegistModel info = wordRegistModels.get(i);
				if (info.getWord().equals(regist.getWord())) {
					MessageDialog.openError(parentShell, "エラー", "既に単語が登録済みです。");
					return;
				}
			}

			wordRegistModels.add(regist);

		}

		// Called only after the list has been updated, so Cancel never changes the list.
		super.okPressed();
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		this.getShell().setText("単語入力");

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label label1 = new Label(composite, SWT.NONE);
		label1.setText("単語");

		word = new Text(composite, SWT.BORDER);
		word.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label2 = new Label(composite, SWT.NONE);
		label2.setText("翻訳後");

		translatedWord = new Text(composite, SWT.BORDER);
		translatedWord.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		if (obj != null) {
			word.setText(((WordRegistModel) obj).getWord());
			translatedWord.setText(((WordRegistModel) obj).getTranslatedWord());
		}

		return composite;
	}

}
