/*
 * Keeps the user profiles in a list with at most one current profile, stored as JSON in a file
 * under GameContext's storage path. load reads the list, and restoreActive makes the first profile
 * flagged active the current one. activate switches the current profile, marks it alone as active
 * and pushes its volumes and hint setting into GameContext. Profiles are matched by label with
 * case ignored, and changes reach disk only when save is called.
 */
package com.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ProfileManager
{
	private String filePath=null;
	private ArrayList<UserProfile> profiles=new ArrayList<UserProfile>();
	private UserProfile current=null;
	
	private static Json json=new Json();
	/**
	 * Shared by all managers and built once when the class loads, with a fixed label.
	 */
	private static UserProfile defaultProfile;
	static
	{
		defaultProfile=new UserProfile();
		defaultProfile.label="ALPHA-TESTER";
	}

	public ProfileManager()
	{
		this.filePath=GameContext.getStoragePath()+"uprm.iki";
		Gdx.app.log("USER-PROFILES","User file expected at "+this.filePath);
	}
	
	public static UserProfile getDefaultProfile()
	{
		return defaultProfile;
	}
	
	/**
	 * Nothing left to do: the default profile is built when the class loads.
	 */
	public final void ensureDefaultProfile()
	{
	}
	
	/**
	 * After removal the next profile slides into pos and is activated, even when the removed one
	 * was not current. For example, with A, B and C, removing B activates C, while removing C
	 * leaves no current profile.
	 */
	public final void removeProfile(final String label)
	{
		final int pos=findIndex(label);
		if(pos==-1)return;
		
		this.profiles.remove(pos);
		if(pos<this.profiles.size())
			this.activate(profiles.get(pos).label);
		else current=null;
	}
	
	public final int size(){return this.profiles.size();}
	
	/**
	 * Compares lowercased labels, so "Ann" and "ANN" count as the same profile. It returns -1 when
	 * no label matches.
	 */
	private int findIndex(final String label)
	{
		for(int i=0;i<this.profiles.size();++i)
			if(this.profiles.get(i).label.toLowerCase().
					equals(label.toLowerCase()))
				return i;
		return -1;
	}
	
	public final UserProfile getCurrent() {return this.current;}
	
	/**
	 * An unknown label is logged, and current and every active flag stay as they were.
	 */
	public final void activate(final String label)
	{
		final int index=findIndex(label);
		if(index==-1)
		{
			Gdx.app.log("USERS","Failed activation of "+label);
			return;
		}
		
		this.current=this.profiles.get(index);
		
		for(int i=0;i<this.profiles.size();++i)
			this.profiles.get(i).active=false;
		this.current.active=true;
		
		applyProfile(this.current);
	}
	
	/**
	 * multiplier sets the music volume and speedFactor sets the sound volume.
	 */
	private static void applyProfile(final UserProfile profile)
	{
		if(profile == null)return;
		
		GameContext.setMusicVolume(profile.multiplier);
		GameContext.setSoundVolume(profile.speedFactor);
		
		if(profile.showHints)GameContext.enableHints();
		else GameContext.disableHints();
	}
	
	public final void applyCurrent()
	{
		if(this.current==null)return;
		applyProfile(this.current);
	}
	
	/**
	 * Keeps the first profile flagged active and clears the flag on later ones, so at most one
	 * stays active. When none is flagged, current is left unchanged.
	 */
	private void restoreActive()
	{
		int activeIndex=-1;
		for(int i=0;i<this.profiles.size();++i)
		{
			if(this.profiles.get(i).active)
			{
				if(activeIndex>=0) this.profiles.get(i).active=false;
				else activeIndex=i;
			}
		}
		
		if(activeIndex==-1)return;
		this.current=this.profiles.get(activeIndex);
	}
	
	/**
	 * newname is checked against every label, including the renamed profile's own, with case
	 * ignored, so a rename that only changes case returns DUPLICATED_USER.
	 */
	public final UserResult renameProfile(final String oldname,final String newname)
	{
		final int i=findIndex(oldname);
		if(i==-1)return UserResult.USER_NOT_FOUND;
		final int j=findIndex(newname);
		if(j>=0) return UserResult.DUPLICATED_USER;
		
		this.profiles.get(i).label=newname;
		
		return UserResult.NONE;
	}
	
	public final UserProfile getProfile(final int pos)
	{
		if(pos>=0 && pos<this.profiles.size())
			return this.profiles.get(pos);
		return null;
	}
	
	/**
	 * The new profile takes the current hint setting and volumes, and it is not made current.
	 */
	public final UserResult createProfile(final String aLabel)
	{
		if(findIndex(aLabel)!=-1)return UserResult.DUPLICATED_USER;
		
		final UserProfile profile=new UserProfile();
		profile.label=aLabel;
		profile.showHints=!GameContext.hintsHidden();
		if(GameContext.music!=null)
		{
			GameContext.sound.setVolume(1.0f);
			GameContext.music.stop();
			GameContext.music.setVolume(1.0f);
			GameContext.music.play(MusicTrack.INTRO);
		}
		profile.speedFactor=GameContext.sound.getVolume();
		profile.multiplier=GameContext.music.getVolume();
		
		this.profiles.add(profile);
		
		return UserResult.NONE;
	}
	
	public final void load()
	{
		try
		{
			final File file=new File(this.filePath);
			final FileHandle handle=new FileHandle(file);
			if(!file.exists())return;
			
			// A read or parse failure is swallowed and leaves the previous list in place.
			this.profiles=json.fromJson(ArrayList.class,UserProfile.class,handle);
			this.restoreActive();
		}
		catch(Exception ex){}
	}
	
	/**
	 * Missing parent directories and the file are created first. An I/O failure is logged, not
	 * thrown.
	 */
	public final void save()
	{
		try
		{
			Gdx.app.log("USER PROFILES","saveAll()");
			
			final File file=new File(filePath);
			if(!file.exists())
			{
				Gdx.app.log("USER PROFILES","User file does not exist. We'll create the directory structure first.");
				file.getParentFile().mkdirs();
				Gdx.app.log("USER PROFILES","Now create the user file.");
				file.createNewFile();
			}
			if(!file.exists())
			{
				Gdx.app.log("USER PROFILES","CRITICAL!!!!!!!!!!!! NO USER FILE!!!!!!!!!!!!!");
				return;
			}
			
			Gdx.app.log("USER PROFILES","Writing to disk");
			final FileOutputStream stream=new FileOutputStream(file);
			final OutputStreamWriter writer=new OutputStreamWriter(stream,Charset.forName("UTF-8"));
			// The writer is closed before the stream so that JSON buffered in the writer reaches
			// the file.
			try
			{
				json.toJson(this.profiles,ArrayList.class,UserProfile.class,writer);
			}
			finally
			{
				writer.close();
				stream.close();
			}
		}
		catch(Exception ex)
		{
			Gdx.app.log("USER PROFILES","CRITICAL!!!!!!!!!!!! FAILED USER FILE CREATION!!");
		}
	}
	
	/**
	 * Reads a level file name "island-level.xml"; "3-7.xml" gives island 3, level 7.
	 */
	public static void setCurrentLevel(final UserProfile profile,final String levelName)
	{
		// These defaults are overwritten either way: by the parsed values on success, or by island
		// 1 and level 1 on a NumberFormatException.
		int island=0;
		int level=1;
		try
		{
			island=Integer.parseInt(levelName.substring(0,levelName.indexOf("-")));
			level=Integer.parseInt(levelName.substring(levelName.indexOf("-")+1,levelName.indexOf(".")));
		}
		catch(NumberFormatException e){island=1;level=1;}
		
		profile.startValue=island;
		profile.defaultLevel=level;
	}
}
