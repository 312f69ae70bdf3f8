package jp.selralor.plugin.proptranslator.preferencePage;

/**
 * One registered word: the word, the text it is replaced with before translation, and whether the
 * replacement is on (the row's check box).
 */
public class WordRegistModel {

	/**
	 * XStream writes these fields under their own names, so renaming one changes the stored XML
	 * that older preferences hold.
	 */
	private String word;

	private String translatedWord;

	private boolean flg;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getTranslatedWord() {
		return translatedWord;
	}

	public void setTranslatedWord(String translatedWord) {
		this.translatedWord = translatedWord;
	}

	public boolean isFlg() {
		return flg;
	}

	public void setFlg(boolean flg) {
		this.flg = flg;
	}
}
