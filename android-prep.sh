#!/usr/bin/env bash
# Makes the AARs that Maven resolves (but keeps off the class path) usable:
#  - classes.jar + libs/*.jar of every AAR  -> target/classes
#  - R.java for the app package and every AAR package (aapt --extra-packages)
#  - target/resources.ap_ (binary resources) + test_config.properties for Robolectric
# Run by maven-antrun-plugin in generate-sources. Args: <basedir> <app package>
set -euo pipefail
BASE=$1
PKG=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${3:-$BASE/target}
R_APP=$T/generated-sources/r-app   # R of the app package: kapt, kotlinc and javac see it
R_LIB=$T/generated-sources/r-lib   # R of each AAR package: only javac needs them

rm -rf "$T/aar" "$R_APP" "$R_LIB"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$R_APP/${PKG//.//}" "$R_LIB"

# target/aar.txt: ':'-separated .aar paths from dependency:build-classpath, in tree order
S_ARGS=(-S "$BASE/src/main/res")   # app res first: an earlier -S wins on duplicates
PKGS=()
L_ASSETS=()   # library assets (e.g. libphonenumber's metadata), read through AssetManager
n=0
for aar in $(tr ':' ' ' < "$T/aar.txt"); do
  n=$((n + 1))
  d=$T/aar/$(printf %03d $n)-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # whole jar, META-INF/*.kotlin_module included (Kotlin needs them for top-level functions)
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 1 rejects a format on a framework attribute inside a styleable (constraintlayout 2.x)
    sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' "$d"/res/values*/*.xml 2>/dev/null || true
    S_ARGS+=(-S "$d/res")
  fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then L_ASSETS+=(-A "$d/assets"); fi
  p=$( (grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" || true) | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then PKGS+=("$p"); fi
done
# some AAR zips store entries with mode 000: make everything readable for non-root users
chmod -R u+rwX,go+rX "$T/aar" "$T/classes"

# With -Xskip-metadata-version-check, Kotlin 1.7 crashes (InvalidProtocolBufferException in
# loadModuleMapping) on .kotlin_module files written by Kotlin 2.x (1.9 ones still load).
# Drop those; only that library's top-level Kotlin functions become invisible to Kotlin code.
for m in "$T"/classes/META-INF/*.kotlin_module; do
  [ -f "$m" ] || continue
  read -r major minor < <(od -An -tu1 -j4 -N8 "$m" | awk '{print $4, $8}')
  if [ "$major" -ge 2 ]; then
    echo "android-prep: dropping $(basename "$m") (Kotlin metadata $major.$minor)"
    rm -f "$m"
  fi
done

A_ARGS=()
if [ -d "$BASE/src/main/assets" ]; then A_ARGS=(-A "$BASE/src/main/assets"); fi
A_ARGS+=(${L_ASSETS[@]+"${L_ASSETS[@]}"})

EXTRA=$(printf '%s\n' "${PKGS[@]}" com.app.basemodule | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" ${A_ARGS[@]+"${A_ARGS[@]}"} \
  -I "$FRAMEWORK_RES" \
  -J "$R_LIB" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
mv "$R_LIB/${PKG//.//}/R.java" "$R_APP/${PKG//.//}/R.java"

# BuildConfig, as Gradle would write it for the app package (no flavor, release build type)
cat > "$R_APP/${PKG//.//}/BuildConfig.java" <<EOF
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
EOF

# Robolectric's "build system API": binary resources from this apk
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
echo "android-prep: $n AARs, R for $PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages"
