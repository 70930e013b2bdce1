/*
 * Stand-in for APKExpansionSupport of Google's APK Expansion Zip library, which no package
 * registry serves: finds the expansion files where Google Play puts them and opens them.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

	/**
	 * Opens main.&lt;mainVersion&gt;.&lt;package&gt;.obb and, when patchVersion is above 0,
	 * patch.&lt;patchVersion&gt;.&lt;package&gt;.obb from &lt;external storage&gt;/Android/obb/&lt;package&gt;/.
	 * Files that are not there are left out.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion,
			int patchVersion) throws IOException {
		String packageName = ctx.getPackageName();
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		List<File> files = new ArrayList<File>();
		if (patchVersion > 0) {
			files.add(new File(dir, "patch." + patchVersion + "." + packageName + ".obb"));
		}
		files.add(new File(dir, "main." + mainVersion + "." + packageName + ".obb"));
		ZipResourceFile zrf = new ZipResourceFile();
		for (File f : files) {
			if (f.isFile()) {
				zrf.addZipFile(f);
			}
		}
		// Where neither file exists, this stub returns an empty ZipResourceFile, while the library
		// returns null.
		return zrf;
	}
}
