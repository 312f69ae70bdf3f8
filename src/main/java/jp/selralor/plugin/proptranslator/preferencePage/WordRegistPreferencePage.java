/*
 * Builds a preference page where registered word models are shown in a checkbox table and can be
 * added, edited, removed and reordered. createContents loads the list from the plugin preference
 * store via PreferenceUtils.getRegistWordModels. It gives that same list object to the viewer as
 * input and to WordRegistDialog, so remove, up and down change it in place and viewer.refresh()
 * redraws from it. performOk serializes the whole list with XStreamSerializer under
 * PREF_WORD_REGIST, while performDefaults only empties the list in memory, so the store changes
 * only when OK follows. updateButtons uses the buttons, so createButtonPart must run before it.
 */
package jp.selralor.plugin.proptranslator.preferencePage;

import java.util.List;

import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.util.PreferenceUtils;
import jp.selralor.plugin.proptranslator.xstream.XStreamSerializer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * <p>
 * PropertyTranslatorプラグインの単語登録プリファレンスページを実装したクラス
 * </p>
 */
public class WordRegistPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {
	/** 単語登録テーブル */
	private CheckboxTableViewer viewer;
	/** 単語登録モデルのリスト */
	private List<WordRegistModel> wordRegistModels;
	/** 各種ボタン */
	private Button add, edit, remove, up, down;

	/**
	 * <p>
	 * コンストラクタA
	 * </p>
	 */
	public WordRegistPreferencePage() {
		super();
	}

	/**
	 * <p>
	 * コンストラクタB
	 * </p>
	 * 
	 * @param title
	 *            プリファレンスページのタイトル
	 */
	public WordRegistPreferencePage(String title) {
		super(title);
	}

