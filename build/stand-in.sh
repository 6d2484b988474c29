#!/usr/bin/env bash
# Runs the backend stand-in (stubs/server) on 127.0.0.1:PORT (default 18080), first making its TLS key pair
# with keytool when missing (SAN: every host named in src/main/java). "wait [PORT]" only waits until it answers.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
if [ "${1:-}" = wait ]; then
  for _ in $(seq 300); do
    (exec 3<>"/dev/tcp/127.0.0.1/${2:-18080}") 2>/dev/null && exit 0
    sleep 0.2
  done
  echo "backend stand-in not answering on port ${2:-18080}" >&2
  exit 1
fi
ks="$base/target/stand-in.p12"
if [ ! -f "$ks" ]; then
  mkdir -p "$base/target"
  hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' "$base/src/main/java" | sed 's#.*://#dns:#' | sort -u | paste -sd, - || true)
  out=$(keytool -genkeypair -keystore "$ks" -storetype PKCS12 -storepass changeit -keypass changeit -alias stand-in \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
    -ext "SAN=${hosts:+$hosts,}dns:localhost,ip:127.0.0.1" 2>&1) || { echo "$out" >&2; exit 1; }
fi
exec java -Djava.awt.headless=true -Dfile.encoding=UTF-8 "$base/stubs/server/BackendStandIn.java" \
  "${1:-18080}" "$ks" "$base/stubs/server/seed.txt"
