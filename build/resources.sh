#!/usr/bin/env bash
# Resource step of the build, run by Maven in generate-sources with the build folder (target/) as
# its argument, after the AARs are copied under target/aar: Debian's aapt (v1) compiles
# src/main/res together with the res of every AAR into one resource table, target/resources.ap_,
# and writes the R classes of the app, of the payment module and of each AAR package. The AARs'
# classes.jar go to target/classes (androidx.test's to target/test-classes), and Robolectric's
# test_config.properties points at the table.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

for aar in $(find "$T/aar" -name '*.aar'); do
  [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done

res=(-S src/main/res)
pkgs=(ir.draritra.paymentmodule)
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  out="$T/classes"
  case "$dir" in */androidx/test/*) out="$T/test-classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  case "$dir" in */androidx/test/*) continue ;; esac
  copy="$T/aar-res/$pkg"
  cp -r "$dir/res" "$copy"
  # aapt v1 rejects three forms that AAR resources hold: fix them on the copy
  find "$copy" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]+)"\s*><\/id>/<item type="id" name="$1"\/>/g;
    s/(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"/$1/g;
    s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")/$1$2/g;
  ' {} +
  find "$copy" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$copy")
  pkgs+=("$pkg")
done < <(find "$T/aar" -name AndroidManifest.xml | sort)

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cyvotix.esteghlal
CONF
