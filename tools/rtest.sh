#!/bin/bash
# Run Robolectric tests without Maven (parallel-safe): tools/rtest.sh OUTDIR TestClass [TestClass...]
# TestClass: fully qualified name. Compiles main (tools/check.sh) and src/test/java into OUTDIR, then runs JUnit.
set -uo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); O=$1; shift; T=$B/target
"$B/tools/check.sh" "$O" >/dev/null
if grep -q 'error:' "$O/errors.txt"; then echo "MAIN COMPILE ERRORS:"; grep -A2 'error:' "$O/errors.txt" | head -60; exit 1; fi
CP="$O/classes:$T/classes:$(cat $T/cp.txt)"
mkdir -p "$O/test-classes/com/android/tools"
for c in "$@"; do echo "$B/src/test/java/${c//.//}.java"; done > "$O/tests.txt"
javac -nowarn -encoding UTF-8 -d "$O/test-classes" -cp "$CP" -sourcepath "$B/src/test/java" @"$O/tests.txt" 2>&1 | grep -v '^Note:' && { echo "TEST COMPILE ERRORS"; }
cp -r "$B/src/test/resources/." "$O/test-classes/" 2>/dev/null || true
cat > "$O/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$O/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.normeren.fingerpy
PROPS
cd "$B" && java -Drobolectric.usePreinstrumentedJars=false -cp "$O/test-classes:$CP" org.junit.runner.JUnitCore "$@"
