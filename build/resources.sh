#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into <target>/aars: their classes go into <target>/classes,
# their res/ and manifest packages into one aapt run that writes R for every package and the
# resource APK that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes"
res_args=()
packages="app:com.mobile.base.app"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" >/dev/null 2>&1 || case $? in 1|11) ;; *) exit 1;; esac; }
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --auto-add-overlay --extra-packages "$packages" -I "$framework" -F "$target/resources.ap_"
# R as classes, beside the AARs' classes
find "$gen" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$target/classes" @"$target/r-sources.txt" 2>&1 | grep -v "^warning\|^Note\|^1 warning" || true
