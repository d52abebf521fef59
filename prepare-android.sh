#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin wrote the paths of
# the AAR dependencies to $T/aars-main.txt and $T/aars-test.txt.
# - unpacks each AAR into $T/aar/<name>/
# - puts AAR classes on Maven's class paths: main AARs into target/classes,
#   test-only AARs (androidx.test:monitor, ...) into target/test-classes
# - runs Debian's aapt: R.java for the app and for every AAR package, and the
#   binary resource apk that Robolectric loads ($T/resources.ap_)
set -euo pipefail
T=$1            # ${project.build.directory}
BASE=$(pwd)     # ${project.basedir} (exec-maven-plugin's working directory)
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

res=() packages=()
unpack() {  # list-file class-destination
  local aar dir jar
  for aar in $(tr ':' ' ' < "$1"); do
    dir=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
    if [ "$2" = "$T/classes" ]; then
      if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$T/aars-main.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$BASE/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
