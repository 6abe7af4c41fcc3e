# Replacement API server for the app's tests and start command: writes the small files it serves (PNGs, PDF, TXT, mp4/apk placeholders) into files/.
import os, struct, zlib
D = os.path.join(os.path.dirname(os.path.abspath(__file__)), "files")
os.makedirs(D, exist_ok=True)

def png(name, rgb, w=64, h=64):
    raw = b"".join(b"\x00" + bytes(rgb) * w for _ in range(h))
    def chunk(t, d): return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) + chunk(b"tEXt", b"Comment\x00Replacement API server for the app's tests and start command: placeholder image " + name.encode()) + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")
    open(os.path.join(D, name), "wb").write(data)

COLORS = {"red": (220, 50, 50), "green": (40, 170, 80), "blue": (50, 90, 220), "yellow": (240, 200, 40),
          "purple": (140, 60, 200), "orange": (240, 130, 30), "pink": (240, 110, 170), "teal": (30, 160, 170),
          "gray": (128, 128, 128), "avatar": (90, 120, 150)}
for n, c in COLORS.items():
    png(n + ".png", c)
png("banner.png", (60, 130, 230), 320, 120)
png("start.png", (250, 90, 120), 90, 160)

def pdf(name, text):
    objs = ["<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            None,
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    stream = "BT /F1 18 Tf 30 100 Td (%s) Tj ET" % text
    objs[3] = "<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream)
    out = b"%PDF-1.4\n% Replacement API server for the app's tests and start command: a one-page sample book.\n"
    offs = []
    for i, o in enumerate(objs):
        offs.append(len(out))
        out += ("%d 0 obj\n%s\nendobj\n" % (i + 1, o)).encode("latin-1")
    x = len(out)
    out += ("xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)).encode()
    for o in offs:
        out += ("%010d 00000 n \n" % o).encode()
    out += ("trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, x)).encode()
    open(os.path.join(D, name), "wb").write(out)

pdf("book.pdf", "Love Secrets - sample book")
open(os.path.join(D, "book.txt"), "w", encoding="utf-8").write(
    "# Replacement API server for the app's tests and start command: a sample TXT book.\n"
    "第一章 相遇\n\n那天的阳光很好，他们在书店门口第一次相遇。\n\n第二章 约会\n\n第一次约会，选一个安静的咖啡馆。\n")
open(os.path.join(D, "video.mp4"), "wb").write(b"# Replacement API server for the app's tests and start command: placeholder video bytes (not playable).\n")
open(os.path.join(D, "app.apk"), "wb").write(b"# Replacement API server for the app's tests and start command: placeholder APK bytes (not installable).\n")
