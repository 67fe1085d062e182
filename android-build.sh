#!/usr/bin/env bash
# Run by Maven at generate-sources (exec-maven-plugin), after copy-dependencies has put the AARs
# into target/aar/main (runtime) and target/aar/test (test).
# - unpacks each AAR's classes.jar into target/classes (test-only AARs into target/test-classes);
# - packages src/main/res with the libraries' res/ by Debian's aapt into target/resources.ap_ and
#   generates the libraries' R classes (the app keeps its hand-kept R.java);
# - writes the test_config.properties by which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/res $t/generated-sources/r
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar/res $t/generated-sources/r
unpack() { # aar, class folder
    unzip -p "$1" classes.jar > $t/aar/classes.jar
    unzip -q -o -d "$2" $t/aar/classes.jar
}
sources=() packages=()
for aar in $t/aar/main/*.aar; do
    unpack "$aar" $t/classes
    name=$(basename "$aar" .aar)
    if unzip -l "$aar" 'res/*' > /dev/null 2>&1; then
        unzip -q -o -d $t/aar/res/"$name" "$aar" 'res/*'
        # aapt 1 does not know the <id name="x"/> shorthand
        find $t/aar/res/"$name" -name '*.xml' -path '*values*' \
            -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        sources+=(-S $t/aar/res/"$name"/res)
        packages+=("$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)")
    fi
done
for aar in $t/aar/test/*.aar; do
    [[ -e $t/aar/main/$(basename "$aar") ]] || unpack "$aar" $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
rm $t/generated-sources/r/de/garravex/aetimenaccess25/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=de.garravex.aetimenaccess25
EOF
