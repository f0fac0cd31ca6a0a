#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that copy-dependencies put in target/aar, puts their
# classes on the class path (target/classes), makes R and the resource apk with Debian's aapt, and tells
# Robolectric where the manifest and the apk are.
set -e
cd target
rm -rf aar-res
mkdir -p classes generated-sources/r test-classes/com/android/tools aar-res/ids/res/values
libraries=()
packages=
for aar in aar/*.aar; do
    dir=aar-res/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        libraries+=(-S "$dir/res")
        packages+=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2):
    fi
done
# aapt v1 does not read these aapt2-era forms: <id> elements, format= on android: attributes inside
# declare-styleable, and @id references to ids that a later file declares.
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<\/id>/<\/item>/' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    aar-res/*/res/values*/*.xml
{
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' aar-res/*/res | sed 's/.*\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
    echo '</resources>'
} > aar-res/ids/res/values/ids.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${libraries[@]}" \
    -S aar-res/ids/res -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "${packages%:}" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=norritor.savestatus\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
