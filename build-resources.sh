#!/usr/bin/env bash
# Run by Maven in generate-sources: bash build-resources.sh <target dir>
# Unpacks the AARs that maven-dependency-plugin copied: their classes go on the class paths (the
# app's into target/classes, the test-only ones into target/test-classes) and their res/ goes to
# Debian's aapt, which makes R and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
rm -rf "$target/generated-sources/r" "$target/aar/unpacked"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res=()
packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -e "$target/aar/main/$name.aar" ]; then
        classes=$target/classes
        if [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            # androidx.cardview's R is committed in src/main/java.
            if [ "$package" != androidx.cardview ]; then
                packages+=("$package")
            fi
        fi
    else
        classes=$target/test-classes
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
done
aapt package -f -m --auto-add-overlay --custom-package com.example \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF
