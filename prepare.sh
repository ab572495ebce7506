#!/bin/bash
# Runs at generate-sources: the Android build steps Maven lacks. Unpacks the .aar dependencies' classes,
# compiles the resources with aapt into R.java and an apk for Robolectric.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
(cd target/classes && unzip -qo ../aar/alipaysdk-android-15.8.40.aar "classes.jar" "res/*" -d ../aar/alipay && unzip -qo ../aar/alipay/classes.jar)
(cd target/test-classes && unzip -qo ../aar/monitor-1.8.0.aar classes.jar -d ../aar/monitor && unzip -qo ../aar/monitor/classes.jar -x 'META-INF/*')
aapt package -f -m -J target/generated-sources/r --custom-package com.android.szgame.demo.base \
  -M src/main/AndroidManifest.xml -S src/main/res -S target/aar/alipay/res -A src/main/assets --auto-add-overlay \
  --extra-packages com.alipay.sdk -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.android.szgame.demo.base\nandroid_merged_assets=%s/src/main/assets\n' \
  "$PWD" "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
