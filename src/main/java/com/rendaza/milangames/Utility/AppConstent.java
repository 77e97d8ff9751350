/*
 * Holds the global, mutable strings for the REST base URL, the socket URL and the app key code.
 */
package com.rendaza.milangames.Utility;

public class AppConstent {

  /**
   * Retrofit requires a base URL that ends in "/", and relative paths in APPApi are resolved under
   * "MADMIN/".
   */
  public static String baseUrl="https://gamesapi.example/MADMIN/";

    public static String SOCKET_URL="https://gamesapi.example";

    public static String APPKeyCode = "all";


}
