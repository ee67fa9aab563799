#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
#   every compile/runtime AAR to target/aar-files/<group path>/<artifact>/<version>/*.aar and
#   every test-only AAR     to target/aar-files-test/...
#   $1 = project basedir, $2 = build directory (target), $3 = aapt binary, $4 = framework-res.apk
# 0. unzips each AAR into target/aars/... (target/aars-test/... for test-only ones)
# 1. explodes each AAR's classes.jar (and libs/*.jar) into target/classes (test-only: target/test-classes),
#    so that kotlinc, javac and surefire see them (Maven never puts an .aar on a class path)
# 2. runs aapt (aapt1) once over the app's res + every main AAR's res:
#      R.java for the app package and for every library package that has resources (--extra-packages)
#      target/aapt/resources.ap_ (binary resource table + compiled XML + assets) for Robolectric
# 3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE="$1"; T="$2"; AAPT="$3"; FW="$4"
RGEN="$T/generated-sources/r"
OUT="$T/aapt"
CFG="$T/generated-test-resources/aapt/com/android/tools"
mkdir -p "$T/classes" "$T/test-classes" "$RGEN" "$OUT" "$CFG"

# unpack <dir with .aar files> <dir to unpack into>
unpack() {
  local files="$1" into="$2" aar rel d
  [ -d "$files" ] || return 0
  while IFS= read -r aar; do
    rel=${aar#"$files/"}; d="$into/$(dirname "$rel")"
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      # AAR res/ is written for aapt2; rewrite the few constructs aapt1 rejects:
      #  values: <id name="x"/> -> <item type="id" name="x"/>;
      #          <attr format=".." name="android:x"/> inside a declare-styleable -> <attr name="android:x"/>
      #  other XML: forward references "@id/x" -> "@+id/x"
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.unpacked"
    fi
  done < <(find "$files" -name '*.aar')
}

# explode <unpacked AAR root> <classes dir>
explode() {
  local root="$1" classes="$2" m d j
  [ -d "$root" ] || return 0
  while IFS= read -r m; do
    d=$(dirname "$m")
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
    if [ -d "$d/libs" ]; then
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
    fi
  done < <(find "$root" -name AndroidManifest.xml | sort)
  rm -f "$classes/META-INF/MANIFEST.MF"
}

unpack "$T/aar-files" "$T/aars"
unpack "$T/aar-files-test" "$T/aars-test"
explode "$T/aars" "$T/classes"
explode "$T/aars-test" "$T/test-classes"

res_args=()
pkgs=()
if [ -d "$T/aars" ]; then
  while IFS= read -r manifest; do
    d=$(dirname "$manifest")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  done < <(find "$T/aars" -name AndroidManifest.xml | sort)
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$RGEN"; mkdir -p "$RGEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" \
  -J "$RGEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

# Robolectric 4.18.1 (org.robolectric.internal.DefaultManifestFactory) reads exactly these three keys
# from /com/android/tools/test_config.properties on the test class path; assets travel inside resources.ap_ (-A)
{
  echo "android_resource_apk=$OUT/resources.ap_"
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.tcs.platform.tcschroma"
} > "$CFG/test_config.properties"
echo "aapt: $(( ${#res_args[@]} / 2 )) AAR res dirs, extra packages: $extra"
