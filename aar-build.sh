#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR of the resolved tree to target/aar/<scope>/.
#   - classes.jar (+ libs/*.jar) of each AAR -> target/classes (test-scope AARs -> target/test-classes)
#   - aapt (v1) over the app's res + every AAR's res -> R.java for the app package and for
#     every library package (target/generated-sources/aapt), and the resource apk
#     target/resources.ap_ (assets included: Robolectric 4.18.1 reads only
#     android_merged_manifest, android_resource_apk and android_custom_package)
#   - target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: aar-build.sh <basedir> <build directory> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
apk=$target/resources.ap_
assets=$target/merged-assets

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

rm -rf "$gen" "$assets"
mkdir -p "$gen" "$assets" "$target/classes" "$target/test-classes/com/android/tools"
app_pkg=$(pkg_of "$manifest")
res=()
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
pkgs=()

# scope dirs come from <useSubDirectoryPerScope>; AARs are handled in path order
while IFS= read -r aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  m=$dir/AndroidManifest.xml
  scope=${aar#"$target/aar/"}; scope=${scope%%/*}
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AARs built with aapt2 may reference an id before its @+id; aapt v1 rejects that
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$assets/"
  p=$(pkg_of "$m")
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
done < <(find "$target/aar" -name '*.aar' | sort)

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res[@]}" \
  -A "$assets" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$apk"
set +x

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
EOF
