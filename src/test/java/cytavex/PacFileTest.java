package cytavex;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PacFileTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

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
						SwingUtilities.invokeLater(() -> act.accept((JDialog) w));
						return;
					}
				}
				LockSupport.parkNanos(10_000_000);
			}
		}).start();
	}

	static String message(Runnable save)
	{
		String[] got = new String[1];
		onDialog(d ->
		{
			got[0] = (String) ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
			d.dispose();
		});
		save.run();
		return got[0];
	}

	@Test
	public void saveWritesTheNamedOrDefaultFile()
	{
		File one = new File(dir.getRoot(), "one.ser");
		PacFile.save(one.getPath(), grid);
		assertTrue(one.exists());
		File def = new File("PacConfig.ser");
		PacFile.save("", grid);
		assertTrue(def.delete());
	}

	@Test
	public void saveReportsFailures()
	{
		File none = new File(dir.getRoot(), "none.ser");
		assertEquals("No configuration to save!", message(() -> PacFile.save(none.getPath(), null)));
		assertFalse(none.exists());
		assertEquals("Unable to save configuration", message(() -> PacFile.save(dir.getRoot() + "/no/a.ser", grid)));
	}
}
