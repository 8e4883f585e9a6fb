/*
 * Rewrites two entries in the legacy messages file for 2.0. It swaps the texts stored under
 * command.admin.setup.random.false and .true, and it renames command.admin.arena.cooldown.remove
 * to cooldown.removed. Each change is saved to the file and the messages are reread right after
 * it. status turns false only on an IOException; a missing key is logged in red but leaves status
 * true.
 */
package de.telsalor.blockyGames.jump.update;

import de.telsalor.blockyGames.jump.legacy.LegacyMessagesManager;
import de.telsalor.blockyGames.jump.messages.MSG;
import de.telsalor.blockyGames.jump.utils.Util;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Patch_2_0 implements Patch
{
	@Override
	public String getVersion()
	{
		return "2.0";
	}

	@Override
	public boolean patchChanges()
	{
		FileConfiguration cfg = LegacyMessagesManager.getConfigFileConfiguration();
		boolean status = true;

		// Both keys must be present, because getString on a missing key returns null and set with
		// null would delete the other key.
		if(cfg.isSet("command.admin.setup.random.false") && cfg.isSet("command.admin.setup.random.true"))
		{
			// Change #1 for version 2.0: random.false and random.true had swapped names
			String r_true = cfg.getString("command.admin.setup.random.false");
			// Both values are read into locals before either set call, so the second set still
			// writes the original text.
			String r_false = cfg.getString("command.admin.setup.random.true");
			cfg.set("command.admin.setup.random.false", r_false);
			cfg.set("command.admin.setup.random.true", r_true);
			try
			{
				cfg.save(LegacyMessagesManager.getConfigFile());
				LegacyMessagesManager.readConfig();
			}
			catch(IOException e)
			{
				Util.log(MSG.CONFIG_FAILED);
				Util.log(ChatColor.RED + "Couldn't patch changes for v2.0 (file error)");
				e.printStackTrace();
				status = false;
			}
		}
		else
			Util.log(ChatColor.RED + "Couldn't patch changes for v2.0 (message keys don't exist)");

		if(cfg.isSet("command.admin.arena.cooldown.remove"))
		{
			// Change #2 for version 2.0: cooldown.remove changed to removed
			String cooldown_remove = cfg.getString("command.admin.arena.cooldown.remove");
			// In Bukkit's configuration API, setting null deletes the old key. The value was read
			// first so that it can be written under the new name.
			cfg.set("command.admin.arena.cooldown.remove", null);
			cfg.set("command.admin.arena.cooldown.removed", cooldown_remove);
			try
			{
				// Saving and rereading again here means a failure in this change does not undo
				// change #1, which is already on disk.
				cfg.save(LegacyMessagesManager.getConfigFile());
				LegacyMessagesManager.readConfig();
			}
			catch(IOException e)
			{
				Util.log(MSG.CONFIG_FAILED);
				Util.log(ChatColor.RED + "Couldn't patch changes for v2.0 (file error)");
				e.printStackTrace();
				status = false;
			}
		}
		else
			Util.log(ChatColor.RED + "Couldn't patch changes for v2.0 (message keys don't exist)");
		
		return status;
	}
	
}
