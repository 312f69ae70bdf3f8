/*
 * Builds the wizard page that lists the candidate files in a checkbox table, one FileModel per
 * IFile in the given order, with an editable target-name column. Edits to the target name go
 * through the cell modifier, which records names that already exist on disk in the duplicates set.
 * Checkbox clicks toggle each model's flag. doValidate joins both, completing the page only when
 * some row is checked and no duplicate remains. The wizard reads the models back through
 * getFileModels and pairs them by index with getFiles.
 */
package jp.selralor.plugin.proptranslator.wizard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.selralor.plugin.proptranslator.util.StringUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * 変換するファイルの選択 (ファイル名の変更) を行うためのウィザード 
 */
public class FileSelectWizardPage1 extends WizardPage {
    /**
     * Created in createControl; doValidate and getFileModels read it, so they depend on the
     * control having been built.
     */
    private CheckboxTableViewer viewer;

    /**
     * Held by reference and handed back through getFiles, which the wizard indexes in step with
     * the viewer's models.
     */
    private List<IFile> files;

    /** 翻訳後のファイル名が既存のファイルと重複している行 */
    private Set<FileModel> duplicates = new HashSet<FileModel>();
    
    /**
     * コンストラクタ。
     * @param files 変換対象のファイル
     */
    public FileSelectWizardPage1(List<IFile> files) {
        super("FileSelectWizardPage1"); //$NON-NLS-1$
        
        setTitle(Messages.getString("FileSelectWizardPage1.0")); //$NON-NLS-1$
        setDescription(Messages.getString("FileSelectWizardPage1.1")); //$NON-NLS-1$
        
        this.files = files;
    }

    /**
     * {@inheritDoc}
     */
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        
        // 表 (対象ファイル名と変換後のファイル名) の設定
        viewer = CheckboxTableViewer.newCheckList(
                container, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        Table table = viewer.getTable();
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        TableColumn column = new TableColumn(table, SWT.NONE);
        column.setText(""); //$NON-NLS-1$

        column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.getString("FileSelectWizardPage1.2")); //$NON-NLS-1$

