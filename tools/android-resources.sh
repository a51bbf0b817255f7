#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aars
# (compile scope) and target/test-aars (test scope).
#   $1 = project dir, $2 = target dir, $3 = aapt binary, $4 = framework-res.apk, $5 = jar tool
# - unzips each AAR to target/aars/<name>/ and puts its classes.jar (+ libs/*.jar) classes
#   into target/classes (test-only AARs: into target/test-classes)
# - runs aapt once over the app res + all AAR res dirs: R.java for the app package and for
#   every library package (same ids), and the compiled resource apk target/resources.ap_ (with
#   the app's assets)
set -euo pipefail
base=$1; target=$2; aapt=${3:-aapt}; fwres=${4:-/usr/share/android-framework-res/framework-res.apk}; jar=${5:-jar}

unpack() { # $1 = x.aar, $2 = classes dir; leaves the AAR unzipped in ${1%.aar}/
  local dir=${1%.aar}
  rm -rf "$dir"; mkdir -p "$dir" "$2"
  (cd "$dir" && "$jar" xf "$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$2" && "$jar" xf "$j")
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$target"/aars/*.aar; do
  unpack "$aar" "$target/classes"
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  # a library needs its own R class only if it has resources (non-empty R.txt);
  # two AARs may share a package (support-vector-drawable, animated-vector-drawable)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

out="$target/generated-sources/r"
mkdir -p "$out"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fwres" \
  "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$out" \
  -F "$target/resources.ap_"
