/*
 * Builds a visible, centred window with a read-only text area above an Exit button, and hands
 * every later change to the Swing event thread.
 */
package ixnetec.utils.patcher;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows the lines of a run; its Exit button ends the program and stays off until the run ends
 */
public class PatchWindow extends JFrame
{
	private final JTextArea text = new JTextArea(20, 70);
	private final JButton exit = new JButton("Exit");
	
	public PatchWindow()
	{
		super("Patch Installer");
		text.setEditable(false);
		exit.setEnabled(false);
		exit.addActionListener(e -> System.exit(0));
		add(new JScrollPane(text), BorderLayout.CENTER);
		add(exit, BorderLayout.SOUTH);
		// The close box does nothing, so while Exit is disabled the window cannot be closed during
		// a run.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	public void append(String line)
	{
		// Queued on the event thread because lines arrive from the thread running the tasks; each
		// line gets its own newline.
		SwingUtilities.invokeLater(() -> text.append(line + "\n"));
	}
	
	public void setExitButtonEnabled(boolean enabled)
	{
		SwingUtilities.invokeLater(() -> exit.setEnabled(enabled));
	}
}
