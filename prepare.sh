#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs' classes and the pull-to-refresh apklib,
# makes R and the resource package with aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p "${1:-target}"
T=$(cd "${1:-target}" && pwd)
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/monitor
if [ ! -d $T/pulltorefresh ]; then
	mkdir -p $T/pulltorefresh
	(cd $T/pulltorefresh && jar xf "$T/aar/com.github.chrisbanes.pulltorefresh.library-2.1.1.apklib")
fi
for aar in $T/aar/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$T/aar/$name
	[ -d "$dir" ] && continue
	mkdir -p "$dir"
	(cd "$dir" && jar xf "$T/aar/$name.aar" classes.jar)
	[ -f "$dir/classes.jar" ] || continue
	case "$name" in
	androidx.test.monitor-*) cp "$dir/classes.jar" $T/monitor/monitor.jar ;;
	androidx.*) ;;
	*) (cd $T/classes && jar xf "$T/aar/$name/classes.jar") ;;
	esac
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
	-M src/main/AndroidManifest.xml -S src/main/res -S $T/pulltorefresh/res \
	--extra-packages com.handmark.pulltorefresh.library -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.xiaozuo_android
PROPS
