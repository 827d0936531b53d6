#!/usr/bin/env bash
# Build step for the Android parts Maven does not know: puts the classes of the support
# library AARs on the class path and has Debian's aapt write R and the linked resources.
# Usage: android-resources.sh <build directory>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
res_args=()
packages=com.example.administrator
for kind in main test; do
  classes=$out/classes
  [ "$kind" = test ] && classes=$out/test-classes
  mkdir -p "$classes"
  for aar in "$out"/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
