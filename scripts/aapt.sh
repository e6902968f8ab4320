#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the unpacked AARs' classes on the class path, makes R for
# the app, the tools and hosted packages and every AAR with one run of Debian's aapt, and writes the resources
# package and test_config.properties that Robolectric reads.
set -euo pipefail
T="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes/com/android/tools"

for f in "$T"/aar-files/*.aar; do
    d="$T/aars/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
        # This aapt knows no <id> tag in values: write it in the older form.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + 2>/dev/null || true
    fi
done

res_args=(-S "$ROOT/src/main/res")
packages="com.weltedor.tools:com.calretor.plus.uniplugin_userinfo:pro.elrevio.fumiad"
for aar in "$T"/aars/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
    fi
done

asset_args=()
[ -d "$ROOT/src/main/assets" ] && asset_args=(-A "$ROOT/src/main/assets")

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$T/generated-sources/r" -M "$ROOT/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$FRAMEWORK" --extra-packages "$packages" -F "$T/resources.ap_"

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.weltedor.freight_owner_android
PROPS
