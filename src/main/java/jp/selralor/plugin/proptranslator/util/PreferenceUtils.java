/*
 * Static helpers for preferences and project files. One fills a combo with each entry of
 * Constants.SITE_NAMES, and one walks a project to collect the property files to translate. A
 * third rebuilds the registered word list from the preference store by deserializing the
 * PREF_WORD_REGIST string with XStreamSerializer.
 */
package jp.selralor.plugin.proptranslator.util;

import java.util.ArrayList;
import java.util.List;

import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.preferencePage.WordRegistModel;
import jp.selralor.plugin.proptranslator.xstream.XStreamSerializer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * <p>
 * プリファレンス関連のユーティリティクラス
 * </p>
 */
public class PreferenceUtils {
	/**
	 * コンボボックスにサイト名を設定します
	 * @param - parent 親コンポジット
	 * @param - combo サイト名を設定するコンボボックス
	 */
	public static void setSiteNameCombo(final Composite parent, final Combo combo) {
		// サイト名の数だけループ
		for (int i = 0; i < Constants.SITE_NAMES.length; i++) {
			// コンボボックスに追加
			combo.add(Constants.SITE_NAMES[i]);
		}
	}
	
	/**
	 * 対象のプロジェクトの翻訳元プロパティファイルを全て返します。
	 * @param project - 表示対象のプロジェクト
	 * @return 対象プロジェクトのプロパティファイルリスト
	 * @throws CoreException
	 */
	public static List<IFile> getPropertyFiles(final IProject project) throws CoreException {
		// プロジェクトがオープンされていなければエラーメッセージを出して、nullを返す
		if (!project.isOpen()) {
			// For a closed project an error dialog opens with no parent shell and null is returned
			// instead of a list, so callers must check for null.
			MessageDialog.openError(null, "エラー", "選択されたプロジェクトはクローズ状態です。");
			return null;
		}
		// IFileを格納するリスト
		final List<IFile> list = new ArrayList<IFile>();
		// 無名クラス
		project.accept(new IResourceVisitor() {
			@Override
			public boolean visit(final IResource resource) throws CoreException {
				// Only files are collected; returning true for every resource lets the walk go on
				// into folders.
				if (resource.getType() == IResource.FILE) {
					// IFileクラスにキャスト
					IFile file = (IFile) resource;
					// ファイル名を分割
					String[] array = StringUtils.getSplitFileName(file);
					// ファイル名が_enで終わらず、ファイル拡張子がpropertiesならリストに格納
					if (array.length > 1 && !array[0].endsWith("_en") && array[1].equals("properties")) {
						// A file is kept when its name splits on dots into at least two parts, the
						// first not ending in _en and the second exactly properties:
						// messages.properties is kept, while messages_en.properties and
						// a.b.properties are skipped.
						list.add(file);
					}
				}
				// 探索継続
		    	return true;
			}
		});

		return list;
	}
	
	/**
	 * <p>
	 * プリファレンスストアから単語登録データを取得するメソッド
	 * </p>
	 * 
	 * @param preferenceStore
	 *            プリファレンスストア
	 * @return 単語登録データのリスト
	 */
	public static List<WordRegistModel> getRegistWordModels(final IPreferenceStore preferenceStore) {
		// プリファレンスストアから登録単語データの文字列を取得
		String wordRegistString = preferenceStore.getString(PropTranslatorPlugin.PREF_WORD_REGIST);
		// 登録単語データリスト
		List<WordRegistModel> registWordModels = new ArrayList<WordRegistModel>();
		// 文字列の長さが0より大きい場合はデシリアライズ
		if (wordRegistString != null && wordRegistString.length() > 0) {
			// デシリアライズ
			registWordModels = (List<WordRegistModel>) XStreamSerializer.deserialize(wordRegistString, PreferenceUtils.class.getClassLoader());
		}

		// When the stored string is null or empty, the result is a new empty ArrayList.
		return registWordModels;
	}
}
