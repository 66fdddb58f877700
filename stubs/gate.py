#!/usr/bin/env python3
"""Plain stand-in for the locker gate device that GateSocketService talks to. Reads one
packet a connection: 0xAB, two length bytes, the op, the body, 0xBB; the body is
box|group|door|, for a deposit then mobile|verifyCode|MD5 of all before it. Checks the
frame and the MD5, prints the box, group and door it opens and answers OK, else ER.
Usage: gate.py PORT"""
import hashlib
import socketserver
import sys

OPS = {0x0A: "deposit", 0x0B: "take", 0x14: "open"}


class Handler(socketserver.StreamRequestHandler):
    def read(self, n):
        data = self.rfile.read(n)
        if len(data) != n:
            raise ValueError("short packet")
        return data

    def handle(self):
        try:
            head = self.read(4)
            body = self.read(head[1] * 0x100 + head[2]).decode()
            if head[0] != 0xAB or head[3] not in OPS or self.read(1) != b"\xbb":
                raise ValueError("bad frame " + head.hex())
            fields = body.split("|")
            deposit = head[3] == 0x0A
            digest = hashlib.md5(body[:body.rfind("|") + 1].encode()).hexdigest() if deposit else ""
            if len(fields) != (6 if deposit else 4) or fields[-1] != digest:
                raise ValueError("bad body " + body)
            print("%s box=%s group=%s door=%s OK" % (OPS[head[3]], fields[0], fields[1], fields[2]), flush=True)
            self.wfile.write(b"OK")
        except ValueError as e:
            print("ER " + str(e), flush=True)
            self.wfile.write(b"ER")


if __name__ == "__main__":
    socketserver.ThreadingTCPServer.allow_reuse_address = True
    socketserver.ThreadingTCPServer(("localhost", int(sys.argv[1])), Handler).serve_forever()
