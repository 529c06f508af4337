#!/usr/bin/env bash
# Android step of the build, run by build/libs/pom.xml before the app module compiles:
# unpacks the AARs fetched into build/libs/target/aars, lays out their classes in one jar
# (android-libs.jar, on the app's class path), packages src/main/res with the AARs' res through
# Debian's aapt into app.ap_ (the ids of the two given R.java files pinned by a generated
# public.xml), writes the libraries' R classes to generated-sources/r and the Robolectric config
# that points at the .ap_.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
T="$root/build/libs/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
cd "$root"
res_args=() packages=() changed=0
for aar in "$T"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; changed=1
    # aapt of API 29 does not know <id name="x"/> tags
    [ -f "$dir/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
if [ "$changed" = 1 ] || [ ! -f "$T/android-libs.jar" ]; then
  rm -rf "$T/lib-classes"; mkdir -p "$T/lib-classes"
  for dir in "$T"/aars/*/; do
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/lib-classes" -x 'META-INF/MANIFEST.MF'
  done
  (cd "$T/lib-classes" && jar cf "$T/android-libs.jar" .)
fi
# App resources plus public.xml pinning the ids of the given R.java files (aapt wants each pinned
# id declared in values, so they are declared there too).
rm -rf "$T/app-res"; cp -r src/main/res "$T/app-res"; mkdir -p "$T/app-res/values"
python3 - "$T/app-res/values/public.xml" src/main/java/com/gallevia/babyschedule/R.java src/main/java/androidx/recyclerview/R.java <<'PY'
import re, sys
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
ids = list(out)
for path in sys.argv[2:]:
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r'static final class (\w+)', line)
        if m: kind = m.group(1); continue
        m = re.search(r'public static int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and kind not in ("attr", "styleable"):
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(2), 0)))
            if kind == "id": ids.append('  <item type="id" name="%s"/>' % name)
out.append('</resources>')
ids.append('</resources>')
open(sys.argv[1].replace("public.xml", "public_ids.xml"), "w", encoding="utf-8").write("\n".join(ids) + "\n")
open(sys.argv[1], "w", encoding="utf-8").write("\n".join(out) + "\n")
PY
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m -M src/main/AndroidManifest.xml -S "$T/app-res" "${res_args[@]}" --auto-add-overlay \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The R of the app and of androidx.recyclerview come from the given R.java files.
rm -f "$T/generated-sources/r/com/gallevia/babyschedule/R.java" "$T/generated-sources/r/androidx/recyclerview/R.java"
mkdir -p "$T/test-config/com/android/tools"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.gallevia.babyschedule
PROPS
