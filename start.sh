#!/usr/bin/env bash
# Starts the Eclipse IDE workbench, assembled from the Eclipse bundles on Maven Central, with this
# plug-in installed, on the workspace ./workspace and the display $DISPLAY.
set -e
cd "$(dirname "$0")"
./mvnw -B -q package
conf=target/eclipse
mkdir -p $conf
bundles=
jars=$(./mvnw -B -q dependency:list -DincludeScope=runtime -DoutputFile=/dev/stdout |
	awk -F: '/:jar:/ { gsub(/[ .]/, "/", $1); print ENVIRON["HOME"] "/.m2/repository/" $1 "/" $2 "/" $4 "/" $2 "-" $4 ".jar" }')
for jar in $jars target/jp.selralor.plugin.proptranslator-*.jar ~/.m2/repository/org/apache/xmlgraphics/batik-css/*/bnd-*/batik-css-*.jar; do
	# Jars that are no bundles were wrapped by the build (batik-css above under its bundle name).
	unzip -p "$jar" META-INF/MANIFEST.MF | grep -q Bundle-SymbolicName || jar=$(find .m2 -name "$(basename "$jar" .jar)-wrapped.jar")
	jar=$(realpath "$jar")
	case "$jar" in
	*/org.eclipse.osgi-*) framework=$jar; continue ;;
	*/org.apache.felix.scr-* | */org.eclipse.equinox.common-*) start=@2:start ;;
	*/org.eclipse.core.runtime-*) start=@4:start ;;
	*) start= ;;
	esac
	bundles=$bundles${bundles:+,}reference:file:$jar$start
done
cat > $conf/config.ini <<END
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
END
# The translation site stand-in, reached through Eclipse's proxy settings.
java stubs/TranslationSiteStub.java &
trap "kill $!" EXIT
java -jar "$framework" -configuration $conf -data workspace -clean -consoleLog -pluginCustomization stubs/proxy.ini "$@"
