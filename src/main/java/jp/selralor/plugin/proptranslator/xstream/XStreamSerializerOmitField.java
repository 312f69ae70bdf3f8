package jp.selralor.plugin.proptranslator.xstream;

/**
 * フィールド省略クラス.<br>
 */
public class XStreamSerializerOmitField {

    /** クラス */
    private Class omitClazz = null;

    /** 省略対象のフィールド名. */
    private String omitFieldName = null;

    /**
     * コンストラクタ.<br>
     * @param omitClass 対象クラス
     * @param omitFieldName 省略対象のフィールド
     */
    public XStreamSerializerOmitField(Class omitClass, @SuppressWarnings("hiding") String omitFieldName) {
        // Both values are kept as given, with no null check, so the getters may return null.
        this.omitClazz = omitClass;
        // The parameter hides the field, so "this." is required to assign the field.
        this.omitFieldName = omitFieldName;
    }

    /**
     * 取得.<br>
     * @return クラス
     */
    public Class getOmitClass() {
        return this.omitClazz;
    }
    /**
     * 取得.<br>
     * @return 省略対象のフィールド
     */
    public String getOmitField() {
        return this.omitFieldName;
    }
}
