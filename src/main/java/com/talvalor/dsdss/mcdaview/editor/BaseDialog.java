package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.AccessControlException;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

/**
 * Base dialog class, that incapsulates general logic and realizes some 
 * additional things. This class is useful for developing new dialogs.<br>
 * Basic functionality:<br>
 * 1. Handling of ESC key (calls action cancel routine).<br>
 * 2. Support for ENTER key (calls action OK routine).<br>
 * 3. Support for wait dialog, that prevents any user actions.<br>
 * 4. Auto centering of dialog on screen.<br>
 * 5. Decretion of ActionThread as nested class, to provide "glue" between
 *    event dispatch thread and another processing threads.<br><br>
 * It is assumed that developer will use this class for developing new dialogs,
 * which will be based on this class instead of JDialog, JFrame, etc.
 */
public abstract class BaseDialog extends JDialog
{	
	/**Parent window.*/
	protected Window parent = null;
	/**Glass pane, which prevents any user actions. */
	protected MyGlassPane myGlassPane;
	/**Message, that should be displayed on wait dialog.*/
	protected String waitMessage;
	
	/**
	 * Initializes metods.
	 */
	protected abstract void initComponents();
	/**
	 * The things to do when user closes dialog by pressing Ok.
	 */
	protected abstract void actionOkRoutine();
	/**
	 * The things to do when user closes dialog by pressing Cancel.
	 */
	protected abstract void actionCancelRoutine();
	
	/**
	 * Creates new BaseDialog with specific parent window and setup special properties.
	 * @param parent parent window that will be specified.
	 * @param modal modal flag.
	 * @param lisenEsc esc key support will be used if <code>true</code> value is specified.
	 * @param lisenEnter enter key support will be used if <code>true</code> value is specified. 
	 * This flat has no any usage, if no buttons (which need enter key listener) are added.
	 */
	public BaseDialog(Frame parent, boolean modal, boolean lisenEsc, boolean lisenEnter)
	{
		super(parent, modal);
		this.parent = parent;

		// init runs inside the super constructor, before subclass fields are set. So subclasses
		// call initComponents themselves, and init must not depend on subclass state.
		init(lisenEsc, lisenEnter);
	}
	
	/**
	 * Creates new BaseDialog with specific parent window.
	 * @param parent parent window that will be specified.
	 * @param modal modal flag.
	 * @param lisenEsc esc key support will be used if <code>true</code> value is specified.
	 * @param lisenEnter enter key support will be used if <code>true</code> value is specified. 
	 * This flat has no any usage, if no buttons (which need enter key listener) are added.
	 */
	public BaseDialog( JDialog parent, boolean modal, boolean lisenEsc, boolean lisenEnter)
	{
		super(parent, modal);
		this.parent = parent;
		init(lisenEsc, lisenEnter);
	}
	
	/**Initializes dialog parameters, using pre-defined values.
	 * @param lisenEsc esc key support will be used if <code>true</code> value is specified.
	 * @param lisenEnter enter key support will be used if <code>true</code> value is specified. 
	 * This flat has no any usage, if no buttons (which need enter key listener) are added.
	 */
	protected void init( boolean lisenEsc, boolean lisenEnter)
	{
		// With WHEN_IN_FOCUSED_WINDOW, the keys fire whichever child component has focus.
		InputMap inmap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		if( lisenEsc )
		{
			inmap.put( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		        "esc");
			// actionESC is a field initializer, which Java runs right after super(...) returns, so
			// it is already set here.
			getRootPane().getActionMap().put("esc", actionESC);
		}

		if( lisenEnter )
		{
			inmap.put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			        "enter");
			getRootPane().getActionMap().put("enter", actionEnter);
		}
		
