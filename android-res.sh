#!/usr/bin/env bash
# Build step (run by Maven): puts the aar files' classes beside the app's, makes R and the
# resource package with Debian's aapt, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
for aar in target/aar/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S target/aar/appcompat-v7-27.0.2/res -S target/aar/support-compat-27.0.2/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages com.yo.whats.yowa:android.support.v7.appcompat:android.support.compat \
    -J target/generated-sources/r -F target/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.apk" \
    > target/test-classes/com/android/tools/test_config.properties
