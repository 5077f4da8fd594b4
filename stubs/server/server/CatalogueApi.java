// Stand-in for the app's back-end: the outfit catalogue tables (app/match/*) and each season's picture zip.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static server.MmpServer.err;
import static server.MmpServer.ok;
import static server.MmpServer.str;

class CatalogueApi {
    private static final Map<String, String> TABLES = new HashMap<String, String>();

    static {
        TABLES.put("querySeriesList", "series");
        TABLES.put("queryOccasionList", "occasions");
        TABLES.put("queryMatchInfoList", "collocations");
        TABLES.put("queryMatchItemList", "items");
        TABLES.put("queryMatchOfOccasionBySeasonNo", "occasionCollocations");
        TABLES.put("queryMatchAbleItemList", "collocationItems");
    }

    private final MmpServer s;
    private final Map<String, byte[]> zips = new HashMap<String, byte[]>();

    CatalogueApi(MmpServer s) throws IOException {
        this.s = s;
        for (JsonElement e : table("seasons")) {
            String seasonNo = str(e.getAsJsonObject(), "seasonNo");
            zips.put(seasonNo, buildZip(seasonNo));
        }
    }

    /** The reply for an app/match path (session jwt required), or null for other paths. */
    JsonObject handle(MmpServer.Req r) {
        if (!r.path.startsWith("app/match/")) {
            return null;
        }
        String name = r.path.substring("app/match/".length());
        if (!name.equals("querySeasonList") && !name.equals("queryMatchOfShoeList") && !TABLES.containsKey(name)) {
            return null;
        }
        if (s.bearer(r) == null) {
            return err(700, "登录已过期，请重新登录");
        }
        if (name.equals("querySeasonList")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : table("seasons")) {
                JsonObject season = e.getAsJsonObject().deepCopy();
                season.addProperty("picUrl", r.base() + "/files/dapei/" + str(season, "seasonNo") + ".zip");
                out.add(season);
            }
            return ok(out);
        }
        String seasonNo = r.get("seasonNo");
        if (seasonNo.isEmpty()) {
            return err(1, "缺少季节代码 seasonNo");
        }
        return ok(name.equals("queryMatchOfShoeList") ? shoeCollocations(seasonNo) : rows(TABLES.get(name), seasonNo));
    }

    /** The picture zip of a season, or null. */
    byte[] zip(String seasonNo) {
        return zips.get(seasonNo);
    }

    private JsonArray table(String name) {
        return s.data.getAsJsonObject("catalogue").getAsJsonArray(name);
    }

    private JsonArray rows(String table, String seasonNo) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            if (seasonNo.equals(str(e.getAsJsonObject(), "seasonNo"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Item -> collocation rows (SHOE_COLLOCATION_DTO): the main shoe and the related items of each collocation. */
    private JsonArray shoeCollocations(String seasonNo) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("collocations", seasonNo)) {
            JsonObject c = e.getAsJsonObject();
            String matchNo = str(c, "matchNo");
            Set<String> items = new LinkedHashSet<String>();
            items.add(str(c, "shoeCode"));
            for (JsonElement rel : rows("collocationItems", seasonNo)) {
                if (matchNo.equals(str(rel.getAsJsonObject(), "matchNo"))) {
                    items.add(str(rel.getAsJsonObject(), "itemCode"));
                }
            }
            for (String itemCode : items) {
                JsonObject row = new JsonObject();
                row.addProperty("id", seasonNo + "_" + matchNo + "_" + itemCode);
                row.addProperty("matchNo", matchNo);
                row.addProperty("itemCode", itemCode);
                row.addProperty("matchCoverPic", str(c, "matchCoverPic"));
                row.addProperty("matchPic", str(c, "matchCoverPic"));
                row.addProperty("seasonNo", seasonNo);
                out.add(row);
            }
        }
        return out;
    }

    /** A zip of "<folder>/<file>" pictures, relative to the season folder the app unpacks it into. */
    private byte[] buildZip(String seasonNo) throws IOException {
        Set<String> paths = new LinkedHashSet<String>();
        paths.add("icon/occasion-bg.png");
        for (JsonElement e : rows("occasions", seasonNo)) {
            paths.add("occasion-cover/" + str(e.getAsJsonObject(), "coverPic"));
            // type 3 (video): titlePic names the video in movies/ (a small stand-in file)
            boolean video = "3".equals(str(e.getAsJsonObject(), "occasionType"));
            paths.add((video ? "movies/" : "occasion-title/") + str(e.getAsJsonObject(), "titlePic"));
        }
        for (JsonElement e : rows("collocations", seasonNo)) {
            paths.add("collocation/" + str(e.getAsJsonObject(), "matchCoverPic"));
            paths.add("collocation-small/" + str(e.getAsJsonObject(), "matchCoverPic"));
            paths.add("collocation-tips/" + str(e.getAsJsonObject(), "tipsPic"));
        }
        for (JsonElement e : rows("items", seasonNo)) {
            paths.add("item/" + str(e.getAsJsonObject(), "singleShoePic"));
            paths.add("item/" + str(e.getAsJsonObject(), "doubleShoePic"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String path : paths) {
            zip.putNextEntry(new ZipEntry(path));
            // Entries under movies/ get these PNG bytes too, so where a real season zip would hold
            // a video for a type 3 occasion, the app receives a small picture instead.
            zip.write(png(32, 32, path.hashCode()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A small PNG: a coloured square with a dark border; the colour comes from seed. */
    static byte[] png(int w, int h, int seed) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int fill = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean border = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
                img.setRGB(x, y, border ? 0x202020 : fill);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
