#!/bin/sh
# Puts the AARs on the class path and generates R with Debian's aapt (Maven cannot do either).
# Usage: prepare-android.sh main|test <basedir> <build dir> <java home>
set -e
mode=$1 base=$2 out=$3 jar="$4/bin/jar"
explode() { # $1 = aar folder, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$out/aar/$(basename "$aar" .aar)"
    mkdir -p "$d" "$2"
    (cd "$d" && "$jar" xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && "$jar" xf "$j"); fi
    done
  done
}
if [ "$mode" = test ]; then
  explode "$out/aars-test" "$out/test-classes"
  exit 0
fi
explode "$out/aars" "$out/classes"
res="" pkgs="org.wysaid.library"
for aar in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$aar" .aar)"
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/app.ap_" \
  --custom-package com.camerafiltlt.dispo --extra-packages "$pkgs"
echo "android_resource_apk=$out/app.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
