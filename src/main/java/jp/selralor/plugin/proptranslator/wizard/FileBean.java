/*
 * Holds one file's data as mutable fields with plain getters and setters, with no validation or
 * derivation, so any String field stays null until it is set.
 */
package jp.selralor.plugin.proptranslator.wizard;

public class FileBean {

	/**
	 * Defaults to false until setCheckFlg is called.
	 */
	private boolean checkFlg;
	private String fileName;
	/**
	 * Stored independently of fileName; nothing here derives one from the other.
	 */
	private String translatedFileName;
	private String relativeCurrentDir; //相対パス：プロジェクトから後ろのディレクトリ
	private String absoluteCurrentDir; //絶対パス
	/**
	 * Starts at 0, so an index that was never set reads as 0 rather than signalling absence.
	 */
	private int index = 0;

	public boolean getCheckFlg() {
		return checkFlg;
	}
	public void setCheckFlg(boolean checkFlg) {
		this.checkFlg = checkFlg;
	}

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTranslatedFileName() {
		return translatedFileName;
	}
	public void setTranslatedFileName(String translatedFileName) {
		this.translatedFileName = translatedFileName;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getAbsoluteCurrentDir() {
		return absoluteCurrentDir;
	}
	public void setAbsoluteCurrentDir(String absoluteCurrentDir) {
		this.absoluteCurrentDir = absoluteCurrentDir;
	}
	public String getRelativeCurrentDir() {
		return relativeCurrentDir;
	}
	public void setRelativeCurrentDir(String relativeCurrentDir) {
		this.relativeCurrentDir = relativeCurrentDir;
	}

}
