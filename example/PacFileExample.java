import cytavex.PacCell;
import cytavex.PacFile;
import java.util.Arrays;
import java.util.Map;

// Saves a small grid under the name given, then loads the file the user picks.
public class PacFileExample
{
	public static void main(String[] args)
	{
		PacCell[][] grid = {{new PacCell(), null}, {null, new PacCell()}};
		// The name to save under must be given as args[0].
		PacFile.save(args[0], grid);
		// load returns null when no file is approved.
		Map<String, Object> game = PacFile.load();
		if (game == null)
		{
			System.out.println("No file was chosen.");
		}
		else
		{
			System.out.println(game.get("fname") + ": " + Arrays.deepToString((Object[]) game.get("cell")));
		}
	}
}
