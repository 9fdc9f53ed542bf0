#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/server) up: starts it in the background, waits for
# its ports, runs the command, then stops the server. The server's log goes to target/server.log.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
bash stubs/server/run.sh > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 1 120); do
  (exec 3<>/dev/tcp/127.0.0.1/5570) 2>/dev/null && break
  kill -0 $server 2>/dev/null || { cat target/server.log; exit 1; }
  sleep 0.5
done
"$@"
