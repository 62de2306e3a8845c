/*
 * Stand-in for the translation web service that both Translators post to, which cannot be reached
 * from here. It is not that service: it translates word by word from a small built-in table.
 * Start: java stubs/TranslationService.java PORT (listens on localhost); the programs reach it
 * through -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class TranslationService {

  /** The language codes, in the order of the columns of WORDS. */
  private static final List<String> LANGUAGES = List.of("en", "de", "es", "fr", "it");

  /** Each row is one word in every language. */
  private static final String[][] WORDS = {
    {"hello", "hallo", "hola", "bonjour", "ciao"},
    {"world", "welt", "mundo", "monde", "mondo"},
    {"good", "gut", "bueno", "bon", "buono"},
    {"night", "nacht", "noche", "nuit", "notte"},
    {"house", "haus", "casa", "maison", "casa"},
    {"water", "wasser", "agua", "eau", "acqua"},
    {"friend", "freund", "amigo", "ami", "amico"},
    {"cat", "katze", "gato", "chat", "gatto"},
    {"dog", "hund", "perro", "chien", "cane"},
    {"book", "buch", "libro", "livre", "libro"},
    {"thanks", "danke", "gracias", "merci", "grazie"},
    {"and", "und", "y", "et", "e"},
  };

  private static final Pattern WORD = Pattern.compile("\\p{L}+");

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]));
  }

  /** Starts the service on localhost; port 0 takes a free one. */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/translate", TranslationService::translate);
    server.start();
    return server;
  }

  private static void translate(HttpExchange exchange) throws IOException {
    Map<String, String> form = new HashMap<>();
    for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
      String[] pair = field.split("=", 2);
      form.put(pair[0], URLDecoder.decode(pair.length > 1 ? pair[1] : "", UTF_8));
    }
    int from = LANGUAGES.indexOf(form.get("sourceLanguage"));
    int to = LANGUAGES.indexOf(form.get("destinationLanguage"));
    if (!"POST".equals(exchange.getRequestMethod()) || from < 0 || to < 0) {
      exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_REQUEST, -1);
      exchange.close();
      return;
    }
    Matcher words = WORD.matcher(form.getOrDefault("sourceText", ""));
    byte[] reply = words.replaceAll(word -> Matcher.quoteReplacement(
        translate(word.group(), from, to))).getBytes(UTF_8);
    String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
    boolean gzip = accepted != null && accepted.contains("gzip");
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
    if (gzip) {
      exchange.getResponseHeaders().set("Content-Encoding", "gzip");
    }
    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);
    try (OutputStream body = gzip
        ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
      body.write(reply);
    }
  }

  /** One word from the table, capitalised as given; an unknown word passes unchanged. */
  private static String translate(String word, int from, int to) {
    for (String[] row : WORDS) {
      if (row[from].equalsIgnoreCase(word)) {
        String found = row[to];
        return Character.isUpperCase(word.charAt(0))
            ? Character.toUpperCase(found.charAt(0)) + found.substring(1) : found;
      }
    }
    return word;
  }
}
