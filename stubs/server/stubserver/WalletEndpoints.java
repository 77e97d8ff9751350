// Part of the stand-in game server: endpoints of the app's Wallet screens.
package stubserver;

class WalletEndpoints {

    static void register(GameServer server) {
    }
}
