#!/usr/bin/env bash
# Run by Maven (generate-sources): puts each AAR's classes on the class path, makes R for the app
# and for each AAR's package with Debian's aapt, packs target/resources.ap_ and writes the
# test_config.properties through which Robolectric finds the app's manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets
res=()
pkgs=()
for aar in $T/aar/*.aar; do
    d=${aar%.aar}/
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    dest=$T/classes
    case "$(basename "$d")" in androidx.test.*) dest=$T/test-classes ;; esac
    for jar in "$d"classes.jar "$d"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $dest; fi
    done
    if [ "$dest" = $T/classes ]; then
        if [ -d "$d"res ]; then res+=(-S "$d"res); fi
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
    fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/${assets[1]:-$T/assets}
android_custom_package=com.renvovan.travel
PROPS
