/*
 * Part of the stand-in server (see StandInServer): the staff offers service under /api. It lists
 * the offer categories and each category's offers (dates as epoch seconds in strings) and serves
 * the offers' pictures, each a plain placeholder of one colour.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import static standin.StandInServer.find;
import static standin.StandInServer.str;

class Offers {

    private final StandInServer s;

    Offers(StandInServer s) {
        this.s = s;
    }

    /** parts: "api", then offersCategories | offersJSON/category/{urlTitle} | images/{name}. */
    Object call(String[] parts, StandInServer.Req req) {
        if (parts.length == 2 && parts[1].equals("offersCategories"))
            return s.data.getAsJsonArray("offerCategories");
        if (parts.length == 4 && parts[1].equals("offersJSON") && parts[2].equals("category"))
            return offers(parts[3]);
        if (parts.length == 3 && parts[1].equals("images") && pictureNames().contains(new JsonPrimitive(parts[2])))
            return picture(parts[2]);
        return null;
    }

    /** The category's offers, their categories written out and their pictures as full URLs. */
    private JsonArray offers(String urlTitle) {
        JsonArray out = new JsonArray();
        JsonObject category = find(s.data.getAsJsonArray("offerCategories"), "url_title", urlTitle);
        if (category == null)
            return out;
        for (JsonElement o : s.data.getAsJsonArray("offers")) {
            JsonObject offer = o.getAsJsonObject().deepCopy();
            if (!offer.getAsJsonArray("categories").contains(new JsonPrimitive(str(category, "id"))))
                continue;
            JsonArray categories = new JsonArray();
            for (JsonElement id : offer.getAsJsonArray("categories"))
                categories.add(find(s.data.getAsJsonArray("offerCategories"), "id", id.getAsString()));
            offer.add("categories", categories);
            JsonArray images = new JsonArray();
            for (JsonElement name : offer.getAsJsonArray("slide_images"))
                images.add(s.origin() + "/api/images/" + name.getAsString());
            offer.add("slide_images", images);
            out.add(offer);
        }
        return out;
    }

    private JsonArray pictureNames() {
        JsonArray names = new JsonArray();
        for (JsonElement offer : s.data.getAsJsonArray("offers"))
            names.addAll(offer.getAsJsonObject().getAsJsonArray("slide_images"));
        return names;
    }

    /** A PNG of one colour, taken from the name, so that each picture shows and differs. */
    private static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                image.setRGB(x, y, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
