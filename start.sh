#!/usr/bin/env bash
# Builds the app and runs it in Robolectric from its launcher activity, with the backend stand-in
# (stubs/server) on 127.0.0.1:80. It prints what each screen shows; screenshots go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
bash test.sh -Dtest=StartDriver -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
	-Dsurefire.printSummary=false -DredirectTestOutputToFile=false
