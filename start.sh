#!/usr/bin/env bash
# Starts the app the way its host does: the stand-in server first, then Robolectric launches the
# LAUNCHER activity and prints the resumed screen's texts and the path of its PNG.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
bash stubs/server/run.sh > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
sleep 3
mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
