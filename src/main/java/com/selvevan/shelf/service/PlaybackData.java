package com.selvevan.shelf.service;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.shelf.http.pojo.FirstNodePojo;
import com.selvevan.shelf.http.pojo.SecondNodeResultPojo;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.local.MusicInfoLocal;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The album loaded on the shelf player, its play order and the playback flags the screens share.
 */
public class PlaybackData {

	/** true while the music service holds a track (playing or paused) */
	public static boolean isActive;
	public static boolean isPlaying;
	public static boolean isPaused;
	public static int currentIndex;

	private static AlbumDataLocal currentAlbum;
	private static List<MusicInfoLocal> musicList = new ArrayList<MusicInfoLocal>();
	private static List<MusicInfoLocal> groupedMusicList;

	/**
	 * Reads an album's data.json; null when the file is missing or unreadable.
	 */
	public static AlbumDataLocal loadAlbumData(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			byte[] buf = new byte[(int) file.length()];
			in.readFully(buf);
			in.close();
			AlbumDataLocal album = JsonParser.getInstance().fromJson(new String(buf, "UTF-8"), AlbumDataLocal.class);
			return album != null && album.album != null ? album : null;
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static AlbumDataLocal getCurrentAlbum() {
		return currentAlbum;
	}

	/**
	 * Makes the album current and builds its play order: the songs of the classic tree when it has
	 * one (with album and group header rows in the grouped list), otherwise music_info.
	 */
	public static void setCurrentAlbum(AlbumDataLocal album) {
		currentAlbum = album;
		currentIndex = 0;
		musicList = new ArrayList<MusicInfoLocal>();
		groupedMusicList = null;
		if (album == null) {
			return;
		}
		if (album.classic != null && !album.classic.isEmpty()) {
			groupedMusicList = new ArrayList<MusicInfoLocal>();
			for (FirstNodePojo first : album.classic) {
				groupedMusicList.add(new MusicInfoLocal(MusicInfoLocal.TYPE_ALBUM, first.music_first_tiltle));
				if (first.music_first_node == null) continue;
				for (SecondNodeResultPojo node : first.music_first_node) {
					if (node.music_second_node == null) continue;
					groupedMusicList.add(new MusicInfoLocal(MusicInfoLocal.TYPE_GROUP, node.music_second_node.music_second_title));
					if (node.music_second_node.music_list == null) continue;
					for (MusicInfoLocal song : node.music_second_node.music_list) {
						song.type = MusicInfoLocal.TYPE_SONG;
						song.position = musicList.size();
						musicList.add(song);
						groupedMusicList.add(song);
					}
				}
			}
		} else if (album.music_info != null) {
			for (MusicInfoLocal song : album.music_info) {
				song.type = MusicInfoLocal.TYPE_SONG;
				song.position = musicList.size();
				musicList.add(song);
			}
		}
	}

	public static List<MusicInfoLocal> getMusicList() {
		return musicList;
	}

	/**
	 * null unless the current album has a classic tree.
	 */
	public static List<MusicInfoLocal> getGroupedMusicList() {
		return groupedMusicList;
	}

	public static int getMusicCount() {
		return musicList.size();
	}

	public static MusicInfoLocal getMusicInfo(int index) {
		if (index < 0 || index >= musicList.size()) {
			return null;
		}
		return musicList.get(index);
	}

	/**
	 * The current album's folder, ending in "/"; file names in data.json are relative to it.
	 */
	public static String getBasePath() {
		if (currentAlbum == null) {
			return "";
		}
		return MSApp.getInstance().getAlbumDirectory() + currentAlbum.album.album_id + "/";
	}
}
