package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Holds user profiles, persisted as JSON, with at most one marked active.
 */
public final class ProfileManager
{
	private String filePath=null;
	private ArrayList profiles=new ArrayList<HintTracker>();
	private HintTracker current=null;
	
	private static Json json=new Json();
	private static HintTracker defaultProfile;
	static
	{
		defaultProfile=new HintTracker();
		defaultProfile.label="ALPHA-TESTER";
	}

	public ProfileManager()
	{
		// The file name is appended directly, so the storage path must end with a separator.
		this.filePath=GameContext.getStoragePath()+"uprm.iki";
		Gdx.app.log("USER-PROFILES","User file expected at "+this.filePath);
	}
	
	public static HintTracker getDefaultProfile()
	{
		return defaultProfile;
	}
	
	/**
	 * Nothing left to do: the default profile is built when the class loads.
	 */
	public final void ensureDefaultProfile()
	{
	}
	
	public final void removeProfile(final String label)
	{
		final int pos=findIndex(label);
		if(pos==-1)return;
		
		// After removal the next profile slides into pos and becomes current; removing the last
		// clears current.
		this.profiles.remove(pos);
		if(pos<this.profiles.size())
			this.activate(((HintTracker)profiles.get(pos)).label);
		else current=null;
	}
	
	public final int size(){return this.profiles.size();}
	
	/**
	 * Labels match case-insensitively; a null label throws.
	 */
	private int findIndex(final String label)
	{
		for(int i=0;i<this.profiles.size();++i)
			if(((HintTracker)this.profiles.get(i)).label.toLowerCase().
					equals(label.toLowerCase()))
				return i;
		return -1;
	}
	
	public final HintTracker getCurrent() {return this.current;}
	
	public final void activate(final String label)
	{
		final int ndx=findIndex(label);
		if(ndx==-1)
		{
			Gdx.app.log("USERS","Failed activation of "+label);
			return;
		}
		
		this.current=(HintTracker)this.profiles.get(ndx);
		
		// Clears every active flag so only the chosen profile stays active.
		for(int i=0;i<this.profiles.size();++i)
			((HintTracker)this.profiles.get(i)).active=false;
		this.current.active=true;
		
		applyProfile(this.current);
	}
	
	private static void applyProfile(final HintTracker utt)
	{
		if(utt == null)return;
		
		GameContext.setMusicVolume(utt.multiplier);
		GameContext.setSoundVolume(utt.speedFactor);
		
		if(utt.showHints)GameContext.enableHints();
		else GameContext.disableHints();
	}
	
	public final void applyCurrent()
	{
		if(this.current==null)return;
		applyProfile(this.current);
	}
	
	/**
	 * Keeps the first active profile as current and clears the flag on any later ones.
	 */
	private void restoreActive()
	{
		int a=-1;
		for(int i=0;i<this.profiles.size();++i)
		{
			if(((HintTracker)this.profiles.get(i)).active)
			{
				if(a>=0) ((HintTracker)this.profiles.get(i)).active=false;
				else a=i;
			}
		}
		
		if(a==-1)return;
		this.current=(HintTracker)this.profiles.get(a);
	}
	
	public final UserResult renameProfile(final String oldname,final String newname)
	{
		final int i=findIndex(oldname);
		if(i==-1)return UserResult.USER_NOT_FOUND;
		final int j=findIndex(newname);
		// Renaming to a name that differs only in case from itself counts as a duplicate.
		if(j>=0) return UserResult.DUPLICATED_USER;
		
		((HintTracker)this.profiles.get(i)).label=newname;
		
		return UserResult.NONE;
	}
	
	public final HintTracker getProfile(final int pos)
	{
		if(pos>=0 && pos<this.profiles.size())
			return (HintTracker)this.profiles.get(pos);
		return null;
	}
	
	public final UserResult createProfile(final String aLabel)
	{
		// Duplicate check ignores case, as findIndex does.
		if(findIndex(aLabel)!=-1)return UserResult.DUPLICATED_USER;
		
		final HintTracker tracker=new HintTracker();
		tracker.label=aLabel;
		tracker.showHints=!GameContext.hintsHidden();
		// With a player present, volumes reset to 1.0 and intro music restarts before being
		// recorded.
		if(GameContext.music!=null)
		{
			GameContext.sound.setVolume(1.0f);
			GameContext.music.stop();
			GameContext.music.setVolume(1.0f);
			GameContext.music.play(MusicTrack.INTRO);
		}
		tracker.speedFactor=GameContext.sound.getVolume();
		tracker.multiplier=GameContext.music.getVolume();
		
		// The new profile is not activated.
		this.profiles.add(tracker);
		
		return UserResult.NONE;
	}
	
	public final void load()
	{
		try
		{
			final File g=new File(this.filePath);
			final FileHandle desora=new FileHandle(g);
			// A missing file leaves the existing list; parse errors are ignored silently.
			if(!g.exists())return;
			
			this.profiles=json.fromJson(ArrayList.class,HintTracker.class,desora);
			this.restoreActive();
		}
		catch(Exception ex){}
	}
	
	public final void save()
	{
		try
		{
			Gdx.app.log("USER PROFILES","saveAll()");
			
			final File g=new File(filePath);
			if(!g.exists())
			{
				Gdx.app.log("USER PROFILES","User file does not exist. We'll create the directory structure first.");
				g.getParentFile().mkdirs();
				Gdx.app.log("USER PROFILES","Now create the user file.");
				g.createNewFile();
			}
			// Creation may fail without throwing, so existence is checked again.
			if(!g.exists())
			{
				Gdx.app.log("USER PROFILES","CRITICAL!!!!!!!!!!!! NO USER FILE!!!!!!!!!!!!!");
				return;
			}
			
			Gdx.app.log("USER PROFILES","Writing to disk");
			final FileOutputStream bororro=new FileOutputStream(g);
			final OutputStreamWriter chimichurri=new OutputStreamWriter(bororro,Charset.forName("UTF-8"));
			try
			{
				// Writes UTF-8 JSON, overwriting the whole file.
				json.toJson(this.profiles,ArrayList.class,HintTracker.class,chimichurri);
			}
			finally
			{
				chimichurri.close();
				bororro.close();
			}
		}
		catch(Exception ex)
		{
			Gdx.app.log("USER PROFILES","CRITICAL!!!!!!!!!!!! FAILED USER FILE CREATION!!");
		}
	}
	
	/**
	 * Reads "major-minor.rest"; "3-7.2" gives major 3, minor 7.
	 */
	public static void setVersion(final HintTracker utt,final String aVersion)
	{
		int major=0;
		int minor=1;
		try
		{
			major=Integer.parseInt(aVersion.substring(0,aVersion.indexOf("-")));
			minor=Integer.parseInt(aVersion.substring(aVersion.indexOf("-")+1,aVersion.indexOf(".")));
		}
		catch(NumberFormatException e){major=1;minor=1;}
		
		utt.startValue=major;
		utt.defaultLevel=minor;
	}
}
