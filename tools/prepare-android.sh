#!/bin/sh
# Build step called by the pom (generate-sources): puts the classes of the AARs on the class path
# and makes R, resources.ap_ and Robolectric's test_config.properties with Debian's aapt.
# $1 = the build directory, $2 = framework-res.apk to link against.
set -e
T="$1"
B=$(pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for a in "$T"/aar/*.aar; do
  [ -e "$a" ] || continue
  d="$T/aar/$(basename "$a" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" classes.jar -d "$d" 2>/dev/null || continue
  (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets -I "$2" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.welvatro.zczj\n' \
  "$T/resources.ap_" "$B/src/main/AndroidManifest.xml" "$B/src/main/assets" \
  > "$T/test-classes/com/android/tools/test_config.properties"
