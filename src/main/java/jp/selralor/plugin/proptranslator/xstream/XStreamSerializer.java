package jp.selralor.plugin.proptranslator.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * オブジェクトとXML文字列を相互に変換するクラス.<br>
 */
public class XStreamSerializer {

    /**
     * シリアライズ.<br>
     * @param obj 対象オブジェクト
     * @param classLoader 対象のクラスを読み込めるクラスローダ
     * @return XML文字列
     */
    public static String serialize(Object obj, ClassLoader classLoader) {
        return createXStream(classLoader).toXML(obj);
    }

    /**
     * デシリアライズ.<br>
     * @param xml XML文字列
     * @param classLoader 対象のクラスを読み込めるクラスローダ
     * @return オブジェクト
     */
    public static Object deserialize(String xml, ClassLoader classLoader) {
        return createXStream(classLoader).fromXML(xml);
    }

    private static XStream createXStream(ClassLoader classLoader) {
        // The driver is given explicitly: XStream's own parser lookup fails inside OSGi.
        XStream xstream = new XStream(new DomDriver());
        // Class names in the XML are resolved through this loader, so it must see the plug-in's
        // classes, not only XStream's.
        xstream.setClassLoader(classLoader);
        // When reading, types outside this pattern and XStream's own default permissions are
        // refused.
        xstream.allowTypesByWildcard(new String[] { "jp.selralor.plugin.proptranslator.**" });
        return xstream;
    }
}
