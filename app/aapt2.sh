#!/bin/bash
# Links src/main/res and the AARs' res/ with Debian's aapt2 against framework-res.apk:
# writes target/res.ap_ (read by Robolectric) and the R classes under target/generated-sources/r.
set -e
cd "$(dirname "$0")"
AAR=../aars/target/aar
OUT=target/aapt
GEN=target/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT" "$GEN"
links=()
packages=(com.mibefen.sdk com.zalrobex.sdk.core com.garlano.itunerlib io.bravovia.core com.garlano.external.iion)
for dir in "$AAR"/*/; do
  name=$(basename "$dir")
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$OUT/$name.zip"
    links+=(-R "$OUT/$name.zip")
  fi
done
aapt2 compile --dir ../src/main/res -o "$OUT/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt2 link -o target/res.ap_ -I "$FRAMEWORK" --manifest ../src/main/AndroidManifest.xml \
  "${links[@]}" -R "$OUT/app.zip" --auto-add-overlay \
  --java "$GEN" --custom-package com.tordato.countryradios --extra-packages "$extra"
