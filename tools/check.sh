#!/bin/bash
# Quick compile check without Maven (for parallel work): tools/check.sh OUTDIR
# Needs one earlier `mvn generate-sources` (target/classes holds the AAR classes) and target/cp.txt
# (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test).
set -uo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); O=${1:-/tmp/check}; T=$B/target
rm -rf "$O"; mkdir -p "$O/r" "$O/classes"
RES=(-S "$B/src/main/res"); for r in "$T"/aars/*/res; do [ -d "$r" ] && RES+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$O/r" 2>&1 | grep -v '^warning' | head -40
find "$B/src/main/java" "$B/stubs" "$O/r" -name '*.java' | grep -v '/r/androidx\|/r/com/google\|/r/io/\|/r/com/bumptech\|/r/butterknife\|/r/com/scwang\|/r/com/uber\|/r/org\|/r/com/tencent' > "$O/files.txt"
javac -nowarn -encoding UTF-8 -d "$O/classes" -cp "$T/classes:$(cat $T/cp.txt)" -Xmaxerrs 2000 @"$O/files.txt" 2>&1 | grep -v '^Note:' > "$O/errors.txt"
grep -c 'error:' "$O/errors.txt" || true
