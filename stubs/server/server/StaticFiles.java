// Stand-in for the app's back-end: web pages, shop logos, update APKs and catalogue zips (Range-aware).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.MmpServer.UTF8;
import static server.MmpServer.str;

class StaticFiles {
    private static final String REPORTS = "mobile_ope_f/html/pages/";
    private static final String DEFAULT_INDEX = "mobile_mmp/html/pages/index/index.html";

    private final MmpServer s;
    private final CatalogueApi catalogue;

    StaticFiles(MmpServer s, CatalogueApi catalogue) {
        this.s = s;
        this.catalogue = catalogue;
    }

    /** Sends the file or page for the request's path (404 when there is none); returns the status. */
    int serve(MmpServer.Req r) throws IOException {
        String p = r.path;
        byte[] body = null;
        String type = "text/html;charset=UTF-8";
        synchronized (s) {
            if (p.startsWith("files/logo/") && p.endsWith(".png")) {
                String shopNo = p.substring("files/logo/".length(), p.length() - 4);
                if (s.find("shops", "shopNo", shopNo) != null) {
                    body = CatalogueApi.png(160, 60, shopNo.hashCode());
                    type = "image/png";
                }
            } else if (p.startsWith("files/apk/")) {
                body = apk(p.substring("files/apk/".length()));
                type = "application/vnd.android.package-archive";
            } else if (p.startsWith("files/dapei/") && p.endsWith(".zip")) {
                body = catalogue.zip(p.substring("files/dapei/".length(), p.length() - 4));
                type = "application/zip";
            } else if (isIndex(p)) {
                body = page("云店通", r, true);
            } else if (p.startsWith(REPORTS) && p.endsWith("/index.html")) {
                String title = reportTitle(p.substring(REPORTS.length(), p.length() - "/index.html".length()));
                body = title == null ? null : page(title, r, false);
            }
        }
        if (body == null) {
            byte[] msg = ("Not found: " + p).getBytes(UTF8);
            r.ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            r.ex.sendResponseHeaders(404, msg.length);
            r.ex.getResponseBody().write(msg);
            return 404;
        }
        return send(r.ex, body, type);
    }

    private boolean isIndex(String p) {
        if (p.equals(DEFAULT_INDEX) || p.equals(str(s.config().getAsJsonObject("web"), "newLayoutIndexPath"))) {
            return true;
        }
        for (JsonElement shop : s.data.getAsJsonArray("shops")) {
            if (p.equals(str(shop.getAsJsonObject(), "opeLoginUrl"))) {
                return true;
            }
        }
        return false;
    }

    private static String reportTitle(String name) {
        if (name.equals("monthly_sales")) {
            return "月销售报表";
        } else if (name.equals("daily_sales")) {
            return "日销售报表";
        } else if (name.equals("audit_activity")) {
            return "活动审核";
        } else if (name.equals("create_activity")) {
            return "创建活动";
        }
        return null;
    }

    /** A release's APK by its file name: a small zip standing in for the package. */
    private byte[] apk(String fileName) throws IOException {
        for (java.util.Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("releases").entrySet()) {
            String version = str(e.getValue().getAsJsonObject(), "latestVersion");
            if (fileName.equals(AccountApi.apkName(e.getKey(), version))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                zip.putNextEntry(new ZipEntry("assets/release.txt"));
                zip.write((e.getKey() + " " + version + "\n").getBytes(UTF8));
                zip.closeEntry();
                zip.close();
                return bytes.toByteArray();
            }
        }
        return null;
    }

    /** A minimal page naming the user of the session cookie (or of the push URL's t=Bearer_<jwt>). */
    private byte[] page(String title, MmpServer.Req r, boolean index) {
        String token = r.get("t").startsWith("Bearer_") ? r.get("t").substring(7) : r.cookie("mmp_jwt");
        JsonObject who = s.session(token);
        String user = "未登录";
        if (who != null) {
            JsonObject shop = s.find("shops", "shopNo", str(who, "shopNo"));
            user = "当前用户：" + esc(str(who, "name")) + "　门店：" + esc(str(shop, "shopName"))
                    + "（" + esc(str(who, "shopNo")) + "）";
        }
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<title>").append(title).append("</title></head><body>\n")
                .append("<h1>").append(title).append("</h1>\n<p id=\"who\">").append(user).append("</p>\n");
        if (index) {
            b.append("<p><button onclick=\"ds('goToOtherApk','')\">打配</button> ")
                    .append("<button onclick=\"ds('checkUpdate')\">检查更新</button> ")
                    .append("<button onclick=\"ds('goBackLoginActivity')\">退出登录</button></p>\n")
                    .append("<pre id=\"userMain\"></pre>\n")
                    .append("<script>\n")
                    .append("function ds(m,a){if(window._dsbridge){return window._dsbridge.call(m,")
                    .append("a===undefined?null:JSON.stringify(a),null);}}\n")
                    .append("function pageResume(){}\n")
                    .append("var u=ds('getUserMain');if(u){try{var j=JSON.parse(u);u=j.data!==undefined?j.data:u;}")
                    .append("catch(e){}document.getElementById('userMain').textContent=u;}\n")
                    .append("</script>\n");
        }
        b.append("</body></html>\n");
        return b.toString().getBytes(UTF8);
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 200 with Content-Length, or 206 for "Range: bytes=a-b" / "bytes=a-" / "bytes=-n"; HEAD sends no body. */
    static int send(HttpExchange ex, byte[] body, String type) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        int from = 0;
        int to = body.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ends = range.substring(6).trim().split("-", -1);
            try {
                if (ends[0].isEmpty()) {
                    from = Math.max(0, body.length - Integer.parseInt(ends[1]));
                } else {
                    from = Integer.parseInt(ends[0]);
                    if (!ends[1].isEmpty()) {
                        to = Math.min(to, Integer.parseInt(ends[1]));
                    }
                }
            } catch (RuntimeException e) {
                from = body.length;
            }
            if (from >= body.length || from > to) {
                h.set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        int length = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        ex.sendResponseHeaders(status, length);
        OutputStream out = ex.getResponseBody();
        out.write(body, from, length);
        out.close();
        return status;
    }
}
