package model;

/**
 * Body of the update check (ApiService.checkUpdate). The app only needs a successful answer and
 * reads no field of it, so none is declared; Gson skips what the server sends.
 */
public class UpdateResponse {
}
