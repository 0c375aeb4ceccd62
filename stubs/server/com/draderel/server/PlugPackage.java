package com.draderel.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the STAND-IN update server and of the build: packs the stand-in plugin jar as the SDK
 * reads it in the asset core.bin and in an update: a 4-byte version, the 16 bytes of the MD5 of
 * the package, then the package, a zip holding bin/lem_pay_plug.jar.
 * Run as: PlugPackage jarPath version outPath
 */
public class PlugPackage {

	public static byte[] make(byte[] jar, int version) throws IOException, NoSuchAlgorithmException {
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipBytes);
		zip.putNextEntry(new ZipEntry("bin/lem_pay_plug.jar"));
		zip.write(jar);
		zip.closeEntry();
		zip.close();
		byte[] pack = zipBytes.toByteArray();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		data.writeInt(version);
		data.write(MessageDigest.getInstance("MD5").digest(pack));
		data.write(pack);
		data.flush();
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		Files.write(Paths.get(args[2]), make(Files.readAllBytes(Paths.get(args[0])), Integer.parseInt(args[1])));
	}
}
