#!/usr/bin/env bash
# Unpacks the AARs on the class path, compiles the app's resources with Debian's aapt and
# writes Robolectric's test_config.properties. Args: basedir outdir classpath-file package.
set -euo pipefail
BASE=$1; OUT=$2; CPFILE=$3; PKG=$4
RES_ARGS=(); PKGS=()
mkdir -p "$OUT/classes" "$OUT/generated-sources/aapt" "$OUT/test-classes/com/android/tools"
IFS=':' read -r -a CP < "$CPFILE" || true
for f in "${CP[@]}"; do
  case "$f" in *.aar) ;; *) continue ;; esac
  d="$OUT/aars/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=':'; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/aapt" -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
