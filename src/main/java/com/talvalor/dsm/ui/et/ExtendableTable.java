/*
 * Shows an ExtendableTableModel as a vertical stack of FolderPanels, one per folder, inside a
 * scroll pane. The table observes its model: each folder added or removed there calls update,
 * which reruns setModel and rebuilds every panel from scratch. Value-change events from each
 * folder's table are passed on to this table's own listeners.
 */
package com.talvalor.dsm.ui.et;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

public class ExtendableTable
    extends JPanel
    implements ValueChangedListener, Observer {

  protected ExtendableTableModel model = null;
  private EventListenerList evtListeners = new EventListenerList();

  /**
   * Rebuilt on each setModel; entry i belongs to model folder i as of that rebuild.
   */
  protected Vector <FolderPanel> folderPanels = new Vector <FolderPanel>();


  public ExtendableTable() {
    super();
  }

  public ExtendableTable(ExtendableTableModel dataModel) {
    this();
    setModel(dataModel);
  }

  public void update(Observable o, Object arg) {
    // The cast means this observer may only be registered with ExtendableTableModel instances.
    setModel((ExtendableTableModel) o);
  }

  public ExtendableTableModel getModel() {
    return model;
  }

  public void setModel(ExtendableTableModel dataModel) {
    // A null model is ignored and the current panels stay.
    if (dataModel != null){
      if (model != null && model != dataModel)
        model.deleteObserver(this);
      model = dataModel;
      // Observable ignores duplicate registrations, so repeated setModel calls never add
      // this table twice.
      model.addObserver(this);
      folderPanels.clear();
      removeAll();
      setLayout(new BorderLayout());

      JScrollPane mainScrollPane = new JScrollPane();

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
      for (int i=0;i<model.folderCount();i++){
        FolderPanel fp=getFolderPanel(model.getFolder(i));
        fp.getTable().addValueChangedListener(this);
        folderPanels.add(fp);
        mainPanel.add(fp);
      }
      mainScrollPane.setViewportView(mainPanel);
      add(mainScrollPane,BorderLayout.CENTER);
      revalidate();
    }
  }

  /**
   * Subclasses override this to supply a different panel for each folder.
   */
  protected FolderPanel getFolderPanel(FolderModel fModel){
    return new FolderPanel(fModel);
  }

  public Vector<FolderPanel> getFolderPanels() {
    return folderPanels;
  }

  //ValueChangedListener methods
  public void valueChanged(ValueChangedEvent e) {
    fireValueChangedEvent(e);
  }
  public void addValueChangedListener(ValueChangedListener listener) {
    evtListeners.add(ValueChangedListener.class,listener);
  }
  public void removeValueChangedListener(ValueChangedListener listener) {
    evtListeners.remove(ValueChangedListener.class,listener);
  }

  protected void fireValueChangedEvent (ValueChangedEvent valueChangedEvent)
  {
    Object[] listeners = evtListeners.getListenerList();
    int numListeners = listeners.length;
    // The listener list holds pairs of class and listener, hence the step of two; walking forward
    // notifies listeners in the order they were added.
    for (int i = 0; i < numListeners; i+=2) {
     if (listeners[i]==ValueChangedListener.class) {
       ((ValueChangedListener)listeners[i+1]).valueChanged(valueChangedEvent);
     }
   }
  }
}
