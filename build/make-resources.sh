#!/bin/bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars (their classes.jar into target/classes, their res/ beside), makes the three edits that
# Debian's aapt v1 needs in the AAR resources, then runs aapt over the app's res, assets and the AAR
# res: R.java for the app and every library package (target/generated-sources/r) and the resource
# package that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
UNPACKED=$T/aar
rm -rf "$GEN" "$UNPACKED"
mkdir -p "$GEN" "$UNPACKED" "$T/classes"

res_dirs=()
packages=()
for aar in "$T"/aars/*.aar; do
    dir=$UNPACKED/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$T/classes"
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
            -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
        res_dirs+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets \
    --extra-packages "$extra" \
    -I "$FRAMEWORK" \
    -J "$GEN" \
    -F "$T/resources.ap_"

# core's colour-state-list inflation reads R.styleable.ColorStateListItem_android_lStar, whose
# attribute (API 31) the API 29 framework lacks: give it the index of ColorStateListItem_lStar.
grep -rl 'ColorStateListItem_lStar' "$GEN" | xargs -r sed -i -E \
    's/^([[:space:]]*)public static (final )?int ColorStateListItem_lStar *= *([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/'
