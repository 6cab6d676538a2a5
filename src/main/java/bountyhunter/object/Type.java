package bountyhunter.object;

// Who has placed a bounty

public enum Type {

    /**
     * Stored as the owner id "server" rather than a UUID.
     */
    SERVER,  // The server has added this bounty on someone
    PLAYER  // A player has added this bounty on someone

}
