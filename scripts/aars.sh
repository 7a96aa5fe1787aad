#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks every AAR that Maven resolved (target/aars.txt,
# written by dependency:build-classpath), puts its classes into target/classes, and runs aapt once
# over the app's and the AARs' resources. That makes R for the app and for each library package,
# and the resources apk that Robolectric loads (target/test-classes/.../test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=()
IFS=: read -r -a aars < <(cat "$t/aars.txt"; echo)   # the file has no trailing newline
for a in "${aars[@]}"; do
  [ -n "$a" ] || continue
  v=$(dirname "$a"); art=$(dirname "$v"); grp=$(dirname "$art")
  d=$t/aars/$(basename "$grp")-$(basename "$art")-$(basename "$v")
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=$base/src/main/assets
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res[@]}" -A "$assets" -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$t/resources.ap_
android_custom_package=sa.edu.ellavo.ksustaffsmart
PROPS
