package bountyhunter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.UUID;

/**
 * A server folder for the stand-in server, which runs in a JVM of its own so that every run starts
 * from a fresh plug-in.
 */
class StandIn
{
	final File folder;

	/** Writes config.yml from the shipped one, with each pair of texts replaced: "from", "to". */
	StandIn(File folder, String... replacements) throws IOException
	{
		this.folder = folder;
		String config = read(StandIn.class.getResourceAsStream("/config.yml"));
		for (int i = 0; i < replacements.length; i += 2)
			config = config.replace(replacements[i], replacements[i + 1]);
		write("config.yml", config);
	}

	File file(String path)
	{
		return new File(folder, "plugins/BountyHunter/" + path);
	}

	String text(String path) throws IOException
	{
		return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
	}

	void write(String path, String text) throws IOException
	{
		file(path).getParentFile().mkdirs();
		Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	void bounty(String name, String owner, double price) throws IOException
	{
		write("bounties/" + name + ".yml", "BountyOwner: " + owner + "\nBountyPrice: " + price + "\n");
	}

	/** Types the lines into the stand-in server and returns all that it printed. */
	String run(String... lines) throws IOException, InterruptedException
	{
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server", folder.getPath()).redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream())
		{
			in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		}
		String output = read(process.getInputStream());
		process.waitFor();
		return output;
	}

	static String read(InputStream in)
	{
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	/** The UUID an offline-mode server gives the name. */
	static String id(String name)
	{
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}
}
