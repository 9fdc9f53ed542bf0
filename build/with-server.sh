#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/server) up: starts it in the background, waits for
# its ports, runs the command, then stops the server. The server's log goes to target/server.log.
# Surefire runs two test JVMs side by side (forkCount), each with a stand-in of its own: JVM n reaches
# 127.0.0.n through target/server/hosts-n (stubs/server/hosts with that address); the second server's
# log goes to target/server-2.log.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/server
bash stubs/server/run.sh --build-only
servers=()
trap 'kill "${servers[@]}" 2>/dev/null || true' EXIT
for n in 1 2; do
  sed "s/^127\.0\.0\.1 /127.0.0.$n /" stubs/server/hosts > target/server/hosts-$n
  log=target/server.log; [ $n = 1 ] || log=target/server-$n.log
  bash stubs/server/run.sh --bind 127.0.0.$n > $log 2>&1 &
  servers+=($!)
done
for n in 1 2; do
  for _ in $(seq 1 120); do
    (exec 3<>/dev/tcp/127.0.0.$n/5570) 2>/dev/null && break
    kill -0 ${servers[$((n-1))]} 2>/dev/null || { cat target/server*.log; exit 1; }
    sleep 0.5
  done
done
"$@"
