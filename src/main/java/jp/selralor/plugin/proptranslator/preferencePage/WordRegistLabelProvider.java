package jp.selralor.plugin.proptranslator.preferencePage;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class WordRegistLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {

		WordRegistModel model = (WordRegistModel) element;
		String result = "";

		// Column 0 is left blank for the check box; any other index also gives an empty
		// string.
		switch (columnIndex) {
		case 0:
			result = "";
			break;
		case 1:
			result = model.getWord();
			break;
		case 2:
			result = model.getTranslatedWord();
			break;

		}
		return result;
	}

}
