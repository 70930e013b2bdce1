/*
 * Builds the expansion zip from the shipped plant database once per JVM and caches it. It then
 * writes either the whole archive or its first half to the device's obb folder, overwriting any
 * earlier file.
 */
package com.torsato.Chunggyesan_1;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Does Google Play's part: puts a placeholder expansion file, main.2.<package>.obb, where Play
 * delivers it. It holds one small solid-colour JPEG, <num>_<k>.jpg, for each photo p1 to p3 that
 * the database lists, each plant in a colour of its own.
 */
public class ExpansionFile {

	/**
	 * Set only after the archive is fully built. zip is synchronized, so two callers cannot both
	 * build it.
	 */
	private static byte[] zip;

	public static void install(Context context) throws IOException {
		write(context, zip(context));
	}

	/** As a download cut off halfway leaves it: the first half of the file, which no zip reader opens. */
	public static void installCutOff(Context context) throws IOException {
		byte[] whole = zip(context);
		// Halving drops the zip's central directory, which sits at the end of the archive.
		write(context, Arrays.copyOf(whole, whole.length / 2));
	}

	private static void write(Context context, byte[] bytes) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "main.2." + context.getPackageName() + ".obb"));
		out.write(bytes);
		out.close();
	}

	private static synchronized byte[] zip(Context context) throws IOException {
		if (zip != null)
			return zip;
		DBHelper helper = new DBHelper(context, DBTestActivity.DB_NAME);
		// Copies the database asset if it is not on disk yet; code that later opens the database
		// without copying relies on this.
		helper.createDataBase();
		helper.openDataBase();
		Cursor c = helper.getDB().rawQuery("SELECT num, p1, p2, p3 FROM chung_version2", null);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bytes);
		while (c.moveToNext()) {
			int num = c.getInt(0);
			for (int k = 1; k <= 3; k++) {
				// Columns 1 to 3 are p1 to p3. A null photo gets no entry, so entry k of a plant
				// exists only when its pk is set.
				if (c.isNull(k))
					continue;
				BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = image.getGraphics();
				// getHSBColor keeps only the fraction of the hue, so num 2 gives 1.236, read as
				// 0.236. Brightness falls by 0.2 per photo: 1.0, 0.8 and 0.6 for k 1 to 3.
				g.setColor(Color.getHSBColor(num * 0.618f, 0.6f, 1f - 0.2f * (k - 1)));
				g.fillRect(0, 0, 60, 80);
				zos.putNextEntry(new ZipEntry(num + "_" + k + ".jpg"));
				ImageIO.write(image, "jpg", zos);
				zos.closeEntry();
			}
		}
		c.close();
		helper.getDB().close();
		// Closing writes the central directory, so the bytes are taken only after it.
		zos.close();
		zip = bytes.toByteArray();
		return zip;
	}
}
