/*
 * Runs a wizard that gathers properties files from the selected projects or files, lets one page
 * pick and rename them, and translates each checked file on finish. init must run before addPages,
 * because addPages reads the stored selection to build the page's file list. performFinish chooses
 * a translation site from the plugin preferences and sizes the progress monitor with
 * Translate.countTask. It then calls Translate.run for each checked model and refreshes that
 * file's parent folder. An IOException from a translation stops the run, shows an error and keeps
 * the wizard open.
 */
package jp.selralor.plugin.proptranslator.wizard;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selralor.plugin.proptranslator.ExciteTranslator;
import jp.selralor.plugin.proptranslator.InfoseekTranslator;
import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.Translator;
import jp.selralor.plugin.proptranslator.action.Translate;
import jp.selralor.plugin.proptranslator.util.Constants;
import jp.selralor.plugin.proptranslator.util.PreferenceUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class FileSelectWizard extends Wizard implements INewWizard {
    /** Viewerの選択(右クリックされた対象) */
    private IStructuredSelection selection;
    /** ウィザードページ 1 */
    private FileSelectWizardPage1 page1;
    /** 選択されたコンテキストメニュー (プロジェクトあるいはファイル)からみつけた properties ファイル */
    private static ArrayList<IFile> files;
    
    /**
     * コンストラクタ
     */
    public FileSelectWizard() {
        setWindowTitle(Messages.getString("FileSelectWizard.0")); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    public void addPages() {
        // Relies on init having stored the selection; with a null or empty selection the list is
        // empty, nothing gets checked, and the page opens incomplete with its no-files message.
        List<IFile> files = getFiles(selection);
        
        page1 = new FileSelectWizardPage1(files);
        addPage(page1);
    }

    /**
     * {@inheritDoc}
     */
    public boolean performFinish() {
        // 各画面で入力された内容を保持するModelのListをもらう
        final List<FileModel> models = page1.getFileModels();
        
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        Shell shell = window.getShell();
        // The dialog is parented to the active workbench window's shell, which is reused later for
        // the error and completion dialogs.
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
        
        try {
            // The first argument forks the work off the UI thread and the second makes the dialog
            // cancelable; exceptions thrown inside come back wrapped in InvocationTargetException.
            dialog.run(true, true, new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException {
                    // 翻訳サイトの選択
                    IPreferenceStore store = PropTranslatorPlugin.getDefault().getPreferenceStore();
                    String storeSite = store.getString(PropTranslatorPlugin.PREF_TRANSLATE_SITE);
                    Translator translator = null;
                    // Any stored site other than the Infoseek constant, including an unset
                    // preference that reads as an empty string, falls back to the Excite
                    // translator.
                    if (storeSite.equals(Constants.SITE_NAME_INFOSEEK)) {
                        translator = new InfoseekTranslator(); 
                    } else {
                        translator = new ExciteTranslator();
                    }

                    // 変換タスク数を求める
                    int task = 0;
                    // Work is summed only over checked rows, so the bar is sized for exactly the
                    // rows translated below; e.g. two checked files whose counts are 5 and 3 give
                    // 8 units.
                    for (int i = 0; i < models.size(); i++) {
                        FileModel model = models.get(i);
                        if (model.getCheckFlg()) {
                            task += Translate.countTask(model);
                        }            
                    }
                    
                    monitor.beginTask(translator.getSiteName() + Messages.getString("FileSelectWizard.1"), task); //$NON-NLS-1$
                    
                    // This pass uses the same models in the same order, so index i also addresses
                    // the matching IFile in page1's file list, from which the page built its
                    // models in that order.
                    for (int i = 0; i < models.size(); i++) {
                        FileModel model = models.get(i);
                        if (model.getCheckFlg()) {
                            try {
                                Translate.run(model, monitor);
                            } catch (IOException e) {
                                // Wrapping lets the IOException leave run, which only declares
                                // InvocationTargetException; any remaining files are then not
                                // translated.
                                throw new InvocationTargetException(e);
                            }
                            
                            // ファイルの各種更新処理の通知
                            try {
                                IFile file = page1.getFiles().get(i);
                                IResource parent = file.getParent();
                                
                                // Refreshing the whole subtree under the parent brings the
                                // workspace in step with the disk there; a CoreException is only
                                // printed and the loop goes on.
                                parent.refreshLocal(IResource.DEPTH_INFINITE, null);
                            } catch (CoreException e) {
                                e.printStackTrace();
                            }
                        }            
                    }
                    monitor.done();
                }
            });
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            // A failed translation is shown instead of the completion dialog, and the wizard stays open.
            MessageDialog.openError(shell, "エラー",
                    Messages.getString("FileSelectWizard.2") + "\n" + e.getTargetException().getMessage());
            return false;
        } catch (InterruptedException e) {
            // Cancellation is only printed; execution falls through to the completion dialog and
            // the wizard closes.
            e.printStackTrace();
        }
        
        // ここに処理完了ダイアログ
        MessageDialog.openInformation(
                shell,
                "PropTranslation",
                Messages.getString("FileSelectWizard.3"));
        
        // Returning true closes the wizard.
        return true;
    }
    
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // Only stores the selection; addPages reads it later.
        this.selection = selection;
    }
    
    
    /**
     * 選択されたコンテキストメニュー (プロジェクトあるいはファイル)からみつけた properties ファイルをArrayListに格納します。
     * @param structuredSelection 選択されたオブジェクト。
     * @return 重複を除いたファイルのList
     */
    public static List<IFile> getFiles(IStructuredSelection structuredSelection) {
        // Reassigns the shared static list on every call, so it holds just the raw, possibly
        // duplicated collection from the latest selection.
        files = new ArrayList<IFile>();

        if (structuredSelection != null && !structuredSelection.isEmpty()) {
            Iterator iterator = structuredSelection.iterator();
            
            while (iterator.hasNext()) {
                Object obj =iterator.next();
                // A project contributes whatever PreferenceUtils.getPropertyFiles returns for it;
                // a CoreException shows an error and skips only that project.
                if (obj instanceof IProject) {
                    try {
                        // A closed project gives null, after its error dialog.
                        List<IFile> propertyFiles = PreferenceUtils.getPropertyFiles((IProject) obj);
                        if (propertyFiles != null) {
                            files.addAll(propertyFiles);
                        }
                    } catch (CoreException e) {
                        e.printStackTrace();
                        MessageDialog.openError(null, "エラー", e.getMessage());
                    }
                } else if (obj instanceof IFile) {
                    // Selected files are added as they are, without any extension check; other
                    // element types in the selection are ignored.
                    files.add((IFile) obj);
                }
            }
        }
        
        // Removes duplicates by IFile equality while keeping first-seen order; e.g. selecting a
        // project and one of its files yields that file once, at the position it had among the
        // project's files.
        List<IFile> list = new ArrayList<IFile>();
        for (int i = 0; i < files.size(); i++) {
            IFile file = files.get(i);
            if (!list.contains(file)) {
                list.add(file);
            }
        }
        
        return list;
    }
}
