#!/usr/bin/env bash
# Starts the program: the stub backend (unless one answers already), then the app's launcher
# activity under Robolectric, its host here, which prints what the home page shows.
set -euo pipefail
cd "$(dirname "$0")"
pid=""
if ! (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
  pid=$(bash stubs/backend/start.sh)
  trap 'kill "$pid"' EXIT
fi
mvn -q -B -Dstyle.color=never test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -v 'Robolectric\] WARN' | sed 's/\x1b\[[0-9;]*m//g'
