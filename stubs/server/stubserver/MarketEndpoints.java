// Part of the stand-in game server: endpoints of the app's Market screens.
package stubserver;

class MarketEndpoints {

    static void register(GameServer server) {
    }
}
