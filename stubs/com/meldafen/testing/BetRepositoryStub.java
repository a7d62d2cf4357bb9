package com.meldafen.testing;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import lombok.SneakyThrows;

/**
 * Stand-in for the bet repository service, which can't be had here. POST /bets stores each bet of
 * the posted event as a row of the bets table in TestDatabase; DELETE /bets deletes every bets row.
 * main starts it on system property bet.repo.port (default 8089).
 */
public class BetRepositoryStub {

  public static void main(String[] args) {
    start(Integer.getInteger("bet.repo.port", 8089));
  }

  @SneakyThrows
  public static HttpServer start(int port) {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/bets", BetRepositoryStub::handle);
    server.start();
    return server;
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    int status = 200;
    if (!exchange.getRequestURI().getPath().equals("/bets")) {
      status = 404;
    } else if (method.equals("POST")) {
      JsonNode event = new ObjectMapper().readTree(exchange.getRequestBody());
      for (JsonNode bet : event.path("betUpdateList")) {
        TestDatabase.JDBC_TEMPLATE.update("INSERT INTO bets (bookmaker_event_id, period_id, bc_id, koef) VALUES (?,?,?,?)",
            event.path("bookmakerEventId").asLong(),
            bet.path("spec").path("period").asInt(),
            bet.path("betData").path("betCombinationId").asInt(),
            bet.path("betData").path("koef").floatValue());
      }
    } else if (method.equals("DELETE")) {
      TestDatabase.JDBC_TEMPLATE.update("DELETE FROM bets");
    } else {
      status = 405;
    }
    exchange.sendResponseHeaders(status, -1);
    exchange.close();
  }
}
