#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied every AAR dependency into target/aar/<scope>/.
#  1. unpacks each AAR; puts its classes.jar (and libs/*.jar) contents into
#     target/classes (compile-scope AARs) or target/test-classes (test-scope AARs),
#     so javac and Surefire/Robolectric see them with no extra class path entries;
#  2. runs Debian's aapt (v1) on the app's res plus every AAR's res: writes
#     target/android/resources.ap_ and R.java for the app and each library package
#     into target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties into target/test-classes
#     so Robolectric (binary resources) uses that resource APK.
set -euo pipefail
BASEDIR="${1:-$(cd "$(dirname "$0")/.." && pwd)}"
cd "$BASEDIR"
T=target
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p $T/classes $T/test-classes $T/aar-x $T/android $T/generated-sources/r

unpack_classes() { # aar-dir dest
  local d="$1" dest="$2"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest"; fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done; fi
  return 0
}

RES_ARGS=()
PKGS=()
shopt -s nullglob
for scope in compile provided runtime system test; do
  for aar in $T/aar/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar-x/$name
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; touch "$d/.unpacked"
    fi
    if [ "$scope" = test ]; then unpack_classes "$d" $T/test-classes; continue; fi
    unpack_classes "$d" $T/classes
    has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
    [ -n "$has_res" ] && RES_ARGS+=(-S "$d/res")
    # a library needs its own R class when it has resources or a non-empty R.txt
    if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
  done
done

PKGS+=(com.tordavio.player)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r \
  -F $T/android/resources.ap_
echo "prepare-android: aapt packaged $(( ${#RES_ARGS[@]} / 2 )) library res dirs; R for com.lansatec.tordavio + $EXTRA"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$BASEDIR/$T/android/resources.ap_
android_custom_package=com.lansatec.tordavio
PROPS
