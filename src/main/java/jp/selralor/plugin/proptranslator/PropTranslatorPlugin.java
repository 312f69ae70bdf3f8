package jp.selralor.plugin.proptranslator;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the plug-in; it also names the keys of its preferences.
 */
public class PropTranslatorPlugin extends AbstractUIPlugin {

	/** 翻訳サイト名のキー */
	public static final String PREF_TRANSLATE_SITE = "TRANSLATE_SITE";

	/** 登録単語データ(XStreamのXML)のキー */
	public static final String PREF_WORD_REGIST = "WORD_REGIST";

	/**
	 * Holds the running instance; getDefault gives null before start and after stop.
	 */
	private static PropTranslatorPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault no longer returns an instance that is shutting
		// down.
		plugin = null;
		super.stop(context);
	}

	public static PropTranslatorPlugin getDefault() {
		return plugin;
	}
}
