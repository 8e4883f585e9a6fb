/*
 * Checked exception that holds a message plus an optional separate admin message.
 */
package de.telsalor.blockyGames.jump.utils;

public class BlockyJumpException extends Exception {
    private String admin_message;

    public BlockyJumpException() {
    }

    public BlockyJumpException(String message) {
        super(message);
    }


    public BlockyJumpException( String message, String admin_message){
        super(message);
        this.admin_message=admin_message;
    }

    /**
     * Falls back to the normal message when no admin message was given; after the no-argument
     * constructor both are null.
     */
    public String getAdminMessage(){
        if(admin_message!=null)
            return admin_message;

        return this.getMessage();
    }
}
