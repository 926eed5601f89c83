#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs, makes R with
# Debian's aapt, writes Robolectric's test_config.properties and compiles native-lib with gcc.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools

res_args=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    # androidx.test's classes belong to the tests only
    case "$name" in androidx.test*) dest=$T/test-aar-classes ;; *) dest=$T/classes ;; esac
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$dest" -x "META-INF/*" || [ $? = 11 ]; }
    case "$name" in androidx.test*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I $FRAMEWORK --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
# aapt writes a Manifest.java only for declared permissions; the app keeps its own
rm -f $T/generated-sources/r/jp/co/dradania/casiolognote/Manifest.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=jp.co.dradania.casiolognote
PROPS

if [ -f src/main/cpp/native-lib.c ]; then
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
        -o $T/native/libnative-lib.so src/main/cpp/native-lib.c
fi
