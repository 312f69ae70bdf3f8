/*
 * Supplies the text for each column of the file-selection table from a FileModel row. Column 0
 * stays blank because it only carries the checkbox, column 1 shows the relative directory joined
 * to the source file name, column 2 shows the translated name, and no column has an image.
 */
package jp.selralor.plugin.proptranslator.wizard;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class FileSelectLabelProvider extends LabelProvider implements ITableLabelProvider {

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        FileModel fileModel = (FileModel) element;
        String str = "";
        
        switch (columnIndex) {
        case 0:
        	// チェックボックス用の表示。
        	str = "";
        	break;
        
        case 1: 
            str = fileModel.getRelativeCurrentDir() + fileModel.getFileName();
        	break;
        case 2:
            str = fileModel.getTranslatedFileName();
            break;
        }
        return str;
    }
}
