package jp.selralor.plugin.proptranslator.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;

/**
 * <p>
 * 文字列ユーティリティクラス
 * </p>
 */
public class StringUtils {

	/**
	 * 引数で受け取った文字列からタグを除去するメソッド
	 * @param str 元の文字列
	 * @return 変換後の文字列
	 */
	public static String getTagText(final String str) {
		// パターンコンパイル
		Pattern pt = Pattern.compile("<.+?>", Pattern.DOTALL);
		// マッチャー生成
		Matcher mt = pt.matcher(str);
		// The reluctant .+? removes each tag separately; DOTALL lets a tag span line breaks.
		return mt.replaceAll("");
	}

	/**
	 * Unicodeをエスケープした文字列を実際のユニコードに変換します。
	 * @param uniStr -　Unicodeをエスケープした文字列
	 * @return 変換後のユニコード
	 */
	public static String unicodeEsc2Unicode(final String uniStr) {

		StringBuffer buf = new StringBuffer();
		// 変換対象の文字列がnullの場合はnullを返して終了
		if (uniStr ==null) {
			return null;
		}
    	// 文字列の1つ1つの文字についてループ
		for (int i=0; i< uniStr.length(); i++ ) {
			if (uniStr.charAt(i)=='\\') {
				// Requires at least five more characters after the backslash so substring(i+2,
				// i+6) stays in range; a shorter trailing escape is copied as is.
				if (i < uniStr.length() - 5 && (uniStr.charAt(i+1)=='u' || uniStr.charAt(i+1)=='U')) {
					try {
						int code = Integer.parseInt(uniStr.substring(i+2, i+6), 16);
						buf.append((char) code);
						//置き換えた分飛ばす
						i += 5;
					} catch (NumberFormatException e) {
						// On bad hex only the backslash is copied, and the following characters
						// are appended as ordinary text on later passes.
						buf.append(uniStr.charAt(i));
					}

				} else {
					buf.append(uniStr.charAt(i));
				}
			}
			else {
				buf.append(uniStr.charAt(i));
			}
		}
		return buf.toString();

	}

	/**
	 * 対象のファイル名を取得します
	 * @param file - 対象ファイル
	 * @return 対象ファイル名
	 */
	public static String getFileName(final IFile file) {
		// IFileオブジェクトからファイル名を取得(example.properties)
		return file.getName();
	}

	/**
	 * 対象のファイル名を"."で分割して戻します
	 * @param file - 対象ファイル
	 * @return 分割した対象ファイル名
	 */
	public static String[] getSplitFileName(final IFile file) {
		// Splits on literal dots; for "messages.properties" this gives ["messages", "properties"].
		return getFileName(file).split("\\.");
	}

	/**
	 * IFileオブジェクトから絶対パスを取得します
	 * @param file - 対象ファイル
	 * @return ファイルの絶対パス
	 */
	public static String getAbsolutePath(final IFile file) {
		return file.getLocation().toString();
	}

	/**
	 * IFileオブジェクトから相対パスを取得します
	 * @param file - 対象ファイル
	 * @return ファイルの相対パス
	 */
	public static String getRelativePath(final IFile file) {
		return file.getFullPath().toString();
	}

	/**
	 * 対象ファイルの絶対パスの親ディレクトリパスを取得します
	 * @param file - 対象ファイル
	 * @return 親ディレクトリの絶対パス
	 */
	public static String getAbsoluteCurrentDir(final IFile file) {
		// Only the trailing file name is cut off, so a folder whose name holds it stays.
		return getAbsolutePath(file).substring(0, getAbsolutePath(file).length() - getFileName(file).length());
	}

	/**
	 * 対象ファイルの相対パスの親ディレクトリパスを取得します
	 * @param file - 対象ファイル
	 * @return 親ディレクトリの相対パス
	 */
	public static String getRelativeCurrentDir(final IFile file) {
		return getRelativePath(file).substring(0, getRelativePath(file).length() - getFileName(file).length());
	}

	/**
	 * 対象ファイル名を元にした翻訳後ファイルのファイル名を取得します
	 * @param file - 対象ファイル
	 * @return 翻訳後ファイルのファイル名
	 */
	public static String getTranslatedFileName(final IFile file) {
		// For "messages.properties" this gives "messages_en.properties"; only the part before the
		// first dot is kept.
		return new StringBuilder()
		  .append(getSplitFileName(file)[0])
		  .append("_en.properties")
		  .toString();
	}

	/**
	 * 翻訳後ファイルの相対ファイルパスを取得します
	 * @param file - 対象ファイル
	 * @return 翻訳後ファイルの相対ファイルパス
	 */
	public static String getTranslatedRelativePath(final IFile file) {
		return new StringBuilder()
		  .append(getRelativeCurrentDir(file))
		  .append(getSplitFileName(file)[0])
		  .append("_en.properties")
		  .toString();
	}

	/**
	 * 翻訳後ファイルの絶対ファイルパスを取得します
	 * @param file - 対象ファイル
	 * @return 翻訳後ファイルの絶対ファイルパス
	 */
	public static String getTranslatedAbsolutePath(final IFile file) {
		return new StringBuilder()
		  .append(getAbsoluteCurrentDir(file))
		  .append(getSplitFileName(file)[0])
		  .append("_en.properties")
		  .toString();
	}

	/**
	 * 文字列中の"&amp;"を"&"に置換します
	 * @param str 元の文字列
	 * @return 変換後の文字列
	 */
	public static String unescapeAmpersand(final String str) {
		// Only the "&amp;" entity is decoded.
		return  str.replaceAll("&amp;", "&");
	}
}
