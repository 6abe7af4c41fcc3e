#!/usr/bin/env bash
# Makes R (in every package the code imports it from) and the resource package with Debian's aapt,
# then tells Robolectric where they are. usage: build/aapt.sh <target dir>
set -eu
t=$1
x=$t/aar/res-x
rm -rf "$x"; mkdir -p "$x" "$t/generated-sources/r"
args=(); pkgs=()
for a in "$t"/aar/main/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$x/$n"
  unzip -q -o "$a" 'res/*' AndroidManifest.xml -d "$x/$n" 2>/dev/null || true
  [ -d "$x/$n/res" ] && args+=(-S "$x/$n/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/$n/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}:com.yalantis.ucrop:com.umeng:com.youth.banner:res")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.yueguan.lahsbd
P
