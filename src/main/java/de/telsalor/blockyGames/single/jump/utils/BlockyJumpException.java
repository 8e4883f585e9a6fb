/*
 * Checked exception for the jump game that can carry a second, admin-facing text alongside the
 * normal message.
 */
package de.telsalor.blockyGames.single.jump.utils;

public class BlockyJumpException extends Exception {

    private String admin_message;

    public BlockyJumpException() {}

    public BlockyJumpException(String message) {
        super(message);
    }

    public BlockyJumpException(String message, String adminMessage) {
        super(message);
        admin_message = adminMessage;
    }

    /**
     * Falls back to the normal message when no admin text was given.
     */
    public String getAdminMessage(){
        if(admin_message != null)
            return admin_message;
        return getMessage();
    }

}