        column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.getString("FileSelectWizardPage1.3")); //$NON-NLS-1$
        
        // テーブルの各カラムのデータのオブジェクト名を指定します。
        String[] columnNames = new String[] { 
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "text" //$NON-NLS-1$
        };
        // Only the third column gets a property name, "text", the one the cell modifier checks
        // for; the first two use empty names.
        viewer.setColumnProperties(columnNames);
        
        // テーブルの各カラムの編集内容とするセルエディタを生成します。
        CellEditor[] editors = new CellEditor[3];
        // Slots 0 and 1 stay null, so only the translated-name column gets an in-place text
        // editor.
        editors[2] = new TextCellEditor(table);
        // テーブルに各セルエディタを設定します。
        viewer.setCellEditors(editors);
        
        // ICellModifier オブジェクトを定義します。
        viewer.setCellModifier(new ICellModifier() {

            // Returning true for every property affects only the translated-name column, since the
            // other columns have no editor to open.
            public boolean canModify(Object element, String property) {
                // すべての場合において修正を許可
                return true;
            }

            public Object getValue(Object element, String property) {
                FileModel fileModel = (FileModel) element;

                // Seeds the editor with the current target name; any other property gets null.
                if (property == "text") { //$NON-NLS-1$
                    // 修正対象の値を返します。
                    return fileModel.getTranslatedFileName();
                }
                return null;
            }

            public void modify(Object element, String property, Object value) {
                // The viewer may pass the table Item rather than the model, so the FileModel is
                // taken from the item's data.
                if (element instanceof Item) {
                    element = ((Item) element).getData();
                }

                FileModel fileModel = (FileModel) element;
                
                // An empty value keeps the old name, though the row is still refreshed below.
                if (property == "text" && !"".equals(value)) {  //$NON-NLS-1$  //$NON-NLS-2$
                	// フォルダもファイルも作ってはいないのでExist()で引っかかることはないはずだが、
                	// バックアップ等でもし同名のものが既にあれば、エラーで先に進めないようにする。
                	File f = new File(fileModel.getAbsoluteCurrentDir() + value);
                	// The name is stored before the existence check, so a colliding name stays in
                	// the model and on screen; e.g. absolute dir "/ws/p/" with value
                	// "a_en.properties" checks /ws/p/a_en.properties.
                	fileModel.setTranslatedFileName((String) value);
                	if (f.exists()) {
                		// The set is keyed by model, so repeated bad edits of one row count once,
                		// and a later good name for that row removes it.
                		duplicates.add(fileModel);
                		setErrorMessage("ファイル名が重複しています。");
                		setPageComplete(false);
                	} else {
                		duplicates.remove(fileModel);
                		// Re-runs full validation, which still fails if another row holds a
                		// duplicate or nothing is checked.
                		doValidate();
                	}
                }
                
                // Passing null as the properties makes the viewer redraw every column of this row.
                viewer.update(element, null);
            }
        });
        
        // Content Provider の設定
        viewer.setContentProvider(new ArrayContentProvider());
        
        // Label Provider の設定
        viewer.setLabelProvider(new FileSelectLabelProvider());
        
        viewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                FileModel fileModel = (FileModel) event.getElement(); 

                // Flips the model flag instead of reading the event's checked state, so flag and
                // box agree only because both start out checked when the input is built below.
                setCheckBox(fileModel);
                // Validation keeps a duplicate-name error set by modify until that name is changed.
                doValidate();
            }
        });
        
            
        // オブジェクトをまとめます。
        ArrayList<FileModel> input = new ArrayList<FileModel>();
        
        // Rows are built in the list's order, so index i in the viewer input and in getFiles
        // refers to the same file.
        List<IFile> list = getFiles();
        for(int i = 0; i < list.size(); i++) {
            IFile f = list.get(i);
            FileModel fileModel = new FileModel();
            
            // Models start checked, matching setAllChecked after setInput.
            fileModel.setCheckFlg(true);
            fileModel.setRelativeCurrentDir(StringUtils.getRelativeCurrentDir(f));
            fileModel.setAbsoluteCurrentDir(StringUtils.getAbsoluteCurrentDir(f));
            fileModel.setFileName(f.getName());
            fileModel.setTranslatedFileName(
                    StringUtils.getTranslatedFileName(f));
            
            input.add(fileModel);
        }
        viewer.setInput(input);
        viewer.setAllChecked(true);

        // 列幅の設定
        TableColumn[] tcol = table.getColumns();
        // Packing after setInput sizes each column to fit its header and current contents.
        for (int i = 0; i < tcol.length; i++)
          tcol[i].pack();

        // With an empty file list nothing is checked, so the page opens incomplete with the
        // no-files message.
        doValidate();
        
        setControl(container);
    }
    
    /**
     * 入力エラーが存在する場合はエラーを画面に出力します。
     */
    private void updateStatus() {
        // Looks only at whether the file list is empty, not at check states or duplicate names.
        if(files.isEmpty()) {
            setErrorMessage(Messages.getString("FileSelectWizardPage1.6")); //$NON-NLS-1$
            setPageComplete(false);
        } else {
            setErrorMessage(null);
            setPageComplete(true);
        }
    }
    
    public void doValidate() {
        boolean checkFlg = false;
        // Completes the page if any row is checked in the viewer and also flagged in its model, and
        // no target name edited in modify collides with an existing file.
        for (int idx=0; idx<viewer.getCheckedElements().length; idx++) {
            FileModel f = (FileModel) viewer.getCheckedElements()[idx];
            if(f.getCheckFlg()) {
                checkFlg = true;
                break;
            }
        }
        if (!checkFlg) {
            setErrorMessage(Messages.getString("FileSelectWizardPage1.6")); //$NON-NLS-1$
            setPageComplete(false);
        } else if (!duplicates.isEmpty()) {
            setErrorMessage("ファイル名が重複しています。");
            setPageComplete(false);
        } else {
            setErrorMessage(null);
            setPageComplete(true);
        }
        
    }
    
    private void setCheckBox(FileModel fileModel) {
        // A plain toggle that ignores the viewer's actual check state.
        if(fileModel.getCheckFlg()) {
            fileModel.setCheckFlg(false);
        } else {
            fileModel.setCheckFlg(true);
        }
    }
    
    /**
     * @return fileList
     */
    public List<IFile> getFiles() {
        return files;
    }
    
    /**
     * ViewerのInputにセットしたFileModelを返す。
     * @return FileModelのList
     */
    @SuppressWarnings("unchecked")
    public List<FileModel> getFileModels() {
        // Returns the same list built in createControl, so the wizard sees the flags and target
        // names edited on this page.
        return (List<FileModel>) viewer.getInput();
    }
}
