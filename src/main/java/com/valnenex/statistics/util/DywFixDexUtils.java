/*
 * Merges patch dex files into the running app's class loading. loadFixedDex builds a
 * DexClassLoader for each .dex, .jar or .apk file in a folder. It reads the dexElements arrays of
 * that loader's pathList and of the app loader's pathList by reflection, and writes back one
 * combined array with the patch elements first. Lookup walks that array in order, so a patched
 * class is found before the shipped class of the same name. The swap changes only later lookups,
 * so classes already loaded keep their old code.
 */
package com.valnenex.statistics.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * Hot fix: loads the .dex/.jar/.apk files of a folder with a DexClassLoader and puts their dex
 * elements in front of the app class loader's, so the fixed classes win over the shipped ones.
 */
public class DywFixDexUtils {

	public static void loadFixedDex(Context context, File dexDir) {
		File[] files = dexDir.listFiles();
		// listFiles returns null when the path is not a readable directory; nothing is loaded
		// then.
		if (files == null) {
			return;
		}
		// The DexClassLoader of every file in the loop writes its optimized output into this one
		// private folder.
		File optimizedDir = context.getDir("odex", Context.MODE_PRIVATE);
		ClassLoader appLoader = context.getClassLoader();
		for (File file : files) {
			String name = file.getName();
			// The check is on the name only and is case-sensitive, so a file named FIX.DEX is
			// skipped.
			if (!(name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".apk"))) {
				continue;
			}
			try {
				DexClassLoader dexLoader = new DexClassLoader(file.getAbsolutePath(), optimizedDir.getAbsolutePath(), null, appLoader);
				Object appPathList = getField(appLoader, "pathList");
				Object fixPathList = getField(dexLoader, "pathList");
				// Patch elements go first: app elements [a, b] and patch [p] give [p, a, b]. Each
				// file is put in front of the ones merged before it, so a later file wins over an
				// earlier one.
				Object merged = combine(getField(fixPathList, "dexElements"), getField(appPathList, "dexElements"));
				setField(appPathList, "dexElements", merged);
				Log.i("valnenex", "fixed dex loaded : " + name);
			} catch (Exception e) {
				Log.e("valnenex", "fixed dex load failed : " + name, e);
			}
		}
	}

	private static Object combine(Object first, Object second) {
		int firstLength = Array.getLength(first);
		int secondLength = Array.getLength(second);
		// The new array takes the element type of the first argument, so arraycopy succeeds only
		// if both arrays hold that element class.
		Object result = Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
		System.arraycopy(first, 0, result, 0, firstLength);
		System.arraycopy(second, 0, result, firstLength, secondLength);
		return result;
	}

	private static Field findField(Object obj, String name) throws NoSuchFieldException {
		// The walk starts at the runtime class and goes up because pathList is declared on a
		// superclass of the concrete loader; the first class declaring the name wins.
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static Object getField(Object obj, String name) throws Exception {
		return findField(obj, name).get(obj);
	}

	private static void setField(Object obj, String name, Object value) throws Exception {
		findField(obj, name).set(obj, value);
	}
}
