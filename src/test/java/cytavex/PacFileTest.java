/*
 * Tests that PacFile saves PacCell grids and loads them back, and the dialogs it shows. Each
 * dialog test starts an onDialog watcher before the call that opens the dialog, because that call
 * returns only once the dialog closes; the watcher finds the dialog and answers it on the event
 * thread.
 */
package cytavex;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.function.Consumer;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PacFileTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The second row holds a single null, so check can tell that the ragged shape and empty
	 * squares survive.
	 */
	PacCell[][] grid = {{new PacCell(), null}, {null}};

	// On a thread of its own, waits for the showing dialog and acts on it from the event thread
	static void onDialog(Consumer<JDialog> act)
	{
		new Thread(() ->
		{
			while (true)
			{
				for (Window w : Window.getWindows())
				{
					if (w instanceof JDialog && w.isShowing())
					{
						// Swing components are touched only on the event thread; returning ends
						// the watcher after the first dialog it finds.
						SwingUtilities.invokeLater(() -> act.accept((JDialog) w));
						return;
					}
				}
				// Polls every 10 ms (10,000,000 ns) until a dialog shows.
				LockSupport.parkNanos(10_000_000);
			}
		}).start();
	}

	static String message(Runnable save)
	{
		// A one-element array lets the lambda hand back the message, which is set once disposing
		// closes the dialog and save returns.
		String[] got = new String[1];
		onDialog(d ->
		{
			got[0] = (String) ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
			d.dispose();
		});
		save.run();
		return got[0];
	}

	// The grid comes back with its shape and empty squares, under the bare file name
	static void check(Map<String, Object> game, String fname)
	{
		PacCell[][] cell = (PacCell[][]) game.get("cell");
		assertEquals(fname, game.get("fname"));
		assertEquals(2, cell.length);
		assertEquals(1, cell[1].length);
		assertNotNull(cell[0][0]);
		assertNull(cell[0][1]);
		assertNull(cell[1][0]);
	}

	@Test
	public void savedGridLoadsBack()
	{
		String one = dir.getRoot() + "/one.ser";
		PacFile.save(one, grid);
		check(PacFile.loadFile(one), "one.ser");
		// An empty name saves to PacConfig.ser in the working directory, so it is deleted
		// afterwards.
		File def = new File("PacConfig.ser");
		PacFile.save("", grid);
		try
		{
			check(PacFile.loadFile(def), "PacConfig.ser");
		}
		finally
		{
			def.delete();
		}
	}

	@Test
	public void otherClassesLoadEmpty() throws Exception
	{
		File f = dir.newFile();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f)))
		{
			out.writeObject(new JLabel());
		}
		// A serialized object that is not a grid loads as an empty map.
		assertTrue(PacFile.loadFile(f).isEmpty());
	}

	@Test
	public void saveReportsFailures()
	{
		File none = new File(dir.getRoot(), "none.ser");
		assertEquals("No configuration to save!", message(() -> PacFile.save(none.getPath(), null)));
		assertFalse(none.exists());
		// The folder "no" does not exist, so writing fails.
		assertEquals("Unable to save configuration", message(() -> PacFile.save(dir.getRoot() + "/no/a.ser", grid)));
	}

	@Test
	public void loadTakesOnlyAnApprovedFile()
	{
		File f = new File(dir.getRoot(), "picked.ser");
		PacFile.save(f.getPath(), grid);
		onDialog(d ->
		{
			JFileChooser c = (JFileChooser) d.getContentPane().getComponent(0);
			c.setSelectedFile(f);
			c.approveSelection();
		});
		check(PacFile.load(), "picked.ser");
		// Hiding the chooser without approving makes load return null.
		onDialog(d -> d.setVisible(false));
		assertNull(PacFile.load());
	}
}
