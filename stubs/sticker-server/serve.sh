#!/usr/bin/env bash
# Stand-in for the online sticker server: this folder (stickers.txt lists the images) served by a
# plain static HTTP server on localhost:8765, the app's sticker_server_url. Given a command, it
# serves only while that command runs.
python3 -m http.server 8765 --bind 127.0.0.1 --directory "$(dirname "$0")" >/dev/null 2>&1 &
[ $# -eq 0 ] && wait && exit
sleep 1; "$@"; status=$?; kill $!; exit $status
