// Stand-in for the remote service, which can't be had here: the two calls that the app makes,
// answered from stubs/data.json and the request.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class ChemicalStoreServer {

    /** The bin location of each transferred batch, by batch id. */
    public final Map<Long, String> binLocationOfBatch = new ConcurrentHashMap<>();
    private final Map<String, Long> idOfBarcode = new HashMap<>();
    private final Set<String> binLocations = new HashSet<>();
    private final HttpServer http;

    public ChemicalStoreServer(int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject();
        for (JsonElement batch : data.getAsJsonArray("chemicalBatches")) {
            idOfBarcode.put(text(batch.getAsJsonObject(), "barcode"), batch.getAsJsonObject().get("id").getAsLong());
        }
        data.getAsJsonArray("binLocations").forEach(location -> binLocations.add(location.getAsString()));

        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/chemicalBatchBinLocationController/chemicalBatchInput", e -> answer(e, this::chemicalBatchInput));
        http.createContext("/chemicalBatchBinLocationController/transferInput", e -> answer(e, this::transferInput));
        http.start();
    }

    /** Starts the service where the app's base_url points. */
    public static void main(String[] args) throws IOException {
        new ChemicalStoreServer(8080);
    }

    public void stop() {
        http.stop(0);
    }

    private JsonObject chemicalBatchInput(JsonObject batch) {
        String barcode = text(batch, "txChemicalBatchBarcode");
        if (!idOfBarcode.containsKey(barcode)) {
            throw new IllegalArgumentException("Unknown chemical batch barcode: " + barcode);
        }
        batch.addProperty("idChemicalBatch", idOfBarcode.get(barcode));
        return batch;
    }

    private JsonObject transferInput(JsonObject transfer) {
        JsonElement id = transfer.get("idChemicalBatch");
        if (id == null || !idOfBarcode.containsValue(id.getAsLong())) {
            throw new IllegalArgumentException("Unknown chemical batch id: " + id);
        }
        String binLocation = text(transfer, "binLocationIdentifier");
        if (!binLocations.contains(binLocation)) {
            throw new IllegalArgumentException("Unknown bin location: " + binLocation);
        }
        binLocationOfBatch.put(id.getAsLong(), binLocation);
        System.out.println(id + " -> " + binLocation + " by " + text(transfer, "usuarioStamp"));
        return transfer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null ? null : value.getAsString();
    }

    private static void answer(HttpExchange exchange, UnaryOperator<JsonObject> call) throws IOException {
        int status = 200;
        String body;
        try {
            JsonObject answer = new JsonObject();
            answer.add("result", call.apply(JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()));
            body = answer.toString();
        } catch (IllegalArgumentException e) {
            status = 404;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