	/**
	 * <p>
	 * コンストラクタC
	 * </p>
	 * 
	 * @param title
	 *            プリファレンスページのタイトル
	 * @param image
	 *            プリファレンスページのイメージファイル
	 */
	public WordRegistPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override /* オーバーライド */
	protected Control createContents(Composite parent) {
		// メインコンポジット生成
		Composite main = new Composite(parent, SWT.NONE);
		// Two columns: the table composite on the left and the button column from createButtonPart
		// on the right.
		main.setLayout(new GridLayout(2, false));
		main.setLayoutData(new GridData(GridData.FILL_BOTH));

		// パーツコンポジット生成
		Composite part = new Composite(main, SWT.NONE);
		part.setLayout(new GridLayout(1, false));
		part.setLayoutData(new GridData(GridData.FILL_BOTH));

		// TableViewer生成
		viewer = CheckboxTableViewer.newCheckList(part, SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = viewer.getTable();
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		// 表示設定
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// カラム生成
		TableColumn column0 = new TableColumn(table, SWT.NONE);
		// The check list table shows its checkbox in the first column, so this column gets an
		// empty header.
		column0.setText("");
		TableColumn column1 = new TableColumn(table, SWT.NONE);
		column1.setText("単語");
		TableColumn column2 = new TableColumn(table, SWT.NONE);
		column2.setText("翻訳後");

		// カラム編集設定
		String[] columnNames = new String[3];
		columnNames[0] = "";
		columnNames[1] = "";
		// Property names pair by index with the cell editors set below; only index 2 has both a
		// name and an editor, and the other two editor slots stay null.
		columnNames[2] = "text";
		viewer.setColumnProperties(columnNames);

		// エディタ設定
		CellEditor[] editors = new CellEditor[3];
		editors[2] = new TextCellEditor(table);
		viewer.setCellEditors(editors);

		// コンテント設定
		viewer.setContentProvider(new ArrayContentProvider());
		// ラベル設定
		viewer.setLabelProvider(new WordRegistLabelProvider());
		// The model flag is toggled instead of copied from the event's check state, so flag and
		// checkbox agree after a click only if they agreed before it; the loop after setInput sets
		// every checkbox from its flag so they start equal.
		viewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(final CheckStateChangedEvent event) {
				WordRegistModel model = (WordRegistModel) event.getElement();
				// チェック状況に応じてチェックボックスをセット
				setCheckBox(model);
			}
		});
		// Only a double click with button 1 (the left button) on a selected row opens the edit
		// dialog.
		viewer.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(final MouseEvent evt) {
				if (evt.button == 1) {
					// ダブルクリックイベント発生時の処理
					IStructuredSelection sel = (IStructuredSelection)viewer.getSelection();
					// テーブルで選択されている場合のみ単語編集ダイアログを開く
					if (!sel.isEmpty()){
						// 単語編集ダイアログを開く
						edit(sel.getFirstElement());
						// This refresh runs whatever the dialog returned, in addition to the one
						// edit does after OK.
						viewer.refresh();
					}
				}
			}
		});

		// プリファレンスストア取得
		IPreferenceStore preferenceStore = PropTranslatorPlugin.getDefault().getPreferenceStore();
		// プリファレンスストアから登録単語データを取得
		wordRegistModels = PreferenceUtils.getRegistWordModels(preferenceStore);
		// 登録単語データをテーブルにセット
		viewer.setInput(wordRegistModels);

		// テーブル選択変更リスナーを追加
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(final SelectionChangedEvent event) {
				// Which buttons are enabled depends on the selection, so every selection change
				// re-runs updateButtons.
				updateButtons();
			}
		});
		// ダブルクリックリスナーを追加
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(final DoubleClickEvent event) {
				updateButtons();
			}
		});

		// チェックボックスへのチェック設定（モデルのフラグがtrueの場合のみ）
		for (WordRegistModel model : wordRegistModels) {
			// This needs the input set first so each model already has a row; a model whose flag
			// is true starts checked.
			viewer.setChecked(model, model.isFlg());
		}

		// テーブルフィット
		for (TableColumn column : table.getColumns()) {
			// Packing after the input is set sizes each column to its header and its current cell
			// texts.
			column.pack();
		}

		// ボタン部生成
		createButtonPart(main);

		// ボタンを更新
		updateButtons();

		return viewer.getControl();
	}

	/**
	 * ボタンコンポジットを構築します
	 * @param parent - 親コンポジット
	 */
	private void createButtonPart(final Composite parent) {
		// ボタン用コンポジット生成
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		buttonComposite.setLayout(new GridLayout(1, true));
		GridData data = new GridData();
		// The button composite spans five rows of the two-column main grid and fills vertically
		// beside the table.
		data.verticalSpan = 5;
		data.verticalAlignment = SWT.FILL;
		buttonComposite.setLayoutData(data);

		// 追加ボタン作成
		add = new Button(buttonComposite, SWT.PUSH);
		// The & marks the next letter as the mnemonic, so Alt+A presses this button; the other
		// buttons follow the same pattern.
		add.setText("追加(&A)");
		add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		add.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				add();
			}
		});
		// 編集ボタン作成
		edit = new Button(buttonComposite, SWT.PUSH);
		edit.setText("編集(&E)");
		edit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		edit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				edit(((IStructuredSelection)viewer.getSelection()).getFirstElement());
			}
		});
		// 削除ボタン作成
		remove = new Button(buttonComposite, SWT.PUSH);
		remove.setText("削除(&R)");
		remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Edit and remove are enabled only while a row is selected, so the first selected
				// element is normally non-null when these handlers run.
				remove(((IStructuredSelection)viewer.getSelection()).getFirstElement());
			}
		});
		// 上ボタン作成
		up = new Button(buttonComposite, SWT.PUSH);
		up.setText("上へ(&U)");
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		up.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// up finds the element's list index and, if it is above 0, removes it and
				// reinserts it one place earlier: in [a,b,c] with b at index 1 the list becomes
				// [b,a,c]. It then refreshes and re-runs updateButtons because the index changed.
				up(((IStructuredSelection)viewer.getSelection()).getFirstElement());
			}
		});
		// 下ボタン作成
		down = new Button(buttonComposite, SWT.PUSH);
		down.setText("下へ(&D)");
		down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		down.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// down moves the element one place later only while its index is below size-1: in
				// [a,b,c], picking a (0 < 2) gives [b,a,c], while c (index 2) stays put.
				down(((IStructuredSelection)viewer.getSelection()).getFirstElement());
			}
		});
	}

	/**
	 * 単語追加ダイアログを表示します
	 */
	private void add() {
		// ダイアログ作成
		WordRegistDialog dialog = new WordRegistDialog(getShell(), wordRegistModels, null);
		// ダイアログを開いて処理結果判定
		if (dialog.open() == Dialog.OK) {
			// テーブル更新
			viewer.refresh();
		}
	}

	/**
	 * 単語編集ダイアログを表示します
	 * @param obj - 編集対象の単語データ
	 */
	private void edit(final Object obj) {
		// テーブルで選択中の単語データ取得
		IStructuredSelection sel = (IStructuredSelection)viewer.getSelection();
		// 単語編集ダイアログ作成
		WordRegistDialog dialog = new WordRegistDialog(getShell(), wordRegistModels, sel.getFirstElement());
		// ダイアログを開いて処理結果判定
		if (dialog.open() == Dialog.OK) {
			// テーブル更新
			viewer.refresh();
		}
	}

	/**
	 * 選択されたテーブルアイテムを一つ上に移動します
	 * @param obj - 選択されたテーブルアイテム
	 */
	private void up(final Object obj) {
		// 登録単語データから対象の単語データのindex取得
		int index = wordRegistModels.indexOf(obj);
		// 一番上の単語データでない場合
		if (index > 0) {
			// index番目の単語データ削除
			wordRegistModels.remove(index);
			// index-1番目にインサート
			wordRegistModels.add(index - 1, (WordRegistModel)obj);
		}
		// テーブル更新
		viewer.refresh();
		// ボタン更新
		updateButtons();
	}

	/**
	 * 選択されたテーブルアイテムを一つ下に移動します
	 * @param obj - 選択されたテーブルアイテム
	 */
	private void down(final Object obj) {
		// 登録単語データから対象の単語データのindex取得
		int index = wordRegistModels.indexOf(obj);
		// 一番下の単語データでない場合
		if (index < wordRegistModels.size() - 1) {
			// index番目の単語データを削除
			wordRegistModels.remove(index);
			// index+1番目にインサート
			wordRegistModels.add(index + 1, (WordRegistModel)obj);
		}
		// テーブル更新
		viewer.refresh();
		// ボタン更新
		updateButtons();
	}

	/**
	 * 選択されたアイテムを削除します
	 * @param obj - 選択されたテーブルアイテム
	 */
	private void remove(final Object obj) {
		// 登録単語データから対象の単語データを削除
		wordRegistModels.remove(obj);
		// テーブル更新
		viewer.refresh();
	}

	/**
	 * <p>
	 * テーブル選択の変化を元にボタンの状態を変化させるメソッド
	 * </p>
	 */
	private void updateButtons() {
		// テーブル選択状況取得
		IStructuredSelection sel = (IStructuredSelection)viewer.getSelection();
		// テーブルで選択されていなければ削除ボタンを無効化、選択されていれば有効化
		remove.setEnabled(!sel.isEmpty());
		// テーブルで選択されていなければ編集ボタンを無効化、選択されていれば有効化
		edit.setEnabled(!sel.isEmpty());

		// 上下ボタンを無効化
		up.setEnabled(false);
		// Both buttons are switched off first so an empty selection leaves them disabled; a
		// selection sets them again below.
		down.setEnabled(false);

		// テーブルで選択されていれば、選択された単語データを取得
		if (!sel.isEmpty()) {
			// The table has no SWT.MULTI style, so at most one row is selected and the first
			// element is that row. With 3 models, index 0 gives up off and down on (0 < 2), while
			// index 2 gives up on and down off.
			Object obj = sel.getFirstElement();
			// 選択されたデータのindex取得
			int index = wordRegistModels.indexOf(obj);
			// 一番上の単語データでなければ上ボタンを有効化
			up.setEnabled(index > 0);
			// 一番下の単語データでなければ下ボタンを有効化
			down.setEnabled(index < wordRegistModels.size() - 1);
		}
	}

	/**
	 * 引数に渡されたWordRegistModelのチェック有無を保持しているフラグを反転します
	 * @param modelObj -　設定対象のWordRegistModel
	 */
	private void setCheckBox(final WordRegistModel modelObj) {
		// チェックされていれば外し、チェックされていなければチェックとなるように
		if (modelObj.isFlg()) {
			modelObj.setFlg(false);
		} else {
			modelObj.setFlg(true);
		}
	}

	/**
	 * プリファレンスストアを更新します
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	@Override /* オーバーライド */
	public boolean performOk() {
		// デフォルトインスタンス取得
		IPreferenceStore preferenceStore = PropTranslatorPlugin.getDefault().getPreferenceStore();
		// プリファレンスストア値を設定
		preferenceStore.setValue(PropTranslatorPlugin.PREF_WORD_REGIST, XStreamSerializer.serialize(wordRegistModels, getClass().getClassLoader()));

		// 正常に処理が完了した場合はtrueを戻す
		return true;
	}

	/**
	 * デフォルト値ボタンが押されたときの処理です
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override /* オーバーライド */
	protected void performDefaults() {
		// 内部保持の単語データリストをクリアする
		wordRegistModels.clear();
		// Only the in-memory list is cleared and the table redrawn; the stored value stays until
		// performOk writes the now-empty list.
		viewer.refresh();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override /* オーバーライド */
	public void init(IWorkbench workbench) {
	}
	
}
