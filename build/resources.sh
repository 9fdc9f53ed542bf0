#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks each AAR, puts its classes on the
# class path (target/classes), compiles and links all resources with Debian's aapt2 into the resource
# APK Robolectric loads, writes R.java for the app and each library package, and test_config.properties.
set -euo pipefail
FRAMEWORK="$1"
cd "$(dirname "$0")/.."
T=target
# Library packages whose R the app's own code reads (their resources live in src/main/res).
APP_LIB_PACKAGES="com.belviro.base_library:com.belviro.paylibrary:com.belviro.collect_library:butterknife:com.zhihu.matisse:com.mingle.headsUp:vn.soltarix.mediapicker:com.xys.shortcut_lib:com.chad.library"
mkdir -p $T/aars $T/aapt $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
packages=()
flats=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d $T/classes
    done
    touch "$dir/.done"
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    flat=$T/aapt/$name.zip
    if [ ! -f "$flat" ] || [ "$dir/.done" -nt "$flat" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat"
    fi
    flats+=(-R "$flat")
  fi
done
mkdir -p src/main/assets
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
extra=$(IFS=:; echo "${packages[*]}"):$APP_LIB_PACKAGES
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -o $T/resources.apk -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --java $T/generated-sources/r --extra-packages "$extra" \
  -A src/main/assets "${flats[@]}" -R $T/aapt/app.zip
base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$T/resources.apk
android_custom_package=com.example.com.belviro
PROPS