		// Closing the window calls actionCancel through the listener below, so the title-bar close
		// acts like ESC.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent evt)
			{
				actionCancel();
			}
		});
		
		myGlassPane = new MyGlassPane();
		setGlassPane(myGlassPane);
	}
	
	/**Action that is launched when ESC key is pressed.*/
	Action actionESC = new AbstractAction()
	{
		public void actionPerformed(ActionEvent evt)
		{
			actionCancel();
		}
	};
	
	/**Action that is launched when ENTER key is pressed.*/
	Action actionEnter = new AbstractAction()
	{
		public void actionPerformed(ActionEvent evt)
		{
			actionOk();
		}
	};
	
	/**
	 * Switches wait state on/off depending on specified value.
	 * @param msg message to display on wait dialog. Should be different 
	 * from<code>null</code> in order to swiich wait mode on, or <code>null</code>
	 * in order to switch wait mode off.
	 */
	public synchronized void setWaitingState(String msg)
	{
		// The message is stored before the pane is shown, so the first paint already sees it. A
		// null message both hides the pane and stops the overlay painting.
		waitMessage = msg;
		myGlassPane.setVisible(msg != null);
	}
	
	/**Action for processing Ok event.*/
	protected void actionOk()
	{
		// The finally block disposes even after the catch returns. So the dialog always closes,
		// and any other exception propagates only after dispose.
		try
		{
			actionOkRoutine();
		}
		catch(AccessControlException exp)
		{
			exp.printStackTrace();
			return;
		}
		finally
		{
			dispose();
		}
	}
	
	/**Action for processing Cancel event.*/
	protected void actionCancel()
	{
		// As in actionOk, dispose runs whether or not the routine throws.
		try
		{
			actionCancelRoutine();
		}
		catch(AccessControlException exp)
		{
			exp.printStackTrace();
			return;
		}
		finally
		{
			dispose();
		}
	}
	
	/**Centers dialog on screen.*/
	protected void centerOnScreen()
	{
    	// The dialog is centered on the default screen using its current size. For a 1920x1080
    	// screen and a 350x500 dialog this gives (785, 290). A dialog larger than the screen gets
    	// negative coordinates.
    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    	int w = getSize().width;
    	int h = getSize().height;
    	
    	int x = (dim.width - w) / 2;
    	int y = (dim.height - h) / 2;
    	
    	setLocation(x,y);
	}
	
	/**
	 * General {@link SwingWorker} class for creating wait dialog, that displays message.
	 */
	public abstract class ActionThread extends SwingWorker<Void,Void>
	{
		/**
		 * Call start(), not execute(): only start() shows the wait state that done() later clears.
		 */
		private String msg = null;
		
		/**
		 * Creates new ActionThread.
		 * @param msg message to be displayed when this {@link SwingWorker} task executes.
		 */
		public ActionThread(String msg)
		{
			this.msg = msg;
		}

		/**
		 * Method for processing.
		 */
		public abstract void processing();

		@Override
		protected Void doInBackground() throws Exception
		{
			// This runs on a worker thread, so processing() must not touch Swing components
			// directly.
			processing();
			return null;
		}

		@Override
		protected void done()
		{
			super.done();
			// done() runs on the event dispatch thread whether processing() returned or threw, so
			// the wait state is always cleared. get() rethrows what processing() threw, and its
			// trace is printed.
			setWaitingState(null);
			try
			{
				get();
			}
			catch(InterruptedException | ExecutionException exp)
			{
				exp.printStackTrace();
			}
		}
		
		/**Sets wait state and executes task (calls {@link SwingWorker#execute}).*/
		public void start()
		{
			setWaitingState(msg);
			execute();
		}
	}
	
	/**
	 * Glass pane, that incapsulates wait dialog logic.
	 */
	protected class MyGlassPane extends JComponent
	{
		private JLabel img;
		
		public MyGlassPane()
		{
			setLayout( new BorderLayout());
			// The empty listener makes the pane receive mouse events, so clicks do not reach the
			// components beneath while it is visible.
			addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e)
				{
				}

				@Override
				public void mouseEntered(MouseEvent e)
				{
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
				}

			});
			
			// The icon is loaded relative to BaseDialog's class, not the subclass.
			Icon icon = new ImageIcon(GraphRes.loadIcon(BaseDialog.class, "res/loading.gif"));
			img = new JLabel(icon);
			
			add(img, BorderLayout.CENTER);
		}
		
		@Override
		protected void paintComponent( Graphics g)
		{
			// The label child is painted after this method. The dim overlay and text appear only
			// while a message is set.
			if( waitMessage != null )
			{
				Graphics2D g2 = (Graphics2D)g;
				
				g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				
				g2.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
				g2.fillRect(0, 0, getWidth(), getHeight());

				g2.setFont( new Font( "SansSerif", Font.BOLD, 12));
				g2.setStroke( new BasicStroke( 0.5f));

				g2.setPaint(Color.WHITE);
				FontMetrics fm = g2.getFontMetrics();
				// The text is centered horizontally, offset 3 px, with its baseline 35 px below
				// center. For width 400 and text 100 px wide, x = 153.
				g2.drawString(waitMessage, (getWidth() - fm.stringWidth(waitMessage))/2 + 3, getHeight()/2 + 35);
			}
		}
	}
}
