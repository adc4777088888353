#!/usr/bin/env bash
# Builds the app and runs its tests (Robolectric on Android SDK 35 needs a JDK 21 or newer).
set -euo pipefail
cd "$(dirname "$0")"
if [ -z "${JAVA_HOME:-}" ] || ! "$JAVA_HOME/bin/java" -version 2>&1 | grep -qE 'version "(2[1-9]|[3-9][0-9])'; then
	JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-2[1-9]* /usr/lib/jvm/java-2[1-9]* 2>/dev/null | sort -V | tail -n 1 || true)
	export JAVA_HOME
fi
mvn -B --no-transfer-progress test "$@"
