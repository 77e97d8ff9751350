// Part of the stand-in game server: endpoints of the app's Account screens.
package stubserver;

class AccountEndpoints {

    static void register(GameServer server) {
    }
}
