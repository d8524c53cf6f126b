#!/usr/bin/env bash
# 构建步骤（Maven 在 generate-sources 调用）：解包支持库 AAR 的类，由 R.java 生成稳定 id，
# 用 aapt2 编译并链接资源，写出 Robolectric 读取资源的配置。
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/res-flat $T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/res-flat $T/generated-sources/aapt
libs=() pkgs=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  unzip -qo "$aar" -d "$d"
  case $n in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  [ "$out" = $T/classes ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
    libs+=("$T/res-flat/$n.zip")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# 稳定 id：R.java 中每个 int（styleable 除外）保持原值
awk '/public static final class/ {t=$5}
     /public static final int [A-Za-z0-9_]+ = [0-9]+;/ && t != "styleable" {
       v=$7; sub(";", "", v); printf "com.zalvivex.app:%s/%s = 0x%08x\n", t, $5, v }' \
  src/main/java/com/zalvivex/app/R.java > $T/stable-ids.txt
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --stable-ids $T/stable-ids.txt \
  --auto-add-overlay --java $T/generated-sources/aapt --extra-packages "$extra" \
  -o $T/resources.apk "${libs[@]}" -R $T/res-flat/app.zip
rm -f $T/generated-sources/aapt/com/zalvivex/app/R.java $T/generated-sources/aapt/com/zalvivex/app/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalvivex.app
PROPS
