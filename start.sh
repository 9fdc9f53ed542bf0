#!/usr/bin/env bash
# Starts the app the way its host does: the stand-in server first, then Robolectric launches the
# LAUNCHER activity and prints the resumed screen's texts and the path of its PNG (target/screen.png).
cd "$(dirname "$0")"
exec build/with-server.sh mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
