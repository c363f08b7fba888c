#!/usr/bin/env bash
# Explodes the AARs that Maven copied into target/aar, puts their classes on the class paths,
# links the app's resources with theirs through Debian's aapt (which writes R), and writes the
# test_config.properties that Robolectric reads to find the app's manifest and resources.
set -euo pipefail
framework_res="$1"
base=$(pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"

explode() { # aar file, classes folder
    local dir="$t/aar-x/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads only part of what aapt2 accepts
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
                's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    return 0
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$t"/aar/main/*.aar; do
    explode "$aar" "$t/classes"
    dir="$t/aar-x/$(basename "$aar" .aar)"
    pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    # the old support library is there for SwipeLayout's classes only; its res clash with androidx
    case "$pkg" in android.support.*) continue ;; esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$pkg")
done
for aar in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$aar")" ] || explode "$aar" "$t/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework_res" "${res_args[@]}" "${assets[@]}" \
    -J "$t/generated-sources/r" --custom-package com.valvovo.pantherapp --extra-packages "$extra" \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=${assets[1]:-$t/assets}
android_resource_apk=$t/resources.ap_
android_custom_package=com.valvovo.pantherapp
PROPS
