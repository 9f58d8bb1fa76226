#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes, and
# compiles src/main/res with their resources through Debian's aapt: R for the app and each AAR's
# package, and the resource apk with Robolectric's test_config.properties pointing at it.
set -e
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=galrito.nesha.freevideoplayer
PROPS
