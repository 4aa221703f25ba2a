#!/bin/sh
# Run by Maven in generate-sources. Unpacks each AAR that Maven copied to target/aar: its classes go to
# target/classes, its res/ and package go to aapt, which writes R for the app (uni.UNIE8A793A) and for every
# library, and packs the resources and assets into target/resources.ap_ for Robolectric.
# $1: the framework-res.apk that aapt links against.
set -e
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/generated-sources/r"
res=""
packages=""
for aar in "$t"/aar/*.aar; do
    dir="$t/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$t/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt rejects <id name="x"/> in values files; the same id as <item type="id"> is accepted.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"#<item type="id" name="\1"#g' {} +
        res="$res -S $dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -A src/main/assets -I "$1" -F "$t/resources.ap_" --extra-packages "$packages"
