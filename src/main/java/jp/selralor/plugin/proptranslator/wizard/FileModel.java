package jp.selralor.plugin.proptranslator.wizard;

/**
 * One row of the file selection table; holds the check state, the source name, the editable target
 * name and the directories used to build paths.
 */
public class FileModel {
    /** チェックボックスの状態 */
    private boolean checkFlg;
    /** 元のファイル名 */
    private String fileName;
    /** 変換後のファイル名 */
    private String translatedFileName;
    /** カレントディレクトリからの相対パス */
    private String relativeCurrentDir;
    /** 絶対パス */
    private String absoluteCurrentDir;
    /** インデックス */
    private int index = 0;
    
    /**
     * @return checkFlg
     */
    public boolean getCheckFlg() {
        // Mirrors the table checkbox; performFinish translates only models where this is true.
        return checkFlg;
    }
    /**
     * @param checkFlg セットする checkFlg
     */
    public void setCheckFlg(boolean checkFlg) {
        this.checkFlg = checkFlg;
    }
    /**
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }
    /**
     * @param fileName セットする fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    /**
     * @return translatedFileName
     */
    public String getTranslatedFileName() {
        return translatedFileName;
    }
    /**
     * @param translatedFileName セットする translatedFileName
     */
    public void setTranslatedFileName(String translatedFileName) {
        this.translatedFileName = translatedFileName;
    }
    /**
     * @param index セットする index
     */
    public void setIndex(int index) {
        this.index = index;
    }
    /**
     * @return index
     */
    public int getIndex() {
        return index;
    }
    /**
     * @return absoluteCurrentDir
     */
    public String getAbsoluteCurrentDir() {
        return absoluteCurrentDir;
    }
    /**
     * @param absoluteCurrentDir セットする absoluteCurrentDir
     */
    public void setAbsoluteCurrentDir(String absoluteCurrentDir) {
        // Used as a prefix: the page appends the edited file name directly, so it must end with a
        // separator.
        this.absoluteCurrentDir = absoluteCurrentDir;
    }
    /**
     * @return relativeCurrentDir
     */
    public String getRelativeCurrentDir() {
        return relativeCurrentDir;
    }
    /**
     * @param relativeCurrentDir セットする relativeCurrentDir
     */
    public void setRelativeCurrentDir(String relativeCurrentDir) {
        // Used as a prefix for the displayed name, so it must end with a separator or be empty.
        this.relativeCurrentDir = relativeCurrentDir;
    }
}
