#!/usr/bin/env bash
# Run by Maven in generate-sources. Lays out what kotlinc and javac compile:
#  - target/src: src/main/java less the files in build/not-yet-built.txt, plus stubs/;
#  - the AARs' classes unpacked into target/classes, their resources beside them;
#  - R.java for the app and every AAR package (aapt, into target/src), and target/resources.ap_;
#  - the test_config.properties that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
T=$base/target
rm -rf "$T/src" "$T/aar"
mkdir -p "$T/src" "$T/aar" "$T/classes" "$T/robolectric-config/com/android/tools"

# sources
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build/not-yet-built.txt | sort -u > "$T/not-yet-built.txt"
comm -23 "$T/all-sources.txt" "$T/not-yet-built.txt" > "$T/built-sources.txt"
(cd src/main/java && xargs -a "$T/built-sources.txt" -d '\n' cp --parents -t "$T/src")
(cd stubs && find . -type f \( -name '*.kt' -o -name '*.java' \) -print0 | xargs -0 -r cp --parents -t "$T/src")

# AARs
res_dirs=()
packages=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads these aapt2 forms wrongly: patch the unpacked copies
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/src" -F "$T/resources.ap_"

cat > "$T/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.soldavel.ilightsinv2
PROPS
