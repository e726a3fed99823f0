#!/bin/bash
# Run by maven-antrun-plugin in generate-sources, cwd = project dir, after
# maven-dependency-plugin copied every AAR to target/aar/main (compile+runtime) and target/aar/test.
# 1. unpack each AAR into target/aar/<scope>/<name>/
# 2. extract its classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test),
#    which Maven puts on the compile / test class paths
# 3. aapt (Debian's) compiles src/main/res + every main AAR's res/ into target/resources.ap_
#    (read by Robolectric via test_config.properties) and writes R.java for the app package and
#    every library package into target/generated-sources/r (added as a source root by build-helper).
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target

# Skip when nothing that feeds it is newer than its output (mvn clean / rm -rf target forces a rerun).
if [ -f "$T/resources.ap_" ] && [ -z "$(find pom.xml aar-build.sh src/main/AndroidManifest.xml src/main/res -newer "$T/resources.ap_" | head -1)" ]; then
  echo "aar-build: up to date"; exit 0
fi

# unzip is ~10x faster than the JDK's jar tool, which is the fallback
extract() { # $1 = zip file (absolute), $2 = destination dir
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack() { # $1 = dir of .aar files, $2 = class output dir
  local aar dir jar
  mkdir -p "$2"
  for aar in "$PWD/$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$2"; fi
    done
  done
  rm -rf "$2/META-INF"
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

# aapt2-only syntax in the AARs' res/ that aapt 1 rejects:
#   <id name="x"/>                            -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>  (framework attrs can't be re-typed)
#   layouts using "@id/x" before "@+id/x"     -> "@+id/x"
find "$T"/aar/main/*/res -path '*/values*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
find "$T"/aar/main/*/res -path '*/layout*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

args=(-S src/main/res)   # first -S wins on duplicates; the others are overlays (--auto-add-overlay)
pkgs=()
for d in "$T"/aar/main/*/; do
  d="${d%/}"
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
echo "aar-build: ${#pkgs[@]} AARs, R.java for $(( ${#pkgs[@]} + 1 )) packages"
