#!/bin/sh
# Stand-in server for local runs and tests (stubs/server): compiles the server's Java files into
# target/server and starts it (HTTP 80, HTTPS 443, chat socket 5570 on 127.0.0.1; log on stdout).
# The app reaches it through -Djdk.net.hosts.file=stubs/server/hosts; for its https:// URLs the
# app's JVM also needs -Djavax.net.ssl.trustStore=target/server/stand-in-trust.p12
# -Djavax.net.ssl.trustStorePassword=changeit (this script makes that trust store).
# Usage: stubs/server/run.sh [--http 80] [--https 443] [--chat 5570] [--seed stubs/server/seed.json]
#        stubs/server/run.sh --build-only     (compile and make the key stores, do not start)
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
OUT="$ROOT/target/server"
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
[ -f "$GSON" ] || { echo "gson jar not found: $GSON (set GSON_JAR)" >&2; exit 1; }

mkdir -p "$OUT"
# compiled once for the servers a run starts side by side (build/with-server.sh)
if [ ! -f "$OUT/Server.class" ] || [ -n "$(find "$HERE" -name '*.java' -newer "$OUT/Server.class")" ]; then
  javac -encoding UTF-8 -nowarn -d "$OUT" -cp "$GSON" "$HERE"/*.java
fi

# Key store for HTTPS: one self-signed certificate naming every host of the hosts file.
KS="$OUT/stand-in.p12"
TS="$OUT/stand-in-trust.p12"
if [ ! -f "$KS" ] || [ "$HERE/hosts" -nt "$KS" ]; then
  rm -f "$KS" "$TS" "$OUT/stand-in.cer"
  SAN=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$HERE/hosts")
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in server for local runs" -ext "SAN=$SAN,ip:127.0.0.1" \
    -keystore "$KS" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stand-in -keystore "$KS" -storetype PKCS12 -storepass changeit \
    -file "$OUT/stand-in.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stand-in -file "$OUT/stand-in.cer" \
    -keystore "$TS" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

[ "$1" = "--build-only" ] && exit 0
cd "$ROOT"
exec java -cp "$OUT:$GSON" Server --seed "$HERE/seed.json" --keystore "$KS" --storepass changeit "$@"
