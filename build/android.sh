#!/usr/bin/env bash
# Android part of the Maven build (called in generate-sources): fetches the libraries that
# build/android-libs.txt lists (Maven puts no AAR on a class path), unpacks their classes where
# javac and surefire see them, makes R and the resource apk with Debian's aapt, and writes the
# properties that tell Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
REPO="$HOME/.m2/repository"
res=() pkgs=()
grep -v '^#' build/android-libs.txt | while read -r gav type; do
  IFS=: read -r g a v <<< "$gav"
  path="${g//.//}/$a/$v/$a-$v.$type"
  if [ ! -f "$REPO/$path" ]; then
    mvn -q -B -Dstyle.color=never org.apache.maven.plugins:maven-dependency-plugin:3.11.0:get \
      -Dartifact="$gav:$type" -Dtransitive=false < /dev/null >&2
  fi
  if [ "$type" = jar ]; then unzip -qo "$REPO/$path" -d "$T/classes"; else echo "$REPO/$path"; fi
done > "$T/aars.txt"
while read -r aar; do
  name=$(basename "$aar" .aar) dir="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true
  dest="$T/classes"; if [[ $name == monitor-* ]]; then dest="$T/test-classes"; fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$dest"; fi
  if [[ $name == monitor-* ]]; then continue; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ ! -d "$dir/res" ]; then continue; fi
  # Three things this aapt rejects in newer library resources.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
done < "$T/aars.txt"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.rendaza.milangames
EOF
