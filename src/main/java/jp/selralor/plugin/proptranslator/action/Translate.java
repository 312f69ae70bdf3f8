package jp.selralor.plugin.proptranslator.action;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.List;

import jp.selralor.plugin.proptranslator.ExciteTranslator;
import jp.selralor.plugin.proptranslator.InfoseekTranslator;
import jp.selralor.plugin.proptranslator.PropTranslatorPlugin;
import jp.selralor.plugin.proptranslator.Translator;
import jp.selralor.plugin.proptranslator.preferencePage.WordRegistModel;
import jp.selralor.plugin.proptranslator.util.Constants;
import jp.selralor.plugin.proptranslator.util.PreferenceUtils;
import jp.selralor.plugin.proptranslator.util.StringUtils;
import jp.selralor.plugin.proptranslator.wizard.FileModel;
import jp.selralor.plugin.proptranslator.wizard.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;

public class Translate {

	/**
	 * Counts every line, blank ones included; on an IOException it prints the trace and returns
	 * the lines counted so far, 0 if the file could not be opened.
	 */
	public static int countTask(FileModel model) {

		int task = 0;
		BufferedReader br = null;

		try {
			String fileName = model.getAbsoluteCurrentDir() + model.getFileName();
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					fileName)));

			while (br.readLine() != null) {
				task++;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return task;

	}

	public static void run(FileModel model, IProgressMonitor monitor) throws IOException {

		String fileName = model.getAbsoluteCurrentDir() + model.getFileName();

		String translatedFileName = model.getAbsoluteCurrentDir() + model.getTranslatedFileName();

		IPreferenceStore store = PropTranslatorPlugin.getDefault()
				.getPreferenceStore();

		String site = store
				.getString(PropTranslatorPlugin.PREF_TRANSLATE_SITE);

		List<WordRegistModel> models = PreferenceUtils
				.getRegistWordModels(store);

		Translator translator = null;
		// Any stored site other than the Infoseek name, including an unknown one, falls back to
		// ExciteTranslator.
		if (site.equals(Constants.SITE_NAME_INFOSEEK)) {
			translator = new InfoseekTranslator();
		} else {
			translator = new ExciteTranslator();
		}

		monitor.subTask(model.getRelativeCurrentDir() + model.getFileName() + Messages.getString("Translate.0"));

		BufferedReader br = null;
		BufferedReader siteReader = null;
		BufferedWriter bw = null;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					fileName), "ISO-8859-1"));

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					translatedFileName), "ISO-8859-1"));

			String line;
			boolean commentLine = false;
			while ((line = br.readLine()) != null) {

				String comment = "";
				String key = "";
				String value = "";
				String translatedValue = "";

				// Whitespace-only lines come out as empty lines and do not advance the monitor.
				if ("".equals(line.trim())) {
					bw.newLine();
					continue;
				}

				if (line.trim().startsWith("#")) {
					commentLine = true;
				} else {
					commentLine = false;
				}

				if (commentLine) {
					StringBuffer sbComment = new StringBuffer();
					StringBuffer sbValue = new StringBuffer();
					// Every '#' anywhere in the line goes to the comment prefix and the rest
					// becomes the text, so "# a#b" gives comment "##" and value " ab".
					for (int i = 0; i < line.length(); i++) {
						char c = line.charAt(i);
						if (c == '#') {
							sbComment.append(c);
						} else {
							sbValue.append(c);
						}
					}
					comment = sbComment.toString();
					value = sbValue.toString();
				} else {
					// Only the first '=' splits, so a value may be empty or hold '='; lines with
					// no '=' come out as a blank line, so their content is dropped.
					String[] props = line.split("=", 2);
					if (props.length != 2) {
						bw.newLine();
						continue;
					}
					key = props[0];
					value = props[1];
				}

				String valueStr = StringUtils.unicodeEsc2Unicode(value);

				// An empty value skips the request, leaving translatedValue empty, so "key=" is
				// written back as "key=".
				if (value.length() > 0) {

					// Only checked entries apply, in list order, so a later entry also sees words
					// produced by an earlier replacement.
					for (int i = 0; i < models.size(); i++) {

						WordRegistModel registModel = models.get(i);
						boolean flg = registModel.isFlg();
						String word = registModel.getWord();
						String translatedWord = registModel.getTranslatedWord();

						if (flg && valueStr.indexOf(word) > -1) {
							valueStr = valueStr.replace(word, translatedWord);
						}
					}

					String urlStr = translator.getUrl(valueStr);
					// A new reader is opened for each line and closed once it is read.
					siteReader = new BufferedReader(new InputStreamReader(new URL(
							urlStr).openStream()));

					String siteLine = null;
					// Every matching line overwrites translatedValue, so the last match wins; if
					// none matches, the value is written empty.
					while ((siteLine = siteReader.readLine()) != null) {
						if (siteLine.startsWith(translator.getResultTag())) {
							translatedValue = StringUtils.unescapeAmpersand(StringUtils
									.getTagText(siteLine));
						}
					}
					siteReader.close();

				}

				if (commentLine) {
					bw.write(comment + translatedValue);
				} else {
					bw.write(key + "=" + translatedValue);
				}
				bw.newLine();

				// Blank lines and lines without '=' skip this, so the total worked can be less
				// than countTask's count.
				monitor.worked(1);

			}

			bw.flush();

		} finally {
			// siteReader may already be closed by the loop; closing a BufferedReader a second time
			// has no effect.
			try {
				if (br != null) {
					br.close();
				}
				if (siteReader != null) {
					siteReader.close();
				}
				if (bw != null) {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

}
