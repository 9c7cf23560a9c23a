#!/bin/bash
# Quick compile check without Maven (for parallel work): tools/check.sh OUTDIR
# Needs one earlier `mvn generate-sources` (target/classes holds the AAR classes) and target/cp.txt
# (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test).
set -uo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); O=${1:-/tmp/check}; T=$B/target
rm -rf "$O"; mkdir -p "$O/r" "$O/classes"
RES=(-S "$B/src/main/res"); for r in "$T"/aars/*/res; do [ -d "$r" ] && RES+=(-S "$r"); done
PKGS=$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$T"/aars/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --extra-packages "$PKGS" --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$O/r" -F "$O/resources.ap_" 2>&1 | grep -v '^warning' | head -40
find "$B/src/main/java" "$B/stubs" "$O/r" -name '*.java' > "$O/files.txt"
javac -nowarn -encoding UTF-8 -d "$O/classes" -cp "$T/classes:$(cat $T/cp.txt)" -Xmaxerrs 2000 @"$O/files.txt" 2>&1 | grep -v '^Note:' > "$O/errors.txt"
grep -c 'error:' "$O/errors.txt" || true
