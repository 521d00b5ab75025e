package cytavex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PacFile
{
	
	
public static Map<String, Object> load()
{
	// Method is used to read in a configuration file
	// Uses the current directory to set the path for the jfilechooser
	String userDirLocation = System.getProperty("user.dir");
	File userDir = new File(userDirLocation);
	JFileChooser chooser = new JFileChooser(userDir);
	// Only an approved choice goes on to load the chosen file.
	int result = chooser.showOpenDialog(null);
    if (result == JFileChooser.APPROVE_OPTION)// if user provided us with a file
    {
        File file = chooser.getSelectedFile();
        return loadFile(file);		//File loaded, now to process it
    }
	return null;					   // file wasn't selected
}

public static Map<String,Object> loadFile(String fname)
{
	File file = new File(fname);
	return loadFile(file);		// use the correct flavor - file or string 
}

public static Map<String,Object> loadFile(File file)
{
	Map<String,Object> game = new HashMap<String,Object>();
	
	PacCell[][] cell = null;
	try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) 
		{
			// only the game's own classes and core Java types may be read
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("cytavex.**;java.**;!*"));
			// read data
		    cell = (PacCell[][]) in.readObject();
		    // add things to our map
		    game.put("cell", cell);
		    // Only the bare file name is kept, without its directory.
		    game.put("fname", file.getName());
		} 
		catch (IOException | ClassNotFoundException ex) 
		{
		    System.out.println("Unable to load input file. Exiting.");
		}	
	// On any read failure, including a class rejected by the filter, the map comes back empty
	// rather than null; only load() returns null, when no file was approved in the dialog.
	return game;
}

public static void save(String fname,PacCell[][] cell)
{
	if ( (fname == null) || (fname.length() == 0) )
	{
		// Resolved against the working directory.
		fname = "PacConfig.ser";
	}
	if (cell != null)
	{
		// An existing file with this name is overwritten.
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(Paths.get(fname)))) 
		{
		    out.writeObject(cell);
		}
		catch( Exception e)
		{
			JOptionPane.showMessageDialog(null, "Unable to save configuration");
		}
	}
	else
	{
		JOptionPane.showMessageDialog(null, "No configuration to save!");
	}
}

}
