#!/bin/bash
# Does for Maven what Android's build does with AARs. Maven run it with framework-res.apk's path.
# Each AAR is unpacked and its classes put on the class path (target/classes; those of the test
# AARs in target/test-classes). aapt links the app's resources with the AARs' into R classes, for
# the app and each library package, and into the resource package that Robolectric loads; the
# properties Robolectric reads say where these are.
set -e
t=$PWD/target
res=(-S src/main/res)
pk=()
unpack() {
    for f in "$t/$1"/*.aar; do
        d=${f%.aar}
        rm -rf "$d" && mkdir -p "$d" "$2"
        (cd "$d" && jar xf "$f")
        if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar"); fi
    done
}
unpack aar "$t/classes"
unpack aar-test "$t/test-classes"
for d in "$t"/aar/*/; do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$1" --extra-packages "$(IFS=:; echo "${pk[*]}")" -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ir.torbevan.mp3onlinemusic
END
