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
  # The old support library (uCrop's base) shares its resource names with AndroidX: link only AndroidX's
  # resources; the support packages' R classes (--extra-packages) then point at those of the same names.
  case "$name" in com.android.support.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    flat=$T/aapt/$name.zip
    if [ ! -f "$flat" ] || [ "$dir/.done" -nt "$flat" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat"
    fi
    flats+=(-R "$flat")
  fi
done
# Layouts of the old support library that name its own classes (android.support.*) can't share AndroidX's layouts of
# the same name: they are linked as support_<name>, and the support packages' R classes are pointed at those below.
sup=$T/support-res; rm -rf $sup; mkdir -p $sup
names=$(grep -l 'android\.support\.' $T/aars/com.android.support.*/res/layout*/*.xml 2>/dev/null | xargs -r -n1 basename | sed 's/\.xml$//' | sort -u || true)
for n in $names; do
  for f in $T/aars/com.android.support.*/res/layout*/$n.xml; do
    mkdir -p $sup/$(basename $(dirname $f)); cp "$f" $sup/$(basename $(dirname $f))/support_$n.xml
  done
done
if [ -n "$names" ]; then
  for n in $names; do sed -i "s|@layout/$n\"|@layout/support_$n\"|g" $sup/layout*/*.xml; done
  aapt2 compile --dir $sup -o $T/aapt/support-layouts.zip
  flats+=(-R $T/aapt/support-layouts.zip)
fi
mkdir -p src/main/assets
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
extra=$(IFS=:; echo "${packages[*]}"):$APP_LIB_PACKAGES
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -o $T/resources.apk -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --java $T/generated-sources/r --extra-packages "$extra" \
  -A src/main/assets "${flats[@]}" -R $T/aapt/app.zip
for r in $(find $T/generated-sources/r/android/support -name R.java 2>/dev/null); do
  for n in $names; do
    v=$(sed -n "s/.*int support_$n=\(0x[0-9a-f]*\);.*/\1/p" "$r")
    if [ -n "$v" ]; then sed -i "s/\(int $n=\)0x[0-9a-f]*;/\1$v;/" "$r"; fi
  done
done
base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$T/resources.apk
android_custom_package=com.example.com.belviro
PROPS
