#!/usr/bin/env bash
# Links the app's resources with each library AAR's (copied by Maven into target/aar) using
# Debian's aapt: writes R into target/generated-sources/r and the resource table for Robolectric,
# and puts the AARs' classes on the class path. See ../shared/ANDROID-BUILD.md.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r" "$T/aar-x"
for aar in "$T"/aar/*.aar "$T"/test-aar/*.aar; do
    out="$T/aar-x/$(basename "$(dirname "$aar")")/$(basename "$aar" .aar)"
    mkdir -p "$out" && unzip -qo "$aar" -d "$out"
done
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res_args=()
packages=()
for dir in "$T"/aar-x/aar/*/; do
    name=$(basename "$dir")
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The project's own src/main/java/androidx/cardview/R.java stands for that package.
    [ "$package" != androidx.cardview ] && packages+=("$package")
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" "$T/aar-res/$name"
    # aapt 1 reads neither <id .../> nor <macro>, nor a format on an android: attr, nor a forward @id.
    find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<macro /d' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$T/aar-res/$name")
done
for dir in "$T"/aar-x/test-aar/*/; do
    unzip -qo "$dir/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.draremex.easyfield
PROPS
