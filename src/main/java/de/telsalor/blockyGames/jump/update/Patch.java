package de.telsalor.blockyGames.jump.update;

/**
 * One migration step, tagged with the plugin version it belongs to; patchChanges reports whether
 * every task in it passed.
 */
public interface Patch
{
	/**
	 * Returns the version number this patch belongs to.
	 * @return The version number of the plugin
	 */
	public String getVersion();
	
	/**
	 * Applies all changes which are part of this patch and logs the actions to the console.
	 * <br><br>
	 * Use {@code Util.log(string)} for logging.
	 * @return Returns true if every task has passed
	 */
	public boolean patchChanges();
}
