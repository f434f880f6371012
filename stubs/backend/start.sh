#!/usr/bin/env bash
# Starts the stub backend (Backend.java) on 127.0.0.1 ports 80 and 443 in the background, waits
# until it answers, and prints its PID. The data file is an optional argument (data.json here by
# default). The certificate for www.pau.fr, and the trust store that the tests use, are made with
# keytool when there are none.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
data=$(realpath "${1:-$here/data.json}")
cd "$here"
if [ ! -f pau.p12 ] || [ ! -f truststore.p12 ]; then
  rm -f pau.p12 truststore.p12 pau.pem
  keytool -genkeypair -alias pau -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.pau.fr \
    -ext SAN=dns:www.pau.fr -keystore pau.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  keytool -exportcert -alias pau -keystore pau.p12 -storepass changeit -rfc -file pau.pem >/dev/null 2>&1
  keytool -importcert -noprompt -alias pau -file pau.pem -keystore truststore.p12 -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1
fi
java Backend.java "$data" >backend.log 2>&1 &
pid=$!
for _ in $(seq 1 100); do
  if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; then
    echo "$pid"
    exit 0
  fi
  kill -0 "$pid" 2>/dev/null || break
  sleep 0.2
done
echo "the stub backend did not start:" >&2
cat backend.log >&2
kill "$pid" 2>/dev/null || true
exit 1
