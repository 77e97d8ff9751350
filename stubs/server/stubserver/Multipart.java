// Part of the stand-in game server: reads a multipart/form-data body into text fields and files.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    static void parse(String contentType, byte[] body, GameServer.Request request) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps one char per byte, so file bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) request.files.put(name.group(1), bytes);
            else request.params.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
